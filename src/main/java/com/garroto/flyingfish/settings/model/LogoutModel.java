/*
 * List model of view type 1 that shows a logout label. When tapped, it first records a statistics
 * control event for the settings page and then calls RequestUtil.logout with the stored activity.
 */
package com.garroto.flyingfish.settings.model;

import android.app.Activity;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.settings.viewholder.LogoutViewHolder;
import com.garroto.flyingfish.statistics.UTStringUtil;

public final class LogoutModel extends BaseModel {
    private static final String  TAG              = "LogoutModel";
    private static final long    serialVersionUID = -6681555741026828641L;

    private String logout;
    private Activity activity;

    public LogoutModel(String logout, Activity activity) {
        this.logout = logout;
        this.activity = activity;
    }

    @Override
    public void onRender(LogoutViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getLogout().setText(logout);
        // The listener is set on the same text view that shows the label, so the text itself is
        // the tap target.
        holder.getLogout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogout();
            }
        });
    }

    private void onLogout() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // 统计：退出登录
        UTStringUtil.controlEvent("Page_Settings", "sign_out");
        // The statistics event is sent before the logout request, so it is recorded even if
        // RequestUtil.logout throws.
        RequestUtil.logout(activity);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onDestroy() {
    }
}
