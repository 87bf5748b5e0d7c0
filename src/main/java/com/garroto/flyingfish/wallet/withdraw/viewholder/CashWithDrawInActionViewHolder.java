/*
 * Row holding the withdraw button container, its label and an ellipsis text. Unlike the other
 * rows, it keeps the context, activity and fragment callback given by the factory, plus a
 * main-thread Handler. fetch, the data-request hook, forwards all of these to the renderer's
 * onFeach. update forwards the strategy and extras to the renderer, and render passes only the
 * holder.
 */
package com.garroto.flyingfish.wallet.withdraw.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;
import com.garroto.flyingfish.wallet.withdraw.strategy.IStrategy;

public class CashWithDrawInActionViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -7818492583348285541L;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread creates the holder or posts to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //提现按钮容器
    private RelativeLayout withdraw;
    //提现
    private TextView withdrawText;
    //省略号
    private TextView withdrawEllipsize;
    private Context context;
    private Activity activity;
    private FFBaseFragment.ICallback callback;

    public CashWithDrawInActionViewHolder(View itemView, Context context, Activity activity, FFBaseFragment.ICallback callback) {
        super(itemView);
        withdraw = (RelativeLayout) itemView.findViewById(R.id.withdraw);
        withdrawText = (TextView) itemView.findViewById(R.id.withdraw_text);
        withdrawEllipsize = (TextView) itemView.findViewById(R.id.withdraw_ellipsize);
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }

    public RelativeLayout getWithdraw() {
        return withdraw;
    }

    public TextView getWithdrawText() {
        return withdrawText;
    }

    public TextView getWithdrawEllipsize() {
        return withdrawEllipsize;
    }

    @Override
    public void fetch(IRenderer renderer) {
        renderer.onFeach(this, handler, context, activity, callback);
    }

    @Override
    public void update(IRenderer renderer, IStrategy iStrategy, Object... extras) {
        renderer.onUpdate(this, iStrategy, extras);
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
