/*
 * Base for personal-page rows. Its factory turns a view type into the matching inflated holder.
 * The types are 0 to 9 and 16 to 17. Models report these numbers through getType, and each holder
 * sends itself with the position back to a main IRenderer in render. The values 10 to 15 and
 * anything unmapped return null.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = -2620917597616831774L;

    public static BaseViewHolder getViewHolder(final LayoutInflater inflater, final ViewGroup viewGroup, final int type) {
        BaseViewHolder viewHolder = null;

        // The numbers must match the models' getType values. For example, WorkItemModel returns 5,
        // which lands on WorkItemViewHolder here.
        switch (type) {
            case 0:
                // attachToRoot is false, so RecyclerView attaches the view and the parent only
                // supplies layout parameters.
                viewHolder = new AvatarViewHolder(inflater.inflate(R.layout.layout_personal_page_avatar, viewGroup, false));
                break;

            case 1:
                viewHolder = new HistoryViewHolder(inflater.inflate(R.layout.layout_personal_page_history, viewGroup, false));
                break;

            case 2:
                viewHolder = new QueueViewHolder(inflater.inflate(R.layout.layout_personal_page_queue, viewGroup, false));
                break;

            case 3:
                viewHolder = new WorkHeaderViewHolder(inflater.inflate(R.layout.layout_personal_page_work_header, viewGroup, false));
                break;

            case 4:
                viewHolder = new WorkBodyViewHolder(inflater.inflate(R.layout.layout_personal_page_work_body, viewGroup, false));
                break;

            case 5:
                viewHolder = new WorkItemViewHolder(inflater.inflate(R.layout.layout_personal_page_work_body_work_item, viewGroup, false));
                break;

            case 6:
                viewHolder = new NoWorkViewHolder(inflater.inflate(R.layout.layout_personal_page_work_body_no_work, viewGroup, false));
                break;

            case 7:
                viewHolder = new WalletViewHolder(inflater.inflate(R.layout.layout_personal_page_wallet, viewGroup, false));
                break;

            case 8:
                viewHolder = new PurposeStoreViewHolder(inflater.inflate(R.layout.layout_personal_page_purpose_store, viewGroup, false));
                break;

            case 9:
                viewHolder = new HistoryOrderViewHolder(inflater.inflate(R.layout.layout_personal_page_history_order, viewGroup, false));
                break;

            // The values jump from 9 to 16. Types 10 to 15 fall through to default and return
            // null.
            case 16:
                viewHolder = new AccountViewHolder(inflater.inflate(R.layout.layout_personal_page_account, viewGroup, false));
                break;

            case 17:
                viewHolder = new SettingViewHolder(inflater.inflate(R.layout.layout_personal_page_setting, viewGroup, false));
                break;

            default:
                break;
        }

        return viewHolder;
    }

    /**
     * Only passes the item view on. Subclasses do their own view lookups.
     */
    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

}
