/*
 * Shows a list of stores loaded from a remote request and lets the user choose one, with behaviour
 * set by a Target read from the launching intent. refreshUI builds a parameter map of location
 * hooks, request, log tag and response callbacks, then hands it to request(). Success puts the
 * list fragment in the container and passes it the raw JSON, while errors put an error fragment
 * there. A list click is routed by mTarget in one of two ways: SELECT_UNALTER returns the chosen
 * store to the caller, while SELECT_ALTER and ALTER confirm in a dialog and then send an update
 * request. Heartbeats, done(), web or network errors and GPS opening all reload the list.
 */
package com.garroto.flyingfish.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.mtop.model.purposestore.PurposeStore;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsListwarehouseRequest;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsMyaccountUpdatewarehouseRequest;
import com.garroto.flyingfish.store.model.BaseModel;
import com.garroto.flyingfish.store.model.NormalModel;
import com.garroto.flyingfish.utils.Utils;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * List items report clicks through NormalModel.OnClickListener, handing over the PurposeStore they
 * show.
 */
public class FFPurposeStoreActivity extends FFBaseActivity implements NormalModel.OnClickListener {
    /**
     * Intent extra holding a Target key as an int; a missing extra reads as -1, which converts to
     * DEFAULT.
     */
    public static final String PURPOSE_STORE_TARGET = "purpose_store_target";
    /**
     * Extra holding the caller's current store. The same string literal is used for the result
     * intent and for the value put into the shared store.
     */
    public static final String KEY_PURPOSE_STORE = "key_purpose_store";
    private static final String TAG = "FFPurposeStoreActivity";
    /**
     * Stays DEFAULT until onCreate reads the intent; it sets the header title and decides what a
     * list click does.
     */
    private Target mTarget;
    /**
     * Null when the intent has no store; selectPurposeStore then returns the clicked store without
     * asking.
     */
    private PurposeStore mPurposeStore;
    private final ViewHolder mViewHolder;
    /**
     * One fragment instance per FragmentType, created once and reused on every attach;
     * FragmentType.convert(fragment, map) maps an instance back by identity.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments;

    public FFPurposeStoreActivity() {
        mTarget = Target.DEFAULT;
        mViewHolder = new ViewHolder();
        // An anonymous ArrayMap subclass fills itself in an instance initializer, so all four
        // types are present before any attach.
        mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {
            {
                put(FragmentType.LIST, new FFPurposeStoreFragment());
                FFBaseFragment fffragment = new FFErrorFragment();
                put(FragmentType.ERROR, fffragment);
                fffragment = new FFSystemErrorFragment();
                put(FragmentType.SYSTEM_ERROR, fffragment);
                put(FragmentType.DEFAULT, new FFDefaultFragment());
            }
        };
    }

    protected boolean openHeartBeat() {
        return true;
    }

    @Override
    protected void onHeartBeat(final HeartBeatEvent heartbeat) {
        // Only heartbeats whose token is exactly this runtime class reload the list;
        // refreshUI(false) keeps the fragment's reset flag off.
        if (getClass() == heartbeat.getToken()) {
            refreshUI(false);
        }
    }

    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so base-class setup that runs inside it
        // already sees the target and current store.
        final Intent intent = getIntent();
        if (intent != null) {
            // Unknown or missing keys fall back to DEFAULT; for example 2 gives ALTER and 5 gives
            // DEFAULT.
            mTarget = Target.convert(intent.getIntExtra(PURPOSE_STORE_TARGET, -1));
            mPurposeStore = (PurposeStore) intent.getSerializableExtra(KEY_PURPOSE_STORE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getHeaderContent(final Bundle savedInstanceState, final LayoutInflater inflater,
                                    final FrameLayout header) {
        final View headerContent = inflater.inflate(R.layout.activity_purpose_store_header, header, false);
        mViewHolder.setBack(headerContent.findViewById(R.id.back));
        mViewHolder.setPageTitle((TextView) headerContent.findViewById(R.id.widget_simple_top_bar_title));
        mViewHolder.setFinish((TextView) headerContent.findViewById(R.id.widget_simple_top_bar_finish));
        mViewHolder.setTopLine(headerContent.findViewById(R.id.widget_simple_top_bar_line));
        mViewHolder.getBack().setVisibility(View.VISIBLE);
        // Back clicks go to onClick(View), which finishes the activity.
        mViewHolder.getBack().setOnClickListener(this);
        // DEFAULT has an empty text, so the title is blank when no valid target was passed.
        mViewHolder.getPageTitle().setText(mTarget.get_val());
        mViewHolder.getFinish().setVisibility(View.GONE);
        mViewHolder.getTopLine().setVisibility(View.GONE);
        return headerContent;
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, final LayoutInflater inflater,
                                  final FrameLayout body) {
        final View bodyContent = inflater.inflate(R.layout.activity_purpose_store_body, body, false);
        // The fragment container id is the same R.id.fragment_container that attachFragment
        // targets.
        mViewHolder.setFragmentContainer(bodyContent.findViewById(R.id.fragment_container));
        mViewHolder.setProgress(bodyContent.findViewById(R.id.progress));
        return bodyContent;
    }

    @Override
    protected void done() {
        refreshUI(false);
    }

    @Override
    public void onWebError(final View v, final Object... params) {
        refreshUI(false);
    }

    @Override
    public void onNetworkError(final View v, final Object... params) {
        refreshUI(false);
    }

    /**
     * Loads the store list. reset is not used for the request itself; it is only forwarded to the
     * list fragment's refreshUI once the list is attached. Returns without requesting when there
     * is no global context.
     */
    private void refreshUI(final boolean reset) {
        final Context context = getGlobalContext();
        if (context == null) {
            return;
        }
        final Map<Class<?>, Object> params = new ArrayMap<>();
        final MtopWdkTmsListwarehouseRequest request = new MtopWdkTmsListwarehouseRequest();
        // Both the coordinate error hook and lngAndLat write the geo field as
        // "longitude,latitude", e.g. 120.1 and 30.2 give "120.1,30.2". The request is captured by
        // these closures, so the geo must be set before the request is sent.
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean getGeo(final String token, final String... extra) {
                return false;
            }

            @Override
            public boolean error(final String... extra) {
                return true;
            }

            @Override
            public boolean error(final double longitude, final double latitude, final String... extra) {
                // Even the error path that still has coordinates fills the geo and returns true.
                request.setGeo(longitude + "," + latitude);
                return true;
            }

            @Override
            public boolean lngAndLat(final double longitude, final double latitude, final String... extra) {
                request.setGeo(longitude + "," + latitude);
                return true;
            }

            @Override
            public void onLocation() {
                // Progress appears while a position is being located and is cleared by onIgnore,
                // onOpen or a response callback.
                showProgress("");
            }

            @Override
            public void onIgnore() {
                hideProgress();
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean location() {
                return true;
            }

            @Override
            public boolean open() {
                return true;
            }

            @Override
            public void onOpen(final Runnable pending) {
                // The pending runnable is not run here; once GPS is opened, onGPSOpen reloads with
                // reset true.
                showLocationDialog();
                hideProgress();
            }
        });
        params.put(IRequest.Type.class, IRequest.Type.PURPOSE_STORE_LIST);
        // The token comes from the shared DeliveryManInfo instance at call time, so each reload
        // uses the current token.
        request.setToken(DeliveryManInfo.getInstance().getToken());
        params.put(IRequest.class, request);
        // The log tag is the activity TAG. getContext returns null here, unlike alter, where it
        // carries a Wrapper.
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(final String tag) {
                return FFPurposeStoreActivity.TAG;
            }

            @Override
            public Object getContext() {
                return null;
            }
        });
        params.put(IResponse.class, new EmptyResponse(context) {
            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(final int what, final MtopResponse response, final BaseOutDo data, final Object extra) {
                // Any exception while reading the data or attaching is swallowed, so hideProgress
                // below still runs.
                try {
                    // The data object is turned into a string by concatenation, and that string is
                    // what the list fragment parses.
                    final String jsonObject = "" + response.getDataJsonObject();
                    if (!TextUtils.isEmpty(jsonObject)) {
                        // Both the list JSON and the current store are kept under string keys
                        // before the list fragment is attached.
                        FFPurposeStoreActivity.this.put("purpose_store_list", jsonObject);
                        FFPurposeStoreActivity.this.put("key_purpose_store", FFPurposeStoreActivity.this.mPurposeStore);
                        // The fragment's refreshUI runs only in the attach callback, after the
                        // list fragment is in the container.
                        FFPurposeStoreActivity.this.attachFragment(FragmentType.LIST, new FFBaseFragment.AttachFragmentPendingTask() {
                            @Override
                            public void onAttached(final FFBaseFragment previous, final FFBaseFragment current) {
                                FragmentType.LIST.getFragment(FFPurposeStoreActivity.this.mFragments).refreshUI(jsonObject, reset);
                            }
                        });
                    }
                } catch (Exception ex) {
                }
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onError(final int what, final MtopResponse response, final Object extra) {
                // The error fragments get an empty pending task, since they need no data.
                FFPurposeStoreActivity.this.attachFragment(FragmentType.ERROR, new FFBaseFragment.AttachFragmentPendingTask() {
                    @Override
                    public void onAttached(final FFBaseFragment previous, final FFBaseFragment current) {
                    }
                });
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onSystemError(final int what, final MtopResponse response, final Object extra) {
                FFPurposeStoreActivity.this.attachFragment(FragmentType.SYSTEM_ERROR, new FFBaseFragment.AttachFragmentPendingTask() {
                    @Override
                    public void onAttached(final FFBaseFragment previous, final FFBaseFragment current) {
                    }
                });
                FFPurposeStoreActivity.this.hideProgress();
            }

            // Rate-limited and invalid-token responses only clear progress and leave the current
            // fragment in place.
            @Override
            public void onFrequent(final Map<Class<?>, Object> parameter) {
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onTokenInvalid(final Map<Class<?>, Object> parameter) {
                FFPurposeStoreActivity.this.hideProgress();
            }
        });
        request(params);
    }

    public Target getTarget() {
        return mTarget;
    }

    @Override
    public void onClick(final View v) {
        // Only the back view is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onGPSOpen() {
        // After GPS is opened the list reloads with reset true, unlike the other reload paths.
        refreshUI(true);
    }

    @Override
    protected void onGPSFailed() {
        Utils.showMsg(this, "打开GPS失败", 0);
    }

    @Override
    public void onClick(final View v, final PurposeStore rawModel, final BaseModel.IOperationFailed listener) {
        // A DEFAULT target matches no case, so clicks do nothing.
        switch (mTarget) {
            case SELECT_UNALTER:
                selectPurposeStore(rawModel);
                break;
            case SELECT_ALTER:
            case ALTER:
                alterPurposeStore(rawModel, listener);
                break;
        }
    }

    private void selectPurposeStore(final PurposeStore rawModel) {
        // A confirmation is needed only when a current store exists and its code differs from the
        // clicked one. Choosing the same store, or having no current store, returns the result at
        // once.
        if (mPurposeStore != null && !mPurposeStore.getCode().equals(rawModel.getCode())) {
            // The dialog is kept under "purpose_store_dialog" and the earlier instance is passed
            // back into showDialog. Only the first runnable acts: it returns the store as
            // RESULT_OK and finishes; the other two do nothing.
            put("purpose_store_dialog", showDialog((FFDialog) get("purpose_store_dialog"), "确定更换-" + rawModel.getName() + "\n为意向门店？", R.layout.widget_dialog,
                    new Runnable() {
                        @Override
                        public void run() {
                            final Intent intent = new Intent();
                            intent.putExtra("key_purpose_store", rawModel);
                            FFPurposeStoreActivity.this.setResult(RESULT_OK, intent);
                            FFPurposeStoreActivity.this.finish();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, false, true));
            // Button texts are set on the stored dialog after showDialog returns, and only if one
            // was stored.
            final FFDialog dialog = (FFDialog) get("purpose_store_dialog");
            if (dialog != null) {
                dialog.setPositiveButtonText("确认");
                dialog.setNegtiveButtonText("取消");
            }
        } else {
            final Intent intent = new Intent();
            intent.putExtra("key_purpose_store", rawModel);
            // The chosen store goes back under the same key the caller uses for KEY_PURPOSE_STORE.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void alterPurposeStore(final PurposeStore rawModel, final BaseModel.IOperationFailed listener) {
        // Confirming calls alter; the other two runnables call listener.onFailed so the list item
        // can react to the cancelled change.
        put("purpose_store_dialog", showDialog((FFDialog) get("purpose_store_dialog"), "确定更换-" + rawModel.getName() + "\n为意向门店？", R.layout.widget_dialog,
                new Runnable() {
                    @Override
                    public void run() {
                        FFPurposeStoreActivity.this.alter(rawModel, listener);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }, false, true));
        final FFDialog dialog = (FFDialog) get("purpose_store_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("确认");
            dialog.setNegtiveButtonText("取消");
        }
    }

    /**
     * Sends the store-update request with the clicked store's code as the warehouse. Every
     * ILocation hook here returns false or does nothing, unlike in refreshUI. Returns without
     * sending when there is no global context.
     */
    private void alter(final PurposeStore rawModel, final BaseModel.IOperationFailed listener) {
        final Context context = getGlobalContext();
        if (context == null) {
            return;
        }
        final Map<Class<?>, Object> params = new ArrayMap<>();
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean getGeo(final String token, final String... extra) {
                return false;
            }

            @Override
            public boolean error(final String... extra) {
                return false;
            }

            @Override
            public boolean error(final double longitude, final double latitude, final String... extra) {
                return false;
            }

            @Override
            public boolean lngAndLat(final double longitude, final double latitude, final String... extra) {
                return false;
            }

            @Override
            public void onLocation() {
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean location() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(final Runnable pending) {
            }
        });
        params.put(IRequest.Type.class, IRequest.Type.PURPOSE_STORE_SELECTION);
        final MtopWdkTmsMyaccountUpdatewarehouseRequest request = new MtopWdkTmsMyaccountUpdatewarehouseRequest();
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setWarehouse(rawModel.getCode());
        params.put(IRequest.class, request);
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(final String tag) {
                return FFPurposeStoreActivity.TAG;
            }

            // Packs the store and listener into a Wrapper; the error callbacks below call the
            // listener of any Wrapper that arrives as extra.
            @Override
            public Object getContext() {
                final Wrapper wrapper = new Wrapper();
                wrapper.rawModel = rawModel;
                wrapper.listener = listener;
                return wrapper;
            }
        });
        params.put(IResponse.class, new EmptyResponse(context) {
            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(final int what, final MtopResponse response, final BaseOutDo data, final Object extra) {
                // A missing or false "ret" field counts as failure. On success the activity
                // finishes and a toast is shown; nothing is returned to the caller.
                if (response.getDataJsonObject().optBoolean("ret", false)) {
                    FFPurposeStoreActivity.this.finish();
                    Utils.showMsg(FFPurposeStoreActivity.this, "更新门店成功", 0);
                } else {
                    if (extra instanceof Wrapper) {
                        ((Wrapper) extra).listener.onFailed();
                    }
                    Utils.showMsg(FFPurposeStoreActivity.this, "更新门店失败", 0);
                }
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onError(final int what, final MtopResponse response, final Object extra) {
                if (extra instanceof Wrapper) {
                    ((Wrapper) extra).listener.onFailed();
                }
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onSystemError(final int what, final MtopResponse response, final Object extra) {
                if (extra instanceof Wrapper) {
                    ((Wrapper) extra).listener.onFailed();
                }
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onFrequent(final Map<Class<?>, Object> parameter) {
                // These two callbacks use the captured listener and check it for null, rather than
                // reading a Wrapper from extra.
                if (listener != null) {
                    listener.onFailed();
                }
                FFPurposeStoreActivity.this.hideProgress();
            }

            @Override
            public void onTokenInvalid(final Map<Class<?>, Object> parameter) {
                if (listener != null) {
                    listener.onFailed();
                }
                FFPurposeStoreActivity.this.hideProgress();
            }

            // Progress for the update is shown when the request starts; the list request has no
            // such hook.
            @Override
            public void onRequest(final Map<Class<?>, Object> parameter) {
                FFPurposeStoreActivity.this.showProgress("");
            }
        });
        request(params);
    }

    @Override
    public void attachFragment(final FFBaseFragment.FragmentType fragment, final FFBaseFragment.AttachFragmentPendingTask pending) {
        // Resolves the type to its single cached instance from mFragments and places it in the
        // body's fragment container.
        attachFragment(fragment.getFragment(this.mFragments), R.id.fragment_container, 0, this.getSupportFragmentManager(), pending);
    }

    /**
     * Keys for the cached fragments, each with an int value used by convert(int).
     */
    public enum FragmentType implements FFBaseFragment.FragmentType {
        LIST(0),
        ERROR(1),
        SYSTEM_ERROR(2),
        DEFAULT(3);

        private int val;

        private FragmentType(final int val) {
            this.val = val;
        }

        /**
         * Linear search over values() by int value; no match gives DEFAULT, e.g. 2 gives
         * SYSTEM_ERROR and 7 gives DEFAULT.
         */
        public static FragmentType convert(final int val) {
            final FragmentType[] values;
            final int length = (values = values()).length;
            int i = 0;
            FragmentType type;
            while (true) {
                if (i < length) {
                    final FragmentType fragment = values[i];
                    if (val == fragment.getVal()) {
                        type = fragment;
                        break;
                    }
                    ++i;
                } else {
                    type = FragmentType.DEFAULT;
                    break;
                }
            }
            return type;
        }

        /**
         * Compares instances by reference, so only the exact cached object matches; any other
         * fragment maps to DEFAULT.
         */
        public static FragmentType convert(final FFBaseFragment fragment, final Map<FragmentType, FFBaseFragment> fragments) {
            for (final Map.Entry<FragmentType, FFBaseFragment> entry : fragments.entrySet()) {
                if (fragment == entry.getValue()) {
                    return entry.getKey();
                }
            }
            return FragmentType.DEFAULT;
        }

        public int getVal() {
            return this.val;
        }

        @Override
        public FFBaseFragment getFragment(final Map<? extends FFBaseFragment.FragmentType, FFBaseFragment> fragments) {
            // Returns null if the map lacks this type; mFragments holds all four.
            return fragments.get(this);
        }
    }

    /**
     * Carries the clicked store and its failure listener from alter's IParam.getContext to the
     * response callbacks.
     */
    private static final class Wrapper {
        public PurposeStore rawModel;
        public BaseModel.IOperationFailed listener;
    }

    /**
     * Holds the header and body views found during layout inflation.
     */
    private static final class ViewHolder {
        View fragmentContainer;
        View topLine;
        View progress;
        View back;
        TextView pageTitle;
        TextView finish;

        private View getBack() {
            return this.back;
        }

        private void setBack(final View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return this.pageTitle;
        }

        private void setPageTitle(final TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return this.finish;
        }

        private void setFinish(final TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return this.topLine;
        }

        private void setTopLine(final View topLine) {
            this.topLine = topLine;
        }

        private View getFragmentContainer() {
            return this.fragmentContainer;
        }

        private void setFragmentContainer(final View fragmentContainer) {
            this.fragmentContainer = fragmentContainer;
        }

        private View getProgress() {
            return this.progress;
        }

        private void setProgress(final View progress) {
            this.progress = progress;
        }
    }

    /**
     * The key is the int passed under PURPOSE_STORE_TARGET, and the text becomes the page title.
     * SELECT_ALTER and SELECT_UNALTER share a title but differ on click: one updates the store on
     * the server, the other returns it to the caller.
     */
    public enum Target {
        DEFAULT(-1, ""),
        SELECT_ALTER(0, "意向门店"),
        SELECT_UNALTER(1, "意向门店"),
        ALTER(2, "切换门店");

        private int _key;
        private String _val;

        private Target(final int key, final String val) {
            this._key = key;
            this._val = val;
        }

        /**
         * Returns the first Target whose key matches; unknown keys give DEFAULT, e.g. 1 gives
         * SELECT_UNALTER and 9 gives DEFAULT.
         */
        public static Target convert(final int key) {
            for (final Target target : values()) {
                if (key == target.get_key()) {
                    return target;
                }
            }
            return Target.DEFAULT;
        }

        public int get_key() {
            return this._key;
        }

        public String get_val() {
            return this._val;
        }
    }
}
