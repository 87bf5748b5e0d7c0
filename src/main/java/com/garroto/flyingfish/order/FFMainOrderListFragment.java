/*
 * Shows the courier's main order list, with pull-down refresh and two drop-down menus over the
 * list: the left one picks which orders to show and the right one picks their sort order. Pulling
 * down asks the parent FFMainOrderFragment to reload. A successful reply comes back to refreshUI,
 * which parses the JSON with ListOrderParser, stores the results through the base fragment's
 * get/put store and fills the OrderUtil, FFOrderCache and FFOrderCount singletons. Location events
 * send the position and the stored order ids through ACCSManager. Two dialogs are also driven from
 * here: a location-failed choice popup built from a string array, and a B2C batch dialog shown on
 * resume.
 */
package com.garroto.flyingfish.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.accs.ACCSManager;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingHost;
import com.garroto.flyingfish.common.newpulltorefresh.ILoadingListener;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.location.client.LocationClient;
import com.garroto.flyingfish.location.client.model.DPoint;
import com.garroto.flyingfish.location.post.GsonHelper;
import com.garroto.flyingfish.location.post.IPost;
import com.garroto.flyingfish.location.post.PostData;
import com.garroto.flyingfish.mtop.model.b2c.BatchInfo;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.order.adapter.B2CBatchInfoAdapter;
import com.garroto.flyingfish.order.adapter.FFMainOrderListAdapter;
import com.garroto.flyingfish.order.adapter.FFMainOrderListOverlayAdapter;
import com.garroto.flyingfish.order.listener.OnClickListener;
import com.garroto.flyingfish.order.listener.OnSearchListener;
import com.garroto.flyingfish.order.listener.OrderFilter;
import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.model.b2c.B2CCargoModel;
import com.garroto.flyingfish.order.model.b2c.B2CPackageModel;
import com.garroto.flyingfish.order.model.b2c.IB2CRenderer;
import com.garroto.flyingfish.order.model.base.OrderTag;
import com.garroto.flyingfish.order.model.base.OrderUtil;
import com.garroto.flyingfish.order.model.list.ListOrder;
import com.garroto.flyingfish.order.model.list.ListOrderParser;
import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;
import com.garroto.flyingfish.order.model.locationfailed.PopupOptionInfo;
import com.garroto.flyingfish.order.model.locationfailed.PopupTitleInfo;
import com.garroto.flyingfish.order.model.overlay.CommonModel;
import com.garroto.flyingfish.order.model.overlay.OverlayInfo;
import com.garroto.flyingfish.order.view.ArrowView;
import com.garroto.flyingfish.scan.adpter.OrderListData;
import com.garroto.flyingfish.scan.utils.FFOrderCount;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.cache.FFOrderCache;
import com.garroto.flyingfish.utils.env.EnvUtils;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFMainOrderListFragment extends FFBaseFragment implements OrderFilter {
    /**
     * Keys under which refreshUI stores the parsed results in the get/put store. onEventMainThread
     * and refreshUIWithCache read the raw order list back under KEY_MAIN_ORDER_LIST_RAW.
     */
    public static final String KEY_MAIN_ORDER_LIST_RAW = "main_order_list_raw";
    public static final String KEY_MAIN_ORDER_LIST = "main_order_list";
    public static final String KEY_MAIN_ORDER_LIST_TAG = "main_order_list_tag";
    private static final String TAG = "FFMainOrderListFragment";
    /**
     * A TreeMap ordered only by ComparableData.id, so iteration follows the order of the string
     * array; each entry maps to itself. KEYS is the same keys as an array: entry 0 is the popup
     * title, and entries 1 and 2 are the options that onActivityResult matches.
     */
    private Map<ComparableData, ComparableData> DICTIONARY;
    private ComparableData[] KEYS;

    private static final String REF_DISTANCE_KEY = "ref_distance";
    private static final String REF_DISTANCE_DEFAULT = "5.";
    /**
     * Read once, when the class loads. abandon drops a location report when it lies closer than
     * this distance to the last point that was sent.
     */
    private static final double REF_DISTANCE = Utils.parseDoubleSecure(OrangeConfigUtil.getConfig(REF_DISTANCE_KEY, REF_DISTANCE_DEFAULT));

    /**
     * Filled by getBodyContent. It must be filled before initOverlayList, initOrderList or onClick
     * touch any of its views.
     */
    private final FFMainOrderListFragment.ViewHolder mViewHolder = new FFMainOrderListFragment.ViewHolder();
    private FFMainOrderListAdapter mOrderListAdapter;
    private FFMainOrderListOverlayAdapter mOverlayListAdapter;
    /**
     * Holds the current orders plus the show and sort types. onFiltered, initCoreData and
     * refreshUIWithCache all read its getOrderList.
     */
    private OrderListData mOrderListData = new OrderListData();
    private ListOrderParser mListOrderParser;
    /**
     * Stays null until refreshUI parses a non-empty JSON. Until then onClick ignores every tap.
     */
    private Map<OverlayInfo.Type.Category, List<IBaseRender>> mOverlayData;

    /**
     * Each array item has the form "label:number": the text before the first ':' becomes the key
     * and the text after it is parsed as the int value. For example, an item "Retry:2" gives key
     * "Retry", value 2, id 0. Text after a second ':' is ignored. An item with no ':' throws
     * ArrayIndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
     */
    private void buildDictionary() {
        DICTIONARY = new TreeMap<>();

        String[] data = getResources().getStringArray(R.array.main_order_location_failed_dictionary);

        // Each item gets the next id, so every key is distinct even when two labels match, and the
        // TreeMap keeps the array order.
        long index = 0L;
        for (String kv : data) {
            String[] arr = kv.split(":");
            ComparableData cd = new ComparableData(index++, arr[0], Integer.parseInt(arr[1]));
            DICTIONARY.put(cd, cd);
        }

        // A snapshot of the keys in ascending id order. Later code reads KEYS[0], KEYS[1] and
        // KEYS[2] by position, so the array resource needs at least three items.
        KEYS = DICTIONARY.keySet().toArray(new ComparableData[0]);
    }

    @Override
    protected void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The isRegistered check stops this instance from registering twice. onDestroy unregisters
        // with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // showLocationFailedPopupWindow and onActivityResult both read DICTIONARY and KEYS, so
        // this call has to run first.
        buildDictionary();
    }

    @Override
    protected void showOrHideContent() {
        // The base fragment's own header and footer are hidden because this layout draws its own
        // menu bars.
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // Inflated without attaching it to body; the view is returned to the caller.
        View view = inflater.inflate(R.layout.fragment_main_order_list, body, false);
        mViewHolder.leftHolder = view.findViewById(R.id.left_holder);
        mViewHolder.leftHint = (TextView) view.findViewById(R.id.left_hint);
        mViewHolder.leftTriangle = (ArrowView) view.findViewById(R.id.left_triangle);
        mViewHolder.rightHolder = view.findViewById(R.id.right_holder);
        mViewHolder.rightHint = (TextView) view.findViewById(R.id.right_hint);
        mViewHolder.rightTriangle = (ArrowView) view.findViewById(R.id.right_triangle);
        mViewHolder.foreground = (ForegroundShowView) view.findViewById(R.id.foreground);
        mViewHolder.background = (BackgroundShowView) view.findViewById(R.id.background);
        mViewHolder.mask = view.findViewById(R.id.mask);
        mViewHolder.overlayList = (RecyclerView) view.findViewById(R.id.overlay_list);
        // Both init methods read the mViewHolder fields assigned just above, so this order has to
        // stay.
        initOverlayList(inflater);
        initOrderList(inflater);
        return view;
    }

    private void initOverlayList(LayoutInflater inflater) {
        // The overlay adapter receives a map from each category to its hint TextView in the menu
        // bar. The double-brace initializer creates an anonymous ArrayMap subclass that keeps a
        // reference to this fragment.
        mViewHolder.overlayList.setHasFixedSize(true);
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mViewHolder.overlayList.setLayoutManager(mgr);
        mOverlayListAdapter = new FFMainOrderListOverlayAdapter(getActivity(), inflater,
                mViewHolder.overlayList, mgr, this, new ArrayMap<OverlayInfo.Type.Category, TextView>() {
            {
                put(OverlayInfo.Type.Category.LEFT, mViewHolder.leftHint);
                put(OverlayInfo.Type.Category.RIGHT, mViewHolder.rightHint);
            }
        });
        mViewHolder.overlayList.setAdapter(mOverlayListAdapter);
        // The + 0.5f before the int cast rounds to the nearest pixel. For example, if dp2px(10.0f)
        // returns 27.5, the margin becomes (int) 28.0 = 28 pixels on each side.
        mViewHolder.overlayList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .margin((int) (dp2px(10.0f) + 0.5f), (int) (dp2px(10.0f) + 0.5f))
                .drawable(R.drawable.main_order_list_overlay_divider).build());
        // The fragment itself handles clicks on both menu holders and the mask; onClick tells them
        // apart by view id.
        mViewHolder.leftHolder.setOnClickListener(this);
        mViewHolder.rightHolder.setOnClickListener(this);
        mViewHolder.mask.setOnClickListener(this);
    }

    private void initOrderList(final LayoutInflater inflater) {
        // foreground is the order list view. The cast to FFBaseActivity means the host activity
        // must be of that type. The parser receives the adapter and this fragment as the
        // OrderFilter.
        mViewHolder.foreground.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mOrderListAdapter = new FFMainOrderListAdapter(getCallback().getGlobalContext(), inflater);
        mListOrderParser = ListOrderParser.getListOrderParser((FFBaseActivity) getActivity(), mOrderListAdapter, this);
        mViewHolder.foreground.setAdapter(mOrderListAdapter);
        mViewHolder.foreground.setHasFixedSize(true);

        // Only pull-down loading is enabled: isNeededToUpLoad returns false and isNeededToDownLoad
        // returns true. onLoad keeps the host so that onDownLoadRequest's callbacks can stop its
        // animation.
        mViewHolder.background.addLoadingListener(new ILoadingListener() {
            private ILoadingHost mHost;

            @Override
            public void onUpdateComplete(boolean reset) {
            }

            @Override
            public boolean isNeededToUpLoad() {
                return false;
            }

            @Override
            public boolean isNeededToDownLoad() {
                return true;
            }

            @Override
            public void onLoad(ILoadingHost host) {
                mHost = host;
                BackgroundShowView.LoadingState loadingState = host.getLoadingState();
                // Only STATE_DOWN_LOADING starts a request; every other state is ignored.
                switch (loadingState) {
                    case STATE_DOWN_LOADING:
                        onDownLoad();
                        break;
                    default:
                        break;
                }
            }

            private void onUpLoad() {
            }

            // Starts the reload, then clears any active search by passing "" to the parent's
            // onSearch when the parent implements OnSearchListener.
            private void onDownLoad() {
                onDownLoadRequest(mHost);
                if (getParentFragment() instanceof OnSearchListener) {
                    ((OnSearchListener) getParentFragment()).onSearch("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when the fragment is added and visible.
        if (this.added() && !this.hidden()) {
            // 展示B2C批次信息
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BatchInfo batchInfo = (BatchInfo) get("b2c_batch_info");
                    if (batchInfo != null && batchInfo.isB2COrder()) {
                        showBatchInfo(toWrapper(batchInfo));
                        put("b2c_batch_info", null);
                    }
                }
            }, 300);

            // refreshUISecure re-renders from the stored shipping JSON, or only from the cache
            // when that JSON is missing.
            refreshUISecure(new Object[0]);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view triggers the same refresh as onResume.
        if (!hidden) {
            refreshUISecure(new Object[0]);
        }
    }

    /**
     * convert
     *
     * @param batchInfo origin
     * @return target
     */
    private BatchInfoWrapper toWrapper(BatchInfo batchInfo) {
        // Empty or null cage and package counts become "0" before the hint string is formatted.
        // For example, cage null and package "12" format as ("0", "12"). The cargo list is always
        // non-null, even when the source has no cargos. Package ids are copied into a new list; a
        // cargo whose source list is null keeps null packages, and showBatchInfo checks for that.
        BatchInfoWrapper wrapper = new BatchInfoWrapper();
        wrapper.setBatch(batchInfo.getBatchId());
        String cage = batchInfo.getCageNum();
        if (TextUtils.isEmpty(cage)) {
            cage = "0";
        }
        String packager = batchInfo.getPackageNum();
        if (TextUtils.isEmpty(packager)) {
            packager = "0";
        }
        wrapper.setBatchInfo(getString(R.string.fragment_b2c_scan_order_cargo_hint, cage, packager));
        wrapper.setCargos(new ArrayList<BatchInfoWrapper.Cargo>());
        List<BatchInfo.Cargo> dataCargos = batchInfo.getCageInfoList();
        if (dataCargos == null || dataCargos.isEmpty()) {
            return wrapper;
        }
        for (BatchInfo.Cargo cargo : dataCargos) {
            BatchInfoWrapper.Cargo creation = new BatchInfoWrapper.Cargo();
            creation.setName(cargo.getCageId());
            List<String> dataPackages = cargo.getPackageIds();
            if (dataPackages != null) {
                List<String> packages = new ArrayList<>();
                packages.addAll(dataPackages);
                creation.setPackages(packages);
            }
            wrapper.getCargos().add(creation);
        }
        return wrapper;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before super.onDestroy, with the same guard used when
        // registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(LocationClient.ILocationEvent event) {
        final Context context = getCallback().getGlobalContext();
        final List<OrderModel> orders = (List<OrderModel>) get(KEY_MAIN_ORDER_LIST_RAW);

        if (context == null || orders == null || orders.isEmpty()) {
            return;
        }

        final DPoint point = event.getDPoint();
        // The instance initializer creates the point and the order-id list, so post can fill them
        // without null checks.
        IPost post = new IPost() {
            private PostData postData = new PostData();

            {
                postData.setPoint(new PostData.Point());
                postData.setOrders(new ArrayList<String>());
            }

            @Override
            public Object post() {
                /**
                 * 经纬度为0或与上次上报位置距离过近时放弃上报
                 */
                double lng = point.lng;
                double lat = point.lat;

                // Double.compare treats only +0.0 as equal to 0. A coordinate of -0.0 or NaN gets
                // past this check.
                if (Double.compare(0, lng) == 0
                        || Double.compare(0, lat) == 0
                        || abandon(lng, lat)) {
                    return null;
                }

                // Coordinates are sent as strings rounded by scale; the raw doubles go only to the
                // debug file and to the stored last position.
                postData.setTbUserId(Login.getUserId());
                postData.getPoint().setLon(scale(lng));
                postData.getPoint().setLat(scale(lat));

                /**
                 * 写入到本地SDCARD
                 */
                if (EnvUtils.isDebugMode(context)) {
                    // Only in debug mode; the result of writeFile is ignored.
                    writeFile(lng + ", " + lat, "/mnt/sdcard/log", "points.txt");
                }

                // Cleared first so that repeated post calls on the same object do not pile up ids.
                // Every stored order's id is added.
                ArrayList<String> orderIds = postData.getOrders();
                orderIds.clear();
                for (final OrderModel order : orders) {
                    orderIds.add(order.getOrder_id());
                }

                // Stored only after all checks pass, so abandon measures the distance from the
                // last point actually reported, not the last event received.
                put("record_oldLng", lng);    // store the latest lng
                put("record_oldLat", lat);    // store the latest lat

                return postData;
            }

            // Rounds to 7 decimal places. For example, 120.123456789 × 1e7 = 1201234567.89, which
            // rounds to 1201234568 and divides back to 120.1234568. Double's string form uses
            // scientific notation below 0.001, so 0.0001 becomes "1.0E-4".
            private String scale(double num) {
                double f = Math.pow(10d, 7);
                Double b = Math.round(num * f) / f;
                return b + "";
            }
        };

        // post returns null when the point is dropped. Otherwise the PostData is turned into JSON
        // by GsonHelper and sent as bytes in the platform default charset (UTF-8 on Android).
        if (context != null) {
            Object data = post.post();
            if (data != null) {
                ACCSManager.sendData(context, Login.getUserId(), "wdktmsPoiTransfer",
                        GsonHelper.buildGson().toJson(data).getBytes(), "");
            }
        }
    }

    /**
     * Creates the directory when it is missing. The return value only says whether the directory
     * exists or was created, not whether the write worked, and write exceptions are swallowed.
     * println plus the extra "\n" leaves a blank line after each timestamped entry.
     */
    private boolean writeFile(String arg, String path, String name) {
        File file = new File(path);
        boolean exist = file.exists();
        if (!exist) {
            exist = file.mkdirs();
        }
        try {
            if (exist) {
                file = new File(file, name);
                PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true))));
                try {
                    pw.println(new Date(System.currentTimeMillis()) + ": " + arg + "\n");
                } finally {
                    pw.flush();
                    pw.close();
                }
            }
        } catch (Exception ignore) {
        }
        return exist;
    }

    /**
     * 判断是否可以选择放弃定位事件
     *
     * @param curLng longitude
     * @param curLat latitude
     * @return true or false
     */
    private boolean abandon(double curLng, double curLat) {
        // The first report, with no stored position, is never dropped. A point exactly at
        // REF_DISTANCE is still reported; only strictly smaller distances return true. Arguments
        // go to LocationHelper.distance in (lng, lat) order.
        Double oldLng = (Double) get("record_oldLng");
        Double oldLat = (Double) get("record_oldLat");

        if (oldLng == null || oldLat == null) {
            return false;
        }

        double distance = LocationHelper.distance(curLng, curLat, oldLng, oldLat);
        return Double.compare(distance, REF_DISTANCE) < 0;
    }

    /**
     * The task is stored under "global_task" so onActivityResult can find it after the popup
     * closes. KEYS[0] becomes the title row and every later key an option row, in array order.
     * buildDictionary must have run first.
     */
    public void showLocationFailedPopupWindow(final Task task) {
        put("global_task", task);
        LocationFailedPopupWindow.DataWrapper data = new LocationFailedPopupWindow.DataWrapper();
        List<IPopupRender> l = new ArrayList<>();
        int i = 0;
        for (ComparableData key : KEYS) {
            ComparableData value = DICTIONARY.get(key);
            if (i++ == 0) {
                l.add(new PopupTitleInfo(value.key, value.value));
            } else {
                l.add(new PopupOptionInfo(value.key, value.value));
            }
        }
        data.setData(l);
        Intent intent = new Intent(getActivity(), LocationFailedPopupWindow.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, RequestCode.MAIN_ORDER_LIST_LOCATION_FAILED.getVal());
    }

    /**
     * onActivityResult calls run(true) when the returned value matches KEYS[1] and run(false) when
     * it matches KEYS[2].
     */
    public static interface Task {
        void run(boolean abandon);
    }

    /**
     * Ordering and equality inside the TreeMap depend only on id, so DICTIONARY.get returns the
     * entry with the same id whatever its key or value.
     */
    private static final class ComparableData implements Comparable<ComparableData> {
        private long id;
        String key;
        int value;

        public ComparableData(long id, String key, int value) {
            this.id = id;
            this.key = key;
            this.value = value;
        }

        private String getKey() {
            return key;
        }

        private int getValue() {
            return value;
        }

        /**
         * 从小到大
         */
        @Override
        public int compareTo(@NonNull ComparableData comparableData) {
            // Compares ids directly rather than subtracting them, so a long difference never has
            // to be cast to int.
            return id < comparableData.id ? -1 : (id > comparableData.id ? 1 : 0);
        }
    }

    /**
     * The Serializable form of a batch that toWrapper builds and showBatchInfo displays. cargos is
     * null unless set; toWrapper always sets it.
     */
    public static final class BatchInfoWrapper implements Serializable {
        private static final long serialVersionUID = -6412685487481655131L;
        private String batch;
        private String batchInfo;
        private List<BatchInfoWrapper.Cargo> cargos;

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getBatchInfo() {
            return batchInfo;
        }

        public void setBatchInfo(String batchInfo) {
            this.batchInfo = batchInfo;
        }

        public List<BatchInfoWrapper.Cargo> getCargos() {
            return cargos;
        }

        public void setCargos(List<BatchInfoWrapper.Cargo> cargos) {
            this.cargos = cargos;
        }

        /**
         * One cage and its package ids. packages may be null when the source cargo had none.
         */
        public static final class Cargo implements Serializable {
            private static final long serialVersionUID = -2374347860537884430L;
            private String name;
            private List<String> packages;

            public List<String> getPackages() {
                return packages;
            }

            public void setPackages(List<String> packages) {
                this.packages = packages;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String toString() {
                return "Cargo{" +
                        "packages=" + packages +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }

    /**
     * Returns when no activity is attached. Only one batch dialog is tracked, under
     * "batch_info_wrapper": an earlier one still showing is dismissed and replaced. A null wrapper
     * gives empty texts and an empty list.
     */
    private void showBatchInfo(BatchInfoWrapper batchInfoWrapper) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Dialog dialog = (Dialog) get("batch_info_wrapper");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.CustomedDialogTheme);
        put("batch_info_wrapper", dialog);
        dialog.setContentView(R.layout.dialog_batch_b2c_info);
        TextView tvBatch = (TextView) dialog.findViewById(R.id.batch);
        TextView tvBatchInfo = (TextView) dialog.findViewById(R.id.batch_info);
        tvBatch.setText(batchInfoWrapper == null ? "" : batchInfoWrapper.getBatch());
        tvBatchInfo.setText(batchInfoWrapper == null ? "" : batchInfoWrapper.getBatchInfo());
        final ForegroundShowView foreground = (ForegroundShowView) dialog.findViewById(R.id.foreground);
        final LinearLayoutManager lMgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        foreground.setLayoutManager(lMgr);
        // Flattens the batch into a single list: each cargo row is followed directly by its
        // package rows.
        List<IB2CRenderer> renders = new ArrayList<>();
        if (batchInfoWrapper != null) {
            List<BatchInfoWrapper.Cargo> dataCargos = batchInfoWrapper.getCargos();
            if (dataCargos != null) {
                for (BatchInfoWrapper.Cargo cargo : dataCargos) {
                    renders.add(new B2CCargoModel(cargo.getName(), activity));
                    List<String> dataPackages = cargo.getPackages();
                    if (dataPackages != null) {
                        for (String packager : dataPackages) {
                            renders.add(new B2CPackageModel(packager, activity));
                        }
                    }
                }
            }
        }
        final B2CBatchInfoAdapter adapter = new B2CBatchInfoAdapter(activity, renders);
        foreground.setAdapter(adapter);
        final int count = adapter.getItemCount();
        // Enabled only when the list has more than five rows.
        foreground.setEnableAdapting(count > 5);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(activity);
        // Hides the divider below position p when p and p+1 are both type 1, when p is type 0 and
        // p+1 is type 1, or when p is type 2. The last row always returns false. For example,
        // types [0,1,1,0] hide the dividers at 0 and 1 and keep those at 2 and 3.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return position >= 0 && position < adapter.mData.size() - 1
                        && (1 == adapter.mData.get(position).getType()
                        && 1 == adapter.mData.get(position + 1).getType()
                        || 0 == adapter.mData.get(position).getType()
                        && 1 == adapter.mData.get(position + 1).getType()
                        || 2 == adapter.mData.get(position).getType());
            }
        };
        // Every position uses the same thin divider drawable.
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return ContextCompat.getDrawable(adapter.mContext, R.drawable.scan_b2c_batch_info_divider_thin);
            }
        };
        foreground.addItemDecoration(builder.build());
        foreground.setHasFixedSize(true);

        /**
         * 遮罩
         */
        final View mask = dialog.findViewById(R.id.mask);
        TextView warning = (TextView) dialog.findViewById(R.id.warning);
        // The one-argument Html.fromHtml is deprecated from API 24; FROM_HTML_MODE_LEGACY keeps
        // the older parsing behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            warning.setText(Html.fromHtml(getString(R.string.fragment_b2c_scan_batch_warning)));
        } else {
            warning.setText(Html.fromHtml(getString(R.string.fragment_b2c_scan_batch_warning), Html.FROM_HTML_MODE_LEGACY));
        }
        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
        // Dismisses whichever dialog is currently stored under the key, which is the one created
        // last.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) get("batch_info_wrapper")).dismiss();
            }
        });

        // Stays gone until the layout pass shows whether every row fits.
        mask.setVisibility(View.GONE);
        // The first callback sizes the window: the list height is capped at 300dp, 250dp is added
        // for the other elements, and the width is 330dp. For example, at 2px per dp a list of
        // 800px is capped to 600, giving a height of 1100 and a width of 660. setLayout causes
        // another layout pass, and that pass runs the else branch once.
        foreground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 首次布局时调整对话框尺寸
            private boolean bangbang = true;

            @Override
            public void onGlobalLayout() {
                if (bangbang) {
                    Dialog d = (Dialog) get("batch_info_wrapper");
                    d.getWindow().setGravity(Gravity.CENTER);
                    // body height max is 300dp, 但需要加上一些其余元素高度
                    float maxHeight = dp2px(300);
                    float height = foreground.getHeight();
                    if (maxHeight < height) {
                        height = maxHeight;
                    }
                    height += dp2px(250);
                    bangbang = false;
                    d.getWindow().setLayout((int) (dp2px(330) + 0.5f), (int) (height + 0.5f));
                } else {
                    // Shows the mask when some rows are not fully visible. For example, with count
                    // 8 and last fully visible position 4, 5 ≠ 8, so the mask appears. After that
                    // the scroll listener keeps the mask in step with scrolling.
                    if (count != 0 && count != lMgr.findLastCompletelyVisibleItemPosition() + 1) {
                        mask.setVisibility(View.VISIBLE);
                    }
                    foreground.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            mask.setVisibility(count != 0 && count == lMgr.findLastCompletelyVisibleItemPosition() + 1
                                    ? View.GONE : View.VISIBLE);
                        }
                    });
                    // Uses the older removal method up to API 16, then the newer one, so this
                    // listener runs only those two passes.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                        foreground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        foreground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        // Not cancelable, so the back key does not close the dialog; the cross is the way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Does nothing until refreshUI has built mOverlayData. Each holder logs a UT event,
        // animates its own arrow, loads its category's options and scrolls the menu to the top. A
        // tap on the mask closes whichever menu is open.
        if (mOverlayData != null) {
            switch (v.getId()) {
                case R.id.left_holder:
                    UTStringUtil.controlEvent("Page_Task", "task_menu");
                    switchTriangle(mViewHolder.rightTriangle, mViewHolder.leftTriangle);
                    mOverlayListAdapter.setData(OverlayInfo.Type.Category.LEFT);
                    mViewHolder.overlayList.smoothScrollToPosition(0);
                    break;
                case R.id.right_holder:
                    UTStringUtil.controlEvent("Page_Task", "sequence_menu");
                    switchTriangle(mViewHolder.leftTriangle, mViewHolder.rightTriangle);
                    mOverlayListAdapter.setData(OverlayInfo.Type.Category.RIGHT);
                    mViewHolder.overlayList.smoothScrollToPosition(0);
                    break;
                case R.id.mask:
                    reset();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Flips each arrow that is pointing up and not animating. When the animation ends, its
     * callback fades the mask according to that arrow's new state.
     */
    private void reset() {
        final ArrowView left = mViewHolder.leftTriangle;
        if (left.isStable() && ArrowView.State.STATE_UP == left.getState()) {
            left.doAnimation(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrHide(left.getState(), mViewHolder.mask.getVisibility(), mViewHolder.mask);
                }
            });
        }
        final ArrowView right = mViewHolder.rightTriangle;
        if (right.isStable() && ArrowView.State.STATE_UP == right.getState()) {
            right.doAnimation(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrHide(right.getState(), mViewHolder.mask.getVisibility(), mViewHolder.mask);
                }
            });
        }
    }

    /**
     * Does nothing while either arrow is animating. Animates the target arrow, and its callback
     * picks the arrow by view id to decide the mask. If the other arrow is up and its state equals
     * the target's after the target's animation has started, it is flipped as well, either now or
     * as a pending task once it is stable.
     */
    private void switchTriangle(final ArrowView from, final ArrowView to) {
        if (from.isStable() && to.isStable()) {
            to.doAnimation(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.left_triangle:
                            showOrHide(mViewHolder.leftTriangle.getState(), mViewHolder.mask.getVisibility(), mViewHolder.mask);
                            break;
                        case R.id.right_triangle:
                            showOrHide(mViewHolder.rightTriangle.getState(), mViewHolder.mask.getVisibility(), mViewHolder.mask);
                            break;
                        default:
                            break;
                    }
                }
            });
            if (ArrowView.State.STATE_UP == from.getState() && from.getState() == to.getState()) {
                if (from.isStable()) {
                    from.doAnimation(null);
                } else {
                    from.setPendingTask(new Runnable() {
                        @Override
                        public void run() {
                            from.doAnimation(null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Fades the mask in only when the arrow is up and the mask is INVISIBLE, and out only when the
     * arrow is down and the mask is VISIBLE. A GONE mask, or any other mix, is left as it is.
     */
    private void showOrHide(ArrowView.State state, int visibility, View mask) {
        if (ArrowView.State.STATE_UP == state && View.INVISIBLE == visibility) {
            mask.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_order_list_dropdown_fade_in));
            mask.setVisibility(View.VISIBLE);
        } else if (ArrowView.State.STATE_DOWN == state && View.VISIBLE == visibility) {
            mask.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_order_list_dropdown_fade_out));
            mask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (RequestCode.convert(requestCode)) {
            case MAIN_ORDER_LIST_LOCATION_FAILED:
                if (data != null) {
                    // A missing "value" extra reads as -1. For example, if KEYS[1] held value 1, a
                    // returned 1 runs the task with true. A value matching neither option only
                    // hides the progress, and so does a null Intent.
                    int action = data.getIntExtra("value", -1);
                    Task task = (Task) get("global_task");
                    if (DICTIONARY.get(KEYS[1]).value == action) {
                        if (task != null) {
                            task.run(true);
                        }
                    } else if (DICTIONARY.get(KEYS[2]).value == action) {
                        if (task != null) {
                            task.run(false);
                        }
                    } else {
                        this.getCallback().hideProgress();
                    }
                } else {
                    this.getCallback().hideProgress();
                }
            default:
                break;
        }

        // Every request code, not just the popup's, reaches the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFiltered(Editable key) {
        if (mOrderListData == null || mOrderListData.getOrderList() == null || mOrderListData.getOrderList().isEmpty()) {
            return;
        }

        String keyword = String.valueOf(key);
        if (TextUtils.isEmpty(keyword)) {
            mOrderListAdapter.setData(mListOrderParser.wrapper(mOrderListData.getOrderList()));
            mOrderListAdapter.setShowSearch(false, keyword);
        } else {
            // 按联系电话匹配, 关键字需出现在第8位及之后
            List<OrderModel> result = new ArrayList<>();
            for (OrderModel model : mOrderListData.getOrderList()) {
                // Matches on the last place the keyword appears in the phone number, which must be
                // at index 7 or later. For example, in "13800001234" the keyword "1234" sits at 7
                // and matches, while "138" sits only at 0 and does not.
                if (model.getContact_tel().lastIndexOf(keyword) >= 7) {
                    result.add(model);
                }
            }
            mOrderListAdapter.setData(mListOrderParser.wrapper(result));
            mOrderListAdapter.setShowSearch(true, keyword);
        }
    }

    /**
     * convertBy maps an int back to its constant by scanning values(). For example, 1 gives
     * DOWN_LOAD and any unknown value, such as 7, gives NONE.
     */
    public static enum RequestType {
        NONE(-1),
        INIT_LOAD(0),
        DOWN_LOAD(1),
        UP_LOAD(2);

        private int val;

        RequestType(int val) {
            this.val = val;
        }

        final int getVal() {
            return val;
        }

        static RequestType convertBy(int val) {
            RequestType[] types = RequestType.values();
            for (RequestType type : types) {
                if (val == type.getVal()) {
                    return type;
                }
            }
            return NONE;
        }
    }

    /**
     * Only works inside FFMainOrderFragment. Every outcome callback stops the loading animation
     * when its extra or IContext entry is an ILoadingHost. onRequest keeps the Request so that
     * getRequest can return it. Only onSuccess feeds the reply back into refreshUI.
     */
    private void onDownLoadRequest(final ILoadingHost host) {
        if (getParentFragment() instanceof FFMainOrderFragment) {
            ((FFMainOrderFragment) getParentFragment()).refreshUI(host, new EmptyResponse(getCallback().getGlobalContext()) {
                private Request request;

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> extras) {
                    Object context = extras.get(IContext.class);
                    if (context instanceof ILoadingHost) {
                        ((ILoadingHost) context).abortLoadingAnimation();
                    }
                }

                @Override
                public void onRequest(Map<Class<?>, Object> extras) {
                    request = (Request) extras.get(IRequest.class);
                }

                @Override
                public void onFrequent(Map<Class<?>, Object> extras) {
                    Object context = extras.get(IContext.class);
                    if (context instanceof ILoadingHost) {
                        ((ILoadingHost) context).abortLoadingAnimation();
                    }
                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public boolean showToastWhenError() {
                    return true;
                }

                @Override
                public void onSystemError(int requestId, MtopResponse response, Object extra) {
                    if (extra instanceof ILoadingHost) {
                        ((ILoadingHost) extra).abortLoadingAnimation();
                    }
                }

                @Override
                public void onSuccess(int requestId, MtopResponse response, BaseOutDo data, Object extra) {
                    if (extra instanceof ILoadingHost) {
                        ((ILoadingHost) extra).abortLoadingAnimation();
                    }
                    // The outer this is needed to reach the fragment's refreshUI from inside the
                    // anonymous response. Concatenating with "" turns the data JSON object into
                    // its string form.
                    FFMainOrderListFragment.this.refreshUI(response.getDataJsonObject() + "");
                }

                @Override
                public void onError(int requestId, MtopResponse response, Object extra) {
                    if (extra instanceof ILoadingHost) {
                        ((ILoadingHost) extra).abortLoadingAnimation();
                    }
                }
            });
        }
    }

    /**
     * 刷新
     *
     * @param args 附加参数
     */
    private void refreshUISecure(Object... args) {
        // The shipping order JSON is stored under the string form of WorkStatus.SHIPPING. When it
        // is missing, "" makes refreshUI redraw only from the cache.
        Object val = this.get(DeliveryManInfo.WorkStatus.SHIPPING + "");
        refreshUI(val == null ? "" : (String) val, args);
    }

    /**
     * 刷新
     *
     * @param args 附加参数
     */
    @Override
    public void refreshUI(String json, Object... args) {
        // Redraws from the cached raw orders first, so the list shows at once even when the JSON
        // is empty or not yet parsed.
        refreshUIWithCache();

        if (!TextUtils.isEmpty(json) && mListOrderParser != null) {
            // 解析
            mListOrderParser.parse(json);
            List<OrderModel> rawOrders = mListOrderParser.getRawOrders();
            List<ListOrder> orders = mListOrderParser.getOrders();
            List<OrderTag> tags = mListOrderParser.getTags();
            OrderUtil orderUtil = OrderUtil.getInstance();
            // The OrderUtil singleton lists are cleared and refilled so that they mirror only this
            // latest parse.
            orderUtil.mOrders.clear();
            orderUtil.mTags.clear();
            orderUtil.mOrders.addAll(rawOrders);
            orderUtil.mTags.addAll(tags);
            mOrderListData.initOrders(rawOrders);
            FFOrderCache orderCache = FFOrderCache.getInstance();
            if (rawOrders == null) {
                orderCache.mOrderModels = new ArrayList<>();
            } else {
                orderCache.mOrderModels = rawOrders;
            }
            // The total raw order count, not the filtered count, becomes FFOrderCount and later
            // the tab badge through initCoreData.
            int count = rawOrders.size();
            FFOrderCount.getInstance().setCount(count);

            // Stored so that location reports, cache redraws and anything else using these keys
            // see the latest parse.
            put(KEY_MAIN_ORDER_LIST_RAW, rawOrders);
            put(KEY_MAIN_ORDER_LIST, orders);
            put(KEY_MAIN_ORDER_LIST_TAG, tags);

            // A one-element array used as an out-parameter. The code right after
            // OverlayInfo.getData reads refCell[0], so getData must have set it.
            CommonModel[] refCell = new CommonModel[1];
            mOverlayData = OverlayInfo.getData(new OnClickListener() {
                @Override
                public void onClick(OverlayInfo info) {
                    OverlayInfo.Type.Category category = info.getType().getCategory();
                    CommonModel cm = info.getCommonModel();
                    // Acts only on an option that is not already selected in its category. The old
                    // position is read before setSelected; read after it, it would equal the new
                    // one and the old row would not be redrawn. reset always runs afterwards and
                    // closes the menu.
                    if (info != cm.getSelected(info.getType().getCategory())) {
                        OverlayInfo left = cm.getSelected(OverlayInfo.Type.Category.LEFT);
                        OverlayInfo right = cm.getSelected(OverlayInfo.Type.Category.RIGHT);
                        switch (category) {
                            case LEFT:
                                left = info;
                                mViewHolder.leftHint.setText(info.getName());
                                break;
                            case RIGHT:
                                right = info;
                                mViewHolder.rightHint.setText(info.getName());
                        }
                        int val = info.getPos();
                        int prev = cm.getSelected(info.getType().getCategory()).getPos();
                        cm.setSelected(category, info);
                        mOverlayListAdapter.notifyItemChanged(val);
                        mOverlayListAdapter.notifyItemChanged(prev);
                        if (getParentFragment() instanceof OnSearchListener) {
                            ((OnSearchListener) getParentFragment()).onSearch("");
                        }
                        initCoreData(left, right);
                    }
                    reset();
                }
            }, refCell);
            mOverlayListAdapter.mData = mOverlayData;
            // On the first load the menu opens on the LEFT category; later refreshes keep
            // whichever category was last shown.
            if (mOverlayListAdapter.mCurrentCategory == null) {
                mOverlayListAdapter.mCurrentCategory = OverlayInfo.Type.Category.LEFT;
            }
            mOverlayListAdapter.refreshUI(mOverlayListAdapter.mCurrentCategory);

            // Applies the current left and right selections to the newly parsed orders.
            initCoreData(refCell[0].getSelected(OverlayInfo.Type.Category.LEFT), refCell[0].getSelected(OverlayInfo.Type.Category.RIGHT));
        }
    }

    /**
     * Asks the parent FFMainOrderFragment to attach the fragment of the given type; the attach
     * callback does nothing.
     */
    private void makeParentSwitch(FFMainOrderFragment.FragmentType type) {
        Fragment parent = getParentFragment();
        if (parent instanceof FFMainOrderFragment) {
            ((FFMainOrderFragment) parent).attachFragment(type, new AttachFragmentPendingTask() {
                @Override
                public void onAttached(FFBaseFragment cur, FFBaseFragment att) {
                }
            });
        }
    }

    /**
     * Redraws from the raw orders stored under KEY_MAIN_ORDER_LIST_RAW. Any exception, such as a
     * wrong stored type or a parser not yet created, is swallowed, so an error leaves the list
     * unchanged.
     */
    private void refreshUIWithCache() {
        try {
            /**
             * 刷新缓存列表
             */
            List<OrderModel> rawOrders = (List<OrderModel>) get(KEY_MAIN_ORDER_LIST_RAW);
            if (rawOrders != null) {
                mOrderListData.initOrders(rawOrders);
                mOrderListAdapter.setData(mListOrderParser.wrapper(mOrderListData.getOrderList()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The left option's type value sets which orders are shown and the right option's type value
     * sets their sort order; the list is then rebuilt from mOrderListData. The tab shows the
     * stored total count.
     */
    private void initCoreData(OverlayInfo left, OverlayInfo right) {
        mViewHolder.leftHint.setText(left.getName());
        mViewHolder.rightHint.setText(right.getName());
        mOrderListData.changeShowType(left.getType().getVal());
        mOrderListData.changeSortType(right.getType().getVal());
        mOrderListAdapter.setData(mListOrderParser.wrapper(mOrderListData.getOrderList()));
        getCallback().refreshTab(FFOrderCount.getInstance().getCount());
    }

    /**
     * Holds the views found in getBodyContent; the fragment reads and writes these fields
     * directly.
     */
    private static final class ViewHolder {
        private View leftHolder;
        private TextView leftHint;
        private ArrowView leftTriangle;
        private View rightHolder;
        private TextView rightHint;
        private ArrowView rightTriangle;
        private ForegroundShowView foreground;
        private BackgroundShowView background;
        private View mask;
        private RecyclerView overlayList;

        private View getLeftHolder() {
            return leftHolder;
        }

        private void setLeftHolder(View leftHolder) {
            this.leftHolder = leftHolder;
        }

        private TextView getLeftHint() {
            return leftHint;
        }

        private void setLeftHint(TextView leftHint) {
            this.leftHint = leftHint;
        }

        private ArrowView getLeftTriangle() {
            return leftTriangle;
        }

        private void setLeftTriangle(ArrowView leftTriangle) {
            this.leftTriangle = leftTriangle;
        }

        private View getRightHolder() {
            return rightHolder;
        }

        private void setRightHolder(View rightHolder) {
            this.rightHolder = rightHolder;
        }

        private TextView getRightHint() {
            return rightHint;
        }

        private void setRightHint(TextView rightHint) {
            this.rightHint = rightHint;
        }

        private ArrowView getRightTriangle() {
            return rightTriangle;
        }

        private void setRightTriangle(ArrowView rightTriangle) {
            this.rightTriangle = rightTriangle;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private View getMask() {
            return mask;
        }

        private void setMask(View mask) {
            this.mask = mask;
        }

        private RecyclerView getOverlayList() {
            return overlayList;
        }

        private void setOverlayList(RecyclerView overlayList) {
            this.overlayList = overlayList;
        }
    }
}
