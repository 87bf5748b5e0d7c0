/*
 * Supplies the header's loading strategy, which forwards every callback to the logo's draw
 * strategy and sets the hint from a HeaderView.State in params[0]. An auto call with STATE_AUTO
 * latches a flag that stops later update calls from changing the hint. The next abort clears that
 * flag, whether or not its params are empty.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;
import com.garroto.flyingfish.common.anim.view.CommonDownloadingProgressView;
import com.garroto.flyingfish.common.newpulltorefresh.strategy.CommonLoadingViewStrategy;
import com.garroto.flyingfish.common.newpulltorefresh.strategy.ILoadingViewStrategy;

public class CommonHeaderView extends HeaderView {
    public CommonHeaderView(final Context context) {
        this(context, null);
    }

    public CommonHeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ILoadingViewStrategy getStrategy() {
        return new CommonLoadingViewStrategy() {
            private ViewHolder holder;
            // True from an auto call with STATE_AUTO until the next abort.
            private boolean    auto;

            @Override
            public final void init(final View root) {
                holder = new ViewHolder(root);
            }

            @Override
            public final void update(final float progress, final Object... params) {
                // Drawing is updated before the params are checked, so it runs even when params
                // are empty.
                final IDrawStrategy strategy = holder.getStrategy();
                if (strategy != null) {
                    strategy.update(progress, params);
                }

                // While auto refresh is active, pulls leave the hint alone. For example, after
                // auto(STATE_AUTO), update(STATE_UPDATE_EXCEED) keeps the auto hint.
                if (auto || isEmpty(params)) return ;
                // A non-empty params array must hold a HeaderView.State first, because it is cast
                // and switched on directly.
                switch ((HeaderView.State) params[0]) {
                    case STATE_UPDATE_NOT_EXCEED: {
                        holder.getHint().setText(getResources().getString(R.string.common_header_view_state_update_not_exceed_hint));
                    }break;

                    case STATE_UPDATE_EXCEED: {
                        holder.getHint().setText(getResources().getString(R.string.common_header_view_state_update_exceed_hint));
                    }break;

                    default: { }break;
                }
            }

            @Override
            public final void auto(final float progress, final Object... params) {
                final IDrawStrategy strategy = holder.getStrategy();
                if (strategy != null) {
                    strategy.auto(progress, params);
                }

                if (isEmpty(params)) return ;
                switch ((HeaderView.State) params[0]) {
                    case STATE_AUTO: {
                        holder.getHint().setText(getResources().getString(R.string.common_header_view_state_auto_hint));
                        auto = true;
                    }break;

                    default: { }break;
                }
            }

            @Override
            public final void abort(final Object... params) {
                final IDrawStrategy strategy = holder.getStrategy();
                if (strategy != null) {
                    strategy.abort(params);
                }

                // An abort with no params, such as the one sent on detach, only stops drawing and
                // clears the auto flag.
                if (!isEmpty(params)) {
                    switch ((HeaderView.State) params[0]) {
                        case STATE_ABORT_NOT_EXCEED: {
                            holder.getHint().setText(getResources().getString(R.string.common_header_view_state_update_not_exceed_hint));
                        }break;

                        case STATE_ABORT_EXCEED: {
                            holder.getHint().setText(getResources().getString(R.string.common_header_view_state_update_exceed_hint));
                        }break;

                        default: { }break;
                    }
                }

                auto = false;
            }

            private boolean isEmpty(final Object... params) {
                return params == null || params.length == 0;
            }
        };
    }

    private final class ViewHolder {
        TextView hint;
        IDrawStrategy strategy;

        ViewHolder(final View root) {
            // Only the logo's draw strategy is kept, so the logo is a local.
            final CommonDownloadingProgressView logo = (CommonDownloadingProgressView) root.findViewById(R.id.loading_logo);

            if (logo != null) {
                strategy = logo.getDrawStrategy();
            }

            hint = (TextView) root.findViewById(R.id.loading_hint);
        }

        private IDrawStrategy getStrategy() {
            return strategy;
        }

        private TextView getHint() {
            return hint;
        }
    }
}
