/*
 * List model of view type 2 that fills a LogoViewHolder with an image from a drawable resource id
 * and with a version string.
 */
package com.garroto.flyingfish.settings.model;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.settings.viewholder.LogoViewHolder;

public final class LogoModel extends BaseModel {
    private static final long serialVersionUID = -4007196019796575467L;

    private Activity activity;
    private int logo;
    private String version;

    public LogoModel(int logo, String version, Activity activity) {
        this.logo = logo;
        this.version = version;
        this.activity = activity;
    }

    @Override
    public void onRender(LogoViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // logo is a drawable resource id, turned into a Drawable against the stored activity on
        // every bind through ContextCompat.getDrawable.
        holder.getLogo().setImageDrawable(ContextCompat.getDrawable(activity, logo));
        holder.getVersion().setText(version);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onDestroy() {
    }
}
