/*
 * Supplies the footer's loading strategy, which drives a progress logo and a hint line. FooterView
 * gets this strategy in its constructor, calls init with the inflated root, then forwards update,
 * auto and abort to it. Each call expects a Boolean in params[0] that shows or hides the logo and
 * hint. While they are shown, the logo's draw strategy receives the same progress and params, and
 * the hint text is set for the current phase.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;
import com.garroto.flyingfish.common.anim.view.CommonUploadingProgressView;
import com.garroto.flyingfish.common.newpulltorefresh.strategy.CommonLoadingViewStrategy;
import com.garroto.flyingfish.common.newpulltorefresh.strategy.ILoadingViewStrategy;

public class CommonFooterView extends FooterView {
    public CommonFooterView(final Context context) {
        this(context, null);
    }

    public CommonFooterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFooterView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ILoadingViewStrategy getStrategy() {
        // Runs from the FooterView constructor, so the strategy keeps its state in its own fields
        // rather than in fields of this class.
        return new CommonLoadingViewStrategy() {
            private ViewHolder holder;

            @Override
            public final void init(final View root) {
                // init must come before the other callbacks, which all read holder.
                holder = new ViewHolder(root);
            }

            @Override
            public final void update(final float progress, final Object... params) {
                // Params without a leading Boolean are ignored: no visibility, text or drawing
                // change happens.
                if (valid(params)) {
                    if ((Boolean) params[0]) {
                        holder.getLogo().setVisibility(View.VISIBLE);
                        holder.getHint().setVisibility(View.VISIBLE);

                        final IDrawStrategy strategy = holder.getStrategy();
                        if (strategy != null) {
                            // The whole params array, Boolean included, is passed on to the logo's
                            // drawing.
                            strategy.update(progress, params);
                        }

                        holder.getHint().setText(getResources().getString(R.string.common_footer_view_state_update_not_exceed_hint));
                    }else {
                        // INVISIBLE keeps the views' space, so hiding them does not change the
                        // footer's layout.
                        holder.getLogo().setVisibility(View.INVISIBLE);
                        holder.getHint().setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public final void auto(final float progress, final Object... params) {
                if (valid(params)) {
                    if ((Boolean) params[0]) {
                        holder.getLogo().setVisibility(View.VISIBLE);
                        holder.getHint().setVisibility(View.VISIBLE);

                        final IDrawStrategy strategy = holder.getStrategy();
                        if (strategy != null) {
                            strategy.auto(progress, params);
                        }

                        holder.getHint().setText(getResources().getString(R.string.common_footer_view_state_auto_hint));
                    }else {
                        holder.getLogo().setVisibility(View.INVISIBLE);
                        holder.getHint().setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public final void abort(final Object... params) {
                if (valid(params)) {
                    if ((Boolean) params[0]) {
                        holder.getLogo().setVisibility(View.VISIBLE);
                        holder.getHint().setVisibility(View.VISIBLE);

                        holder.getHint().setText(getResources().getString(R.string.common_header_view_state_auto_hint));
                    }else {
                        holder.getLogo().setVisibility(View.INVISIBLE);
                        holder.getHint().setVisibility(View.INVISIBLE);
                    }
                }

                // Unlike update and auto, the draw strategy is aborted whatever the params hold.
                // This way, the parameterless abort sent on detach still reaches the logo.
                final IDrawStrategy strategy = holder.getStrategy();
                if (strategy != null) {
                    strategy.abort(params);
                }
            }

            private boolean valid(final Object... params) {
                // True only for a non-empty array whose first element is a Boolean.
                return params != null && params.length != 0 && params[0] instanceof Boolean;
            }
        };
    }

    private final class ViewHolder {
        CommonUploadingProgressView logo;
        TextView hint;
        IDrawStrategy strategy;

        ViewHolder(final View root) {
            // When the layout has no logo with this id, strategy stays null and the drawing calls
            // above are skipped.
            logo = (CommonUploadingProgressView) root.findViewById(R.id.loading_logo);

            if (logo != null) {
                strategy = logo.getDrawStrategy();
            }

            hint = (TextView) root.findViewById(R.id.loading_hint);
        }

        private CommonUploadingProgressView getLogo() {
            return logo;
        }

        private TextView getHint() {
            return hint;
        }

        private IDrawStrategy getStrategy() {
            return strategy;
        }
    }
}
