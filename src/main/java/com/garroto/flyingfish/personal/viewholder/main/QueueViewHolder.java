/*
 * Holder for view type 2. It has two parallel groups, one labelled dequeue and one labelled queue.
 * Each group is a LinearLayout container with an image and a text view, cached once. Render passes
 * the holder and the position to the renderer, which fills and wires them.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class QueueViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -8156423285774451275L;

    /**
     * Dequeue group: a container, its icon and its label.
     */
    private LinearLayout dequeue;
    private ImageView imgDequeue;
    private TextView txtDequeue;

    /**
     * Queue group, with the same structure as the dequeue group.
     */
    private LinearLayout queue;
    private ImageView imgQueue;
    private TextView txtQueue;

    public QueueViewHolder(final View itemView) {
        super(itemView);

        // Casts throw ClassCastException if the layout's views differ in type from these fields.
        this.dequeue = (LinearLayout) itemView.findViewById(R.id.dequeue);
        this.imgDequeue = (ImageView) itemView.findViewById(R.id.img_dequeue);
        this.txtDequeue = (TextView) itemView.findViewById(R.id.txt_dequeue);

        this.queue = (LinearLayout) itemView.findViewById(R.id.queue);
        this.imgQueue = (ImageView) itemView.findViewById(R.id.img_queue);
        this.txtQueue = (TextView) itemView.findViewById(R.id.txt_queue);
    }

    public LinearLayout getDequeue() {
        return dequeue;
    }

    public ImageView getImgDequeue() {
        return imgDequeue;
    }

    public TextView getTxtDequeue() {
        return txtDequeue;
    }

    public LinearLayout getQueue() {
        return queue;
    }

    public ImageView getImgQueue() {
        return imgQueue;
    }

    public TextView getTxtQueue() {
        return txtQueue;
    }

    /**
     * Passing this picks the renderer's overload for QueueViewHolder.
     */
    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
