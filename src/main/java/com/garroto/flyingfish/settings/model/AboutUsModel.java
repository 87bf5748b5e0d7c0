/*
 * List model of view type 0 that writes a label into an AboutUsViewHolder and opens
 * FFAboutUsActivity when the holder's clickable view is tapped. The stored Activity is both the
 * Intent's context and the one that starts the screen.
 */
package com.garroto.flyingfish.settings.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.settings.FFAboutUsActivity;
import com.garroto.flyingfish.settings.viewholder.AboutUsViewHolder;

public final class AboutUsModel extends BaseModel {
    private static final long serialVersionUID = 2727913103108258825L;

    private String aboutUs;
    private Activity activity;

    public AboutUsModel(String aboutUs, Activity activity) {
        this.aboutUs = aboutUs;
        this.activity = activity;
    }

    @Override
    public void onRender(AboutUsViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getAboutUs().setText(aboutUs);
        // The listener goes on getClickable() rather than the text view, and a new listener
        // replaces the old one each time the row is bound.
        holder.getClickable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                activity.startActivity(new Intent(activity, FFAboutUsActivity.class));
            }
        });
    }

    @Override
    public int getType() {
        // Kept distinct from the other models' types 1, 2 and 3 because the adapters use it as the
        // view type.
        return 0;
    }

    @Override
    public void onDestroy() {
    }
}
