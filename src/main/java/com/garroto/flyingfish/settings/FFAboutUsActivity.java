/*
 * Builds an about page with a top bar (back button and title) above a vertical list of two
 * entries: a model made from a logo drawable with the formatted app version, and an update-check
 * model. The two content callbacks inflate the header and body layouts and store their widgets in
 * one shared ViewHolder. done() then reads the foreground list view from that holder, so
 * getBodyContent must have run before it. The activity owns the entry list, hands the same list to
 * the adapter, and walks it again in onDestroy to call each entry's onDestroy.
 */
package com.garroto.flyingfish.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivityForMy;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.settings.adapter.AboutUsAdapter;
import com.garroto.flyingfish.settings.model.IRenderer;
import com.garroto.flyingfish.settings.model.LogoModel;
import com.garroto.flyingfish.settings.model.UpdateCheckModel;
import com.garroto.flyingfish.utils.env.EnvUtils;

import java.util.ArrayList;
import java.util.List;

public class FFAboutUsActivity extends FFBaseActivityForMy implements View.OnClickListener {

    /**
     * Final, so one holder serves the whole activity; getHeaderContent and getBodyContent fill it,
     * and done() reads it.
     */
    private final ViewHolder holder = new ViewHolder();

    /**
     * Starts empty and gets its entries only in initModel; the adapter is given this same list
     * object rather than a new one.
     */
    private final List<IRenderer> mAboutUsItems = new ArrayList<>();

    private AboutUsAdapter mAdapter;

    @Override
    protected void showOrHideContent() {
        // Only the view from getFooter() is changed here; it is set to GONE.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // attachToRoot is false, so the inflater does not add the view to header; it is only
        // returned to the caller.
        View back = inflater.inflate(R.layout.activity_about_us_header, header, false);
        holder.back = back.findViewById(R.id.back);
        holder.pageTitle = (TextView) back.findViewById(R.id.widget_simple_top_bar_title);
        holder.finish = (TextView) back.findViewById(R.id.widget_simple_top_bar_finish);
        holder.topLine = back.findViewById(R.id.widget_simple_top_bar_line);
        // The top-bar layout has a back button, title, finish label and divider line; of these,
        // only the back button and title are left visible.
        holder.back.setVisibility(View.VISIBLE);
        holder.back.setOnClickListener(this);
        holder.pageTitle.setText(getResources().getString(R.string.my_about_about_us));
        holder.finish.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        return back;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // Inflated without attaching to body; the four pull-to-refresh views found below stay in
        // the holder for done().
        View content = inflater.inflate(R.layout.activity_about_us_body, body, false);
        holder.header = (HeaderView) content.findViewById(R.id.header);
        holder.footer = (FooterView) content.findViewById(R.id.footer);
        holder.background = (BackgroundShowView) content.findViewById(R.id.background);
        holder.foreground = (ForegroundShowView) content.findViewById(R.id.foreground);
        return content;
    }

    @Override
    protected void done() {
        // Runs before the adapter is built, so the adapter receives a list that already holds both
        // entries; calling done() twice would add them again.
        initModel();
        // A vertical, non-reversed layout; holder.foreground is still null here unless
        // getBodyContent has already run.
        holder.foreground.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The divider drawable is loaded per row with the activity as context, while the
        // visibility provider returns true for every position.
        holder.foreground.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(FFAboutUsActivity.this)
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                return true;
                            }
                        })
                        .drawableProvider(new FlexibleDividerDecoration.DrawableProvider() {
                            @Override
                            public Drawable drawableProvider(int position, RecyclerView parent) {
                                return ContextCompat.getDrawable(FFAboutUsActivity.this, R.drawable.settings_divider_thin);
                            }
                        }).build()
        );
        mAdapter = new AboutUsAdapter(getApplicationContext(), mAboutUsItems);
        holder.foreground.setAdapter(mAdapter);
    }

    private void initModel() {
        // getString puts the EnvUtils version into the resource's format argument, so a version of
        // 2.1.0 would appear inside that text; the activity itself is passed to the model as well.
        mAboutUsItems.add(new LogoModel(R.drawable.about_us_logo, getString(R.string.my_about_about_us_version, EnvUtils.getVersion(FFAboutUsActivity.this)), this));
        mAboutUsItems.add(new UpdateCheckModel(getString(R.string.my_about_about_us_update_check), this));
    }

    @Override
    public void onClick(View view) {
        // Only the back button's id is handled and it closes the page; a click from any other view
        // using this listener does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each entry's onDestroy is called before super.onDestroy(), in list order: the logo entry
        // first, then the update-check entry.
        for (IRenderer renderer : mAboutUsItems) {
            renderer.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A plain bag of views found by id; each field stays null until the callback that looks it up
     * has run.
     */
    private static final class ViewHolder {

        View back;

        TextView pageTitle;

        TextView finish;

        View topLine;

        BackgroundShowView background;

        HeaderView header;

        FooterView footer;

        ForegroundShowView foreground;
    }

}
