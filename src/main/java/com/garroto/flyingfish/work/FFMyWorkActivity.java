/*
 * Screen for the courier's own work list. done sends an MTOP request carrying the stored token and
 * shows a progress overlay while it runs. On success, the response is parsed with fastjson, turned
 * into sections and pushed through an ObservableModel that this activity observes. update then
 * places a has-work or no-work fragment in the container. Error callbacks hide the overlay, show
 * an error fragment and toast the response message, while onWebError and onNetworkError send the
 * request again.
 */
package com.garroto.flyingfish.work;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.model.work.WorkInfoWrapper;
import com.garroto.flyingfish.mtop.request.MtopTaobaoWdkTmsAppdemandserviceMydemandinfosRequest;
import com.garroto.flyingfish.work.model.ObservableModel;
import com.garroto.flyingfish.work.model.core.Section;

import java.util.Observable;
import java.util.Observer;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFMyWorkActivity extends FFBaseActivity implements IRemoteBaseListener, Observer {

    private static final String TAG = "FFMyWorkActivity";
    /**
     * Carries the parsed sections to update; this activity registers itself as an observer in
     * init.
     */
    private final ObservableModel mObservableModel = new ObservableModel();
    /**
     * Holds the views found in getHeaderContent and getBodyContent, so methods that use them rely
     * on those two having run first.
     */
    private final ViewHolder mViewHolder = new ViewHolder();

    @Override
    protected void init() {
        // Without this registration, notifyObservers in initObservable would reach no one and no
        // work fragment would ever appear.
        mObservableModel.addObserver(this);
    }

    @Override
    protected void showOrHideContent() {
        // This screen has no footer, so it is kept hidden.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        final View root = inflater.inflate(R.layout.activity_my_work_header, header, false);

        mViewHolder.setLeftRoot(root.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView) root.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView) root.findViewById(R.id.tv_left));
        mViewHolder.setTitle((TextView) root.findViewById(R.id.title));
        mViewHolder.setRightRoot(root.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView) root.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView) root.findViewById(R.id.tv_right));

        // Only the left root listens for clicks; onClick closes the activity for it.
        mViewHolder.getLeftRoot().setOnClickListener(this);

        // The left side shows only its image and the right side is hidden, leaving back navigation
        // and the title.
        mViewHolder.getLeftText().setVisibility(View.GONE);
        mViewHolder.getTitle().setText(R.string.activity_my_work_title);
        mViewHolder.getRightRoot().setVisibility(View.GONE);

        return root;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        final View root = inflater.inflate(R.layout.activity_my_work_body, body, false);

        mViewHolder.setContainer((FrameLayout) root.findViewById(R.id.fragment_container));
        mViewHolder.setProgress((FrameLayout) root.findViewById(R.id.progress));

        // The overlay starts hidden and becomes visible only when requestMyWorkList runs.
        hideProgress();

        return root;
    }

    @Override
    protected void done() {
        // done issues the first work list request.
        requestMyWorkList();
    }

    private void switchFragment(FFBaseFragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
        // Each call replaces whatever fragment is in the container, so only the latest outcome is
        // shown. The commit still goes through if the activity state was already saved.
        ft.replace(R.id.fragment_container, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void update(Observable o, Object arg) {
        FFBaseFragment fragment;
        // arg must be the SparseArray that initObservable passes. For example, with three sections
        // the has-work fragment is shown, and with zero the no-work fragment is shown.
        if (((SparseArray) arg).size() > 0) {
            fragment = new FFMyWorkHasWorkFragment();
            // The observable and the section list are stored through put under these two keys
            // before the fragment is attached; the no-work branch stores nothing.
            put("observable", o);
            put("work_list", arg);
        } else {
            fragment = new FFMyWorkNoWorkFragment();
        }
        switchFragment(fragment);
    }

    private void initObservable(WorkInfoWrapper rawModel) {
        // A null parse result notifies no one, so the current fragment stays as it is.
        if (rawModel == null) return;
        // The sections built from the wrapper become the notification argument that update
        // receives.
        mObservableModel.notifyObservers(Section.buildSections(rawModel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_root:
                finish();
                break;
        }
    }

    private void requestMyWorkList() {
        // showProgress here ignores its text and only makes the overlay visible.
        showProgress("");
        final MtopTaobaoWdkTmsAppdemandserviceMydemandinfosRequest request = new MtopTaobaoWdkTmsAppdemandserviceMydemandinfosRequest();
        // The token comes from the DeliveryManInfo singleton.
        request.setToken(DeliveryManInfo.getInstance().getToken());
        final RemoteBusiness business = RemoteBusiness.build(request);
        // The result comes back to this activity through onSuccess, onError or onSystemError.
        business.registeListener(this);
        business.startRequest();
    }

    @Override
    public void onWebError(View view, Object... objects) {
        // Sends the same request again, which also shows the progress overlay again.
        requestMyWorkList();
    }

    @Override
    public void onNetworkError(View view, Object... objects) {
        requestMyWorkList();
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // Base handling runs first; then the overlay is hidden, the system error fragment replaces
        // whatever was shown, and the response's message is toasted.
        super.onSystemError(i, mtopResponse, o);
        hideProgress();
        switchFragment(new FFSystemErrorFragment());
        Toast.makeText(this, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onSuccess(i, mtopResponse, baseOutDo, o);
        hideProgress();
        // Any exception from parsing, section building or the fragment switch in update is printed
        // and swallowed, so the overlay stays hidden and the screen keeps its previous content.
        try {
            // String concatenation turns the data object into its JSON text, which fastjson then
            // maps onto WorkInfoWrapper.
            initObservable(JSON.parseObject(mtopResponse.getDataJsonObject() + "", WorkInfoWrapper.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Same sequence as onSystemError, but it shows the general error fragment instead.
        super.onError(i, mtopResponse, o);
        hideProgress();
        switchFragment(new FFErrorFragment());
        Toast.makeText(this, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(String text, Object... objects) {
        // Text and extras are ignored; only the overlay's visibility changes.
        mViewHolder.getProgress().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.getProgress().setVisibility(View.GONE);
    }

    /**
     * Groups the title bar views, kept in a TitleBarViewHolder, with the fragment container and
     * the progress overlay. Every accessor is a plain field read or write.
     */
    private static final class ViewHolder {

        /**
         * The left, title and right accessors read and write this object's fields directly, so the
         * title bar views live here rather than in fields of this class.
         */
        final TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();

        FrameLayout container;
        FrameLayout progress;

        private View getRoot() {
            return titlebarViewHolder.root;
        }

        private void setRoot(View root) {
            titlebarViewHolder.root = root;
        }

        private View getLeftRoot() {
            return titlebarViewHolder.leftRoot;
        }

        private void setLeftRoot(View leftRoot) {
            titlebarViewHolder.leftRoot = leftRoot;
        }

        private ImageView getLeftImage() {
            return titlebarViewHolder.leftImage;
        }

        private void setLeftImage(ImageView leftImage) {
            titlebarViewHolder.leftImage = leftImage;
        }

        private TextView getLeftText() {
            return titlebarViewHolder.leftText;
        }

        private void setLeftText(TextView leftText) {
            titlebarViewHolder.leftText = leftText;
        }

        private TextView getTitle() {
            return titlebarViewHolder.title;
        }

        private void setTitle(TextView title) {
            titlebarViewHolder.title = title;
        }

        private View getRightRoot() {
            return titlebarViewHolder.rightRoot;
        }

        private void setRightRoot(View rightRoot) {
            titlebarViewHolder.rightRoot = rightRoot;
        }

        private ImageView getRightImage() {
            return titlebarViewHolder.rightImage;
        }

        private void setRightImage(ImageView rightImage) {
            titlebarViewHolder.rightImage = rightImage;
        }

        private TextView getRightText() {
            return titlebarViewHolder.rightText;
        }

        private void setRightText(TextView rightText) {
            titlebarViewHolder.rightText = rightText;
        }

        private FrameLayout getContainer() {
            return container;
        }

        private void setContainer(FrameLayout container) {
            this.container = container;
        }

        private FrameLayout getProgress() {
            return progress;
        }

        private void setProgress(FrameLayout progress) {
            this.progress = progress;
        }
    }
}
