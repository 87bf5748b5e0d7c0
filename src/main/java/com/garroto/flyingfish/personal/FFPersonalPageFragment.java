/*
 * Builds a personal page as a vertical list of row models kept in a TreeMap keyed by DataKey, so
 * rows sort by module order and then by position. Whenever the fragment is visible (resume,
 * unhide, heartbeat or an external refresh), refreshUI first renders from an empty payload when a
 * token exists and then requests the account data. The reply's "ret" text is parsed into a
 * Personal, the checkData steps add or drop row models to match the courier's state, and the
 * parseDataFor steps fill them before the adapter gets the map. The map is reused across renders
 * through the fragment's put/get store, and a logout event removes that key from the callback's
 * memory cache. Row clicks come back through onClick, which opens screens or runs the queue,
 * dequeue and sign-in flows; each flow toggles its button and progress around its request.
 */
package com.garroto.flyingfish.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.FFAccountDetailActivity;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.history_new.FFHistoryOrderListActivity;
import com.garroto.flyingfish.mtop.model.personal.DayDemandInfo;
import com.garroto.flyingfish.mtop.model.personal.DayWarehouseDemandInfo;
import com.garroto.flyingfish.mtop.model.personal.DemandInfoDTO;
import com.garroto.flyingfish.mtop.model.personal.Personal;
import com.garroto.flyingfish.mtop.model.personal.StatisticData;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request3.MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsMyaccountRequest;
import com.garroto.flyingfish.performance.FFPerformanceActivity;
import com.garroto.flyingfish.personal.adapter.FFPersonalPageAdapter;
import com.garroto.flyingfish.personal.adapter.FFWorkListAdapter;
import com.garroto.flyingfish.personal.model.main.AccountModel;
import com.garroto.flyingfish.personal.model.main.AvatarModel;
import com.garroto.flyingfish.personal.model.main.BaseModel;
import com.garroto.flyingfish.personal.model.main.HistoryModel;
import com.garroto.flyingfish.personal.model.main.HistoryOrderModel;
import com.garroto.flyingfish.personal.model.main.IRenderer;
import com.garroto.flyingfish.personal.model.main.NoWorkModel;
import com.garroto.flyingfish.personal.model.main.PurposeStoreModel;
import com.garroto.flyingfish.personal.model.main.QueueModel;
import com.garroto.flyingfish.personal.model.main.SettingModel;
import com.garroto.flyingfish.personal.model.main.WalletModel;
import com.garroto.flyingfish.personal.model.main.WorkBodyModel;
import com.garroto.flyingfish.personal.model.main.WorkHeaderModel;
import com.garroto.flyingfish.personal.model.main.WorkItemModel;
import com.garroto.flyingfish.queue.IQueue;
import com.garroto.flyingfish.queue.IQueueCallback;
import com.garroto.flyingfish.queue.QueueCallback;
import com.garroto.flyingfish.rush_hour.FFRushHourActivity;
import com.garroto.flyingfish.settings.FFSettingsActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.wallet.MyWalletActivity;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 个人页
 */
public class FFPersonalPageFragment extends FFBaseFragment
        implements BaseModel.OnClickListener {

    /**
     * Used as the tlog tag in request parameters and as the queue tag returned by each
     * QueueCallback in this class, the nested one included.
     */
    private static final String TAG = "FFPersonalPageFragment";

    /**
     * Key under which the TreeMap of row models is stored with put and read back with get, so the
     * same model instances survive between renders. checkData and errorRender create the map on
     * first use, when get returns null.
     */
    private static final String KEY_PERSONAL_PAGE_DATA = "personal_page_data";

    /**
     * item类型
     */
    public enum ItemType {
        //生鲜
        FRESH("生鲜"),
        //外卖
        BENTO("外卖"),
        //B2C
        B2C("B2C"),
        //未知
        UNKNOWN("null");

        /**
         * Label matched against StatisticData types. UNKNOWN carries the four-letter text "null",
         * which only matches an incoming type spelled that way, not a Java null.
         */
        private String val;

        public final String getVal() {
            return val;
        }

        /**
         * Linear search over the constants comparing labels with equals, so matching is exact and
         * case-sensitive. For example "外卖" gives BENTO, while a null or unlisted type falls
         * through to UNKNOWN, which onClick skips when building performance data.
         */
        public static ItemType convert(final String val) {
            for (final ItemType it : values()) {
                if (it.getVal().equals(val)) {
                    return it;
                }
            }

            return UNKNOWN;
        }

        ItemType(final String val) {
            this.val = val;
        }
    }

    /**
     * Holds the four views found in fragment_personal_page. getBodyContent fills it once, and only
     * the foreground list is configured further in this class.
     */
    private static final class ViewHolder {
        /**
         * header
         */
        HeaderView header;
        /**
         * footer
         */
        FooterView footer;
        /**
         * 背景, 忽略的header部分
         */
        BackgroundShowView background;
        /**
         * 前景, 除忽略的header部分外, 都用于展示
         */
        ForegroundShowView foreground;
    }

    private final ViewHolder mHolder = new ViewHolder();

    @Override
    protected void showOrHideContent() {
        // The base header and footer from getHeader and getFooter are always hidden, because the
        // page's own layout brings its own header and footer views.
        this.getHeader().setVisibility(View.GONE);
        this.getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, final LayoutInflater inflater,
                                  final FrameLayout body) {
        // Inflated without attaching: the view is returned to the caller rather than added to body
        // here.
        View rootView = inflater.inflate(R.layout.fragment_personal_page, body, false);

        mHolder.header = (HeaderView) rootView.findViewById(R.id.header);
        mHolder.footer = (FooterView) rootView.findViewById(R.id.footer);
        mHolder.background = (BackgroundShowView) rootView.findViewById(R.id.background);
        mHolder.foreground = (ForegroundShowView) rootView.findViewById(R.id.foreground);

        final LinearLayoutManager manager =
                new LinearLayoutManager(this.getCallback().getGlobalContext(),
                        1 /* vertical */, false);
        mHolder.foreground.setLayoutManager(manager);

        // The adapter must exist before any divider is drawn, since both providers below read
        // mAdapter.mData and mAdapter.mContext on each call.
        mAdapter = new FFPersonalPageAdapter(this.getActivity());
        final HorizontalDividerItemDecoration.Builder builder =
                new HorizontalDividerItemDecoration.Builder(this.getCallback().getGlobalContext());
        // Decides per row whether the divider below it is hidden by comparing the row's module
        // with the next row's module. Rows after AVATAR lose their divider unless the next row is
        // a menu row (WALLET, HISTORY_ORDER, PURPOSE_STORE, ACCOUNT or SETTING), and rows of QUEUE
        // always lose it.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(final int position, final RecyclerView parent) {
                try {
                    // Keys are copied in the map's iteration order. When the map is the TreeMap
                    // built in this class, that is DataKey order, and the providers treat it as
                    // the adapter position order.
                    final DataKey[] dks =
                            mAdapter.mData.keySet().toArray(new DataKey[0]);

                    // The last row and any out-of-range position keep their divider. The bound is
                    // size - 1 because the neighbour at position + 1 must exist.
                    if (position < 0 || position >= mAdapter.mData.keySet().size() - 1) {
                        return false;
                    }

                    final Module current = dks[position].getModule();
                    final Module neighbor = dks[position + 1].getModule();
                    // Example: keys AVATAR(0) then HISTORY(0) at positions 0 and 1 hide the
                    // divider at 0; AVATAR(0) followed by WALLET(0) keeps it, and the drawable
                    // provider makes it thick.
                    if ((Module.AVATAR == current && Module.WALLET != neighbor
                            && Module.HISTORY_ORDER != neighbor && Module.PURPOSE_STORE != neighbor
                            && Module.ACCOUNT != neighbor && Module.SETTING != neighbor)
                            || Module.QUEUE == current) {
                        return true;
                    }
                } catch (Exception e) {
                    // hide the divider when the data cannot be read
                    return true;
                }

                return false;
            }
        };
        // Picks the divider drawable for each row from the same current/neighbour pair used by the
        // visibility provider. There are three styles: thick, history thin and ordinary thin, with
        // thin also used as the fallback.
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(final int position, final RecyclerView parent) {
                try {
                    final DataKey[] dks =
                            mAdapter.mData.keySet().toArray(new DataKey[0]);

                    // Same bound as the visibility check: a row without a following neighbour gets
                    // the ordinary thin divider.
                    if (position < 0 || position >= mAdapter.mData.keySet().size() - 1) {
                        return ContextCompat.getDrawable(mAdapter.mContext,
                                R.drawable.personal_page_divider_thin);
                    }

                    final Module current = dks[position].getModule();
                    final Module neighbor = dks[position + 1].getModule();
                    // Thick dividers separate the avatar from a menu row and follow every
                    // WORK_BODY row whatever comes next, so a WORK_BODY row followed by WALLET
                    // gets a thick line.
                    if ((Module.AVATAR == current && (Module.WALLET == neighbor
                            || Module.HISTORY_ORDER == neighbor || Module.PURPOSE_STORE == neighbor
                            || Module.ACCOUNT == neighbor || Module.SETTING == neighbor))
                            || Module.WORK_BODY == current) {
                        return ContextCompat.getDrawable(mAdapter.mContext,
                                R.drawable.personal_page_divider_thick);
                    } else if (Module.HISTORY == current && Module.HISTORY == neighbor) {
                        // Two consecutive HISTORY rows, such as keys (0, HISTORY) and (1,
                        // HISTORY), use the history-specific thin divider.
                        return ContextCompat.getDrawable(mAdapter.mContext,
                                R.drawable.personal_page_history_divider_thin);
                    }

                    return ContextCompat.getDrawable(mAdapter.mContext,
                            R.drawable.personal_page_divider_thin);
                } catch (Exception e) {
                    // Uses the callback's global context instead of the adapter's, so this
                    // fallback does not depend on reading mAdapter.
                    return ContextCompat.getDrawable(getCallback().getGlobalContext(),
                            R.drawable.personal_page_divider_thin);
                }
            }
        };
        mHolder.foreground.addItemDecoration(builder.build());
        mHolder.foreground.setHasFixedSize(true);
        mHolder.foreground.setAdapter(mAdapter);

        return rootView;
    }

    /**
     * Created in getBodyContent. The row models built in the checkData steps and errorRender
     * receive it, and render, errorRender and the divider providers read it, so these paths assume
     * getBodyContent has already run.
     */
    private FFPersonalPageAdapter mAdapter;

    @Override
    public void onResume() {
        super.onResume();

        // Only a visible page reloads. A hidden one refreshes later through
        // onHiddenChanged(false).
        if (!hidden()) {
            this.refreshUI();
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // Refreshes when the page becomes visible again, so data missed while hidden is fetched
        // then.
        if (!hidden) {
            this.refreshUI();
        }
    }

    @Override
    protected void onHeartBeat(final FFBaseActivity.HeartBeatEvent event) {
        // Heartbeat events keep the page current while it is on screen and are ignored while
        // hidden.
        if (!hidden()) {
            this.refreshUI();
        }
    }

    @Override
    public void refreshUI(final String op, final Object... params) {
        // The op and params arguments are ignored. Any external refresh request becomes a full
        // reload when the page is visible.
        if (!hidden()) {
            this.refreshUI();
        }
    }

    /**
     * preRender runs only with a non-empty token, but the request below is sent whenever a global
     * context exists, carrying whatever token was read here. The reply is handled by the
     * EmptyResponse built further down.
     */
    private void refreshUI() {
        final String token = DeliveryManInfo.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            this.preRender();
        }

        final Context context = this.getCallback().getGlobalContext();
        if (null != context) {
            // Request parameters travel as one map keyed by interface class. It is filled with
            // ILocation, IRequest.Type, IRequest, IContext and IResponse entries before request is
            // called.
            final Map<Class<?>, Object> param = new ArrayMap<>();

            // Each ILocation method here returns false or does nothing. The sign-in request
            // differs: there open, location and lngAndLat return true and the coordinates are
            // recorded.
            param.put(ILocation.class, new ILocation() {
                @Override
                public boolean getGeo(final String absent, final String... args) {
                    return false;
                }

                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(final Runnable open) {
                }

                @Override
                public boolean location() {
                    return false;
                }

                @Override
                public void onLocation() {
                }

                @Override
                public void onIgnore() {
                }

                @Override
                public boolean error(final String... args) {
                    return false;
                }

                @Override
                public boolean error(final double lng, final double lat, final String... args) {
                    return false;
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean lngAndLat(final double lng, final double lat, final String... args) {
                    return false;
                }
            });
            // Tags this call as the page-list type; sign uses SIGNED for its own call.
            param.put(IRequest.Type.class, IRequest.Type.PERSONAL_PAGE_LIST);

            // 设置Request
            final MtopWdkTmsMyaccountRequest request = new MtopWdkTmsMyaccountRequest();

            // The token was read once at the top of refreshUI, so a token that changes during this
            // call is picked up only by the next refresh.
            request.setToken(token);

            param.put(IRequest.class, request);

            // 设置Context
            param.put(IContext.class, new IParam() {
                @Override
                public Object getContext() {
                    return null;
                }

                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(final String tlog) {
                    return FFPersonalPageFragment.TAG;
                }
            });

            // 设置Response
            param.put(IResponse.class, new EmptyResponse(context) {
                @Override
                public void onRequest(final Map<Class<?>, Object> param) {
                }

                @Override
                public void onFrequent(Map<Class<?>, Object> param) {
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> param) {
                    errorRender();
                }

                @Override
                public Request getRequest() {
                    // Returns the same request object that was put under IRequest, so both entries
                    // refer to one instance.
                    return request;
                }

                @Override
                public void onSuccess(final int action, final MtopResponse response,
                                      final BaseOutDo data, final Object context) {
                    try {
                        // The "ret" field of the reply's data JSON is read as text and passed to
                        // render. Any exception in this step is swallowed, which leaves the rows
                        // already shown.
                        FFPersonalPageFragment.this.render(response.getDataJsonObject().optString("ret")
                        + "");
                    } catch (final Exception e) {
                        // ignore
                    }
                }

                @Override
                public void onError(final int action, final MtopResponse response, final Object context) {
                    errorRender();
                }

                @Override
                public void onSystemError(final int action, final MtopResponse response, final Object context) {
                    errorRender();
                }
            });

            this.request(param);
        }
    }

    /**
     * Fallback render for a failed page request. It reuses or creates the cached map, makes sure
     * the avatar and settings rows exist, marks the avatar INVALID and hands the map to the
     * adapter. Other rows already in the map stay as they were, because nothing is removed here.
     */
    private void errorRender() {
        final Context context = this.getCallback().getGlobalContext();
        if (null != context) {
            Map<DataKey, IRenderer> data = (Map<DataKey, IRenderer>) this.get(KEY_PERSONAL_PAGE_DATA);
            if (null == data) {
                data = new TreeMap<>();
                this.put(KEY_PERSONAL_PAGE_DATA, data);
            }

            final Map<Class<?>, Object> holder = new ArrayMap<>();

            DataKey dk = new DataKey(0, Module.AVATAR);
            AvatarModel am = (AvatarModel) data.get(dk);
            if (null == am) {
                // A new AvatarModel takes the callback's valid and normal flags at this moment. An
                // avatar already in the map keeps the flags it was built with.
                am = new AvatarModel(context,this, mAdapter,
                        this.getCallback().isValid(), this.getCallback().isNormal());
                data.put(dk, am);
            }
            // Status is set on each call, including for an avatar that already existed, so a
            // failed reload shows the INVALID status.
            am.setStatus(IQueue.Status.INVALID);

            dk = new DataKey(0, Module.SETTING);
            SettingModel sm = (SettingModel) data.get(dk);
            if (null == sm) {
                sm = new SettingModel(context, this, mAdapter);
                data.put(dk, sm);
            }

            this.mAdapter.setData(data);
        }
    }

    @Override
    public void onEventMainThread(final FFSettingsActivity.LogoutEvent event) {
        // Removes the entry stored under KEY_PERSONAL_PAGE_DATA from the callback's memory cache
        // on logout. checkData and errorRender create a fresh TreeMap whenever get returns null.
        this.getCallback().getCache().memory.remove(KEY_PERSONAL_PAGE_DATA);
    }

    /**
     * 预加载页面
     */
    private void preRender() {
        // Sends an empty payload through render, the same path the server reply takes.
        this.render("");
    }

    private void render(final String data) {
        // render does nothing without a global context. Otherwise the adapter receives whatever
        // parseData returns, which is null when any step there throws.
        final Context context = FFPersonalPageFragment.this.getCallback().getGlobalContext();
        if (null != context) {
            mAdapter.setData(this.parseData(context, this, data));
        }
    }

    /**
     * Parses the JSON into Personal, then runs checkData before the fill steps, because each fill
     * step casts and writes to a model it expects to find in the map. The fill steps use the same
     * state gates as the matching check steps (valid and normal, plus temporary for the work
     * rows), so the models they look up have just been ensured. Any exception makes the method
     * return null.
     */
    private Map<DataKey, IRenderer> parseData(final Context context, final BaseModel.OnClickListener listener,
                                              final String data) {
        try {
            final Personal person = JSON.parseObject(data, Personal.class);

            final Map<DataKey, IRenderer> result = this.checkData(context, person, listener);

            this.parseDataForAvatar(result, person);
            this.parseDataForHistoryRecord(result, person);
            this.parseDataForQueue(result, person);
            this.parseDataForWorkHeaderAndBody(context, listener, result, person);

            // Stored only after every fill step has finished, so the HistoryModel click in onClick
            // reads the Personal from the last render that got this far.
            this.put("personal", person);

            return result;
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * 每日事务列表
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param adapter  {@link FFWorkListAdapter}
     * @param data     数据
     * @return 每日事务列表
     */
    private List<IRenderer> createWorkList(final Context context, final BaseModel.OnClickListener listener,
                                           final FFWorkListAdapter adapter, final Personal data) {
        /* 获取今日事务列表 */
        final List<DemandInfoDTO> wdis = new ArrayList<>();
        // Flattens each DemandInfoDTO across all warehouses of the day into wdis, skipping null
        // lists at the day, warehouse and demand levels.
        final DayDemandInfo ddi = data.getDayDemandInfo();
        if (null != ddi) {
            final List<DayWarehouseDemandInfo> dwdis = ddi.getDayWarehouseDemandInfo();
            if (null != dwdis) {
                for (final DayWarehouseDemandInfo dwdi : dwdis) {
                    final List<DemandInfoDTO> dditos = dwdi.getDemandInfoDTOs();
                    if (null != dditos) {
                        for (final DemandInfoDTO didto : dditos) {
                            wdis.add(didto);
                        }
                    }
                }
            }
        }

        // Only the first flattened demand becomes a row, so the result holds exactly one renderer:
        // a WorkItemModel when there is any demand, otherwise a NoWorkModel.
        final List<IRenderer> result = new ArrayList<>();

        /* 目前进行的临调事务 */
        if (!wdis.isEmpty()) {
            final DemandInfoDTO wdi = wdis.get(0);
            final WorkItemModel it = new WorkItemModel(context, listener, adapter);
            // The span text is formatted from the demand's start and end through
            // personal_page_work_item_span. The out id is parsed with Utils.parseLongSecure and
            // later sent by sign as the demand id.
            it.setSpan(this.getString(R.string.personal_page_work_item_span,
                    wdi.getStart(), wdi.getEnd()));
            it.setSigned(wdi.isSign());
            it.setSignedTime(wdi.getSignTime());
            it.setOutId(Utils.parseLongSecure(wdi.getDeliveryOperatorDemandDOId()));
            result.add(it);
        } else {
            result.add(new NoWorkModel(context, listener, adapter));
        }

        return result;
    }

    /**
     * Ungated, like checkDataForAvatarModel, so the avatar row is in the map when this runs after
     * checkData. It copies name, picture URL, work status and time span from the Personal.
     */
    private void parseDataForAvatar(final Map<DataKey, IRenderer> data, final Personal person) {
        final AvatarModel am = (AvatarModel) data.get(new DataKey(0, Module.AVATAR));
        am.setName(person.getName());
        am.setAvatar(person.getPicBodyUrl());
        am.setStatus(person.getWorkStatus());
        am.setSpan(person.getTimeInterval());
    }

    /**
     * Splits the statistics into rows of three, one HistoryModel per row keyed (row, HISTORY).
     * With 7 entries, count is 2, so rows 0 and 1 get entries 0-2 and 3-5, and the remainder 1
     * gives row 2 entry 6 alone. checkDataForHistoryRecord sized the rows with the same grouping,
     * so each looked-up model exists.
     */
    private void parseDataForHistoryRecord(final Map<DataKey, IRenderer> data, final Personal person) {
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            final List<StatisticData> sd = person.getStatisticInfoList();
            final int size = (null == sd) ? 0 : sd.size();

            if (0 == size) {
                /* do nothing */
            } else {
                final int count = size / 3;

                int i = 0;
                for (; i < count; ++i) {
                    final List<Pair<String, String>> pairs = new ArrayList<>();

                    final StatisticData it1 = person.getStatisticInfoList().get(i * 3);
                    final HistoryModel hm = (HistoryModel) data.get(new DataKey(i, Module.HISTORY));
                    // Each pair is (type, order) taken from one StatisticData, and the three pairs
                    // keep list order.
                    pairs.add(new Pair<>(it1.getType(), it1.getOrder()));
                    final StatisticData it2 = person.getStatisticInfoList().get(i * 3 + 1);
                    pairs.add(new Pair<>(it2.getType(), it2.getOrder()));
                    final StatisticData it3 = person.getStatisticInfoList().get(i * 3 + 2);
                    pairs.add(new Pair<>(it3.getType(), it3.getOrder()));
                    hm.setData(pairs);
                }

                // After the full-row loop i equals count, so the partial row, if any, uses key
                // (count, HISTORY) and starts at index count * 3.
                final int remainder = size % 3;
                if (0 != remainder) {
                    final List<Pair<String, String>> pairs = new ArrayList<>();
                    StatisticData it = null;
                    final HistoryModel hm = (HistoryModel) data.get(new DataKey(i, Module.HISTORY));

                    switch (remainder) {
                        case 1:
                            it = person.getStatisticInfoList().get(i * 3);
                            pairs.add(new Pair<>(it.getType(), it.getOrder()));
                            hm.setData(pairs);
                            break;
                        case 2:
                            it = person.getStatisticInfoList().get(i * 3);
                            pairs.add(new Pair<>(it.getType(), it.getOrder()));
                            it = person.getStatisticInfoList().get(i * 3 + 1);
                            pairs.add(new Pair<>(it.getType(), it.getOrder()));
                            hm.setData(pairs);
                            break;
                        // The remainder here is 1 or 2, because zero was excluded above, so the
                        // default branch is never taken.
                        default:
                    }
                }
            }
        }
    }

    /**
     * Sets the queue and dequeue buttons from the server flags canQueue and canStopWork. It uses
     * the same gate as checkDataForQueue, so the QueueModel exists.
     */
    private void parseDataForQueue(final Map<DataKey, IRenderer> data, final Personal person) {
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            final QueueModel qm = (QueueModel) data.get(new DataKey(0, Module.QUEUE));
            qm.setQueueEnabled(person.canQueue());
            qm.setDeqeueEnabled(person.canStopWork());
        }
    }

    /**
     * Builds the header text from the day's date and week when the server sent a DayDemandInfo,
     * and otherwise from the callback's calendar with the word for today. It then fills the body
     * with the one-row list from createWorkList.
     */
    private void parseDataForWorkHeaderAndBody(final Context context, final BaseModel.OnClickListener listener,
                                               final Map<DataKey, IRenderer> data, final Personal person) {
        if (this.getCallback().isValid() && this.getCallback().isNormal()
                && DeliveryManInfo.getInstance().isTemporary()) {
            final WorkHeaderModel whm =
                    (WorkHeaderModel) data.get(new DataKey(0, Module.WORK_HEADER));

            String date = null;
            String week = null;

            final DayDemandInfo ddi = person.getDayDemandInfo();
            if (null == ddi) {
                final Calendar now = this.getCallback().getCalendar();
                // Calendar.MONTH is zero-based, hence + 1: a calendar on 5 March gives MONTH 2, so
                // the date is formatted with 3 and 5.
                date = this.getString(R.string.personal_page_work_header_date,
                        now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                week = "今天";
            } else {
                date = ddi.getDate();
                week = ddi.getWeek();
            }
            whm.setWork(this.getString(R.string.personal_page_work_header, date, week));

            final WorkBodyModel wbm = (WorkBodyModel) data.get(new DataKey(0, Module.WORK_BODY));
            // The work-list adapter is read back from the body model's params at index 1 and cast.
            // checkDataForWorkHeaderAndBody builds each WorkBodyModel with a new FFWorkListAdapter
            // as its last argument.
            wbm.setData(this.createWorkList(context, listener,
                    (FFWorkListAdapter) wbm.getParams()[1], person));
        }
    }

    /**
     * Loads the cached row map or creates and stores a TreeMap, lets each check step add missing
     * models or remove ones the current state does not allow, and returns that same map instance.
     * Existing models are never replaced, so their state carries over between renders. In the
     * TreeMap, row order comes from DataKey sorting, not from the order of these calls.
     */
    private Map<DataKey, IRenderer> checkData(final Context context,
                                              final Personal person, final BaseModel.OnClickListener listener) {
        Map<DataKey, IRenderer> data = (Map<DataKey, IRenderer>) this.get(KEY_PERSONAL_PAGE_DATA);
        if (null == data) {
            data = new TreeMap<>();
            this.put(KEY_PERSONAL_PAGE_DATA, data);
        }

        this.checkDataForAvatarModel(context, listener, data, person);
        this.checkDataForHistoryRecord(context, listener, data, person);
        this.checkDataForQueue(context, listener, data, person);
        this.checkDataForWorkHeaderAndBody(context, listener, data, person);
        this.checkDataForWallet(context, listener, data, person);
        this.checkDataForPurposeStore(context, listener, data, person);
        this.checkDataForHistoryOrder(context, listener, data, person);
        this.checkDataForAccountDetail(context, listener, data, person);
        this.checkDataForSettings(context, listener, data, person);

        return data;
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForAvatarModel(final Context context, final BaseModel.OnClickListener listener,
                                         final Map<DataKey, IRenderer> data, final Personal person) {
        // The avatar row is ensured regardless of account state, and person is not used.
        final DataKey dk = new DataKey(0, Module.AVATAR);
        final AvatarModel am = (AvatarModel) data.get(dk);

        if (null == am) {
            final AvatarModel it = new AvatarModel(context,listener, mAdapter,
                    this.getCallback().isValid(), this.getCallback().isNormal());
            data.put(dk, it);
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForHistoryRecord(final Context context, final BaseModel.OnClickListener listener,
                                           final Map<DataKey, IRenderer> data, final Personal person) {
        // Outside the valid-and-normal state the history rows are left exactly as they are.
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            final List<StatisticData> sd = (null == person)
                    ? null : person.getStatisticInfoList();

            if (null == sd || sd.isEmpty()) {
                // With no statistics, removes (0, HISTORY), (1, HISTORY) and so on until a key is
                // missing. This relies on history rows being numbered from 0 without gaps.
                for (int i = 0; null != data.remove(new DataKey(i, Module.HISTORY)); ++i) {
                }
            } else {
                final int size = sd.size();
                int i = 0;

                // Steps by three so each group of up to three entries gets one row: size 7 visits
                // i = 0, 3 and 6 and ensures rows 0, 1 and 2.
                for (; i < size; i += 3) {
                    final DataKey dk = new DataKey(i / 3, Module.HISTORY);
                    final HistoryModel hm = (HistoryModel) data.get(dk);
                    if (null == hm) {
                        final HistoryModel it = new HistoryModel(context, listener, mAdapter);
                        data.put(dk, it);
                    }
                }

                // After the loop i is the first multiple of three not below size (9 for size 7),
                // so i / 3 is the row count, 3. Rows from there upward are removed until a gap, so
                // dropping from 10 entries to 7 deletes row 3.
                for (i /= 3; null != data.remove(new DataKey(i, Module.HISTORY)); ++i) {
                }
            }
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForQueue(final Context context, final BaseModel.OnClickListener listener,
                                   final Map<DataKey, IRenderer> data, final Personal person) {
        // Ensures one queue row for a valid, normal account. When that state is off the map is not
        // touched, so an existing queue row stays.
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            final DataKey dk = new DataKey(0, Module.QUEUE);
            final QueueModel qm = (QueueModel) data.get(dk);

            if (null == qm) {
                final QueueModel it = new QueueModel(context, listener, mAdapter);
                data.put(dk, it);
            }
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForWorkHeaderAndBody(final Context context, final BaseModel.OnClickListener listener,
                                               final Map<DataKey, IRenderer> data, final Personal person) {
        // Work header and body rows exist only for a temporary courier, as reported by the
        // DeliveryManInfo singleton, in the valid-and-normal state. For a non-temporary courier
        // both rows are removed, and outside that state nothing changes.
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            if (DeliveryManInfo.getInstance().isTemporary()) {
                DataKey dk = new DataKey(0, Module.WORK_HEADER);
                final WorkHeaderModel whm = (WorkHeaderModel) data.get(dk);
                if (null == whm) {
                    data.put(dk, new WorkHeaderModel(context, listener, mAdapter));
                }

                dk = new DataKey(0, Module.WORK_BODY);
                final WorkBodyModel wbm = (WorkBodyModel) data.get(dk);
                if (null == wbm) {
                    // The body model gets its own FFWorkListAdapter, separate from mAdapter.
                    // parseDataForWorkHeaderAndBody reads it back from params index 1.
                    data.put(dk, new WorkBodyModel(context, listener, mAdapter,
                            new FFWorkListAdapter(context)));
                }
            } else {
                data.remove(new DataKey(0, Module.WORK_HEADER));
                data.remove(new DataKey(0, Module.WORK_BODY));
            }
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForWallet(final Context context, final BaseModel.OnClickListener listener,
                                    final Map<DataKey, IRenderer> data, final Personal person) {
        // Same rule as the work rows: the wallet row is present only for a temporary courier in
        // the valid-and-normal state and is removed for a non-temporary one.
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            if (DeliveryManInfo.getInstance().isTemporary()) {
                final DataKey dk = new DataKey(0, Module.WALLET);
                final WalletModel wm = (WalletModel) data.get(dk);
                if (null == wm) {
                    final WalletModel it = new WalletModel(context, listener, mAdapter);
                    data.put(dk, it);
                }
            } else {
                data.remove(new DataKey(0, Module.WALLET));
            }
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForPurposeStore(final Context context, final BaseModel.OnClickListener listener,
                                          final Map<DataKey, IRenderer> data, final Personal person) {
        // Follows the same rule as checkDataForWallet, using the PURPOSE_STORE key.
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            if (DeliveryManInfo.getInstance().isTemporary()) {
                final DataKey dk = new DataKey(0, Module.PURPOSE_STORE);
                final PurposeStoreModel wm = (PurposeStoreModel) data.get(dk);
                if (null == wm) {
                    final PurposeStoreModel it = new PurposeStoreModel(context, listener, mAdapter);
                    data.put(dk, it);
                }
            } else {
                data.remove(new DataKey(0, Module.PURPOSE_STORE));
            }
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForHistoryOrder(final Context context, final BaseModel.OnClickListener listener,
                                          final Map<DataKey, IRenderer> data, final Personal person) {
        // Added in the valid-and-normal state and never removed by this method.
        if (this.getCallback().isValid() && this.getCallback().isNormal()) {
            final DataKey dk = new DataKey(0, Module.HISTORY_ORDER);
            final HistoryOrderModel wm = (HistoryOrderModel) data.get(dk);
            if (null == wm) {
                final HistoryOrderModel it = new HistoryOrderModel(context, listener, mAdapter);
                data.put(dk, it);
            }
        }
    }

    /**
     * Ensured in every state, like the avatar and settings rows. ACCOUNT and SETTING sort last
     * because their modules have the highest ordinals.
     */
    private void checkDataForAccountDetail(final Context context, final BaseModel.OnClickListener listener,
                                           final Map<DataKey, IRenderer> data, final Personal person) {
        final DataKey dk = new DataKey(0, Module.ACCOUNT);
        final AccountModel sm = (AccountModel) data.get(dk);

        if (null == sm) {
            final AccountModel it = new AccountModel(context, listener, mAdapter);
            data.put(dk, it);
        }
    }

    /**
     * 保证 {@link IRenderer} 的数量满足当前状态
     *
     * @param context  {@link Context}
     * @param listener {@link BaseModel.OnClickListener}
     * @param data     已有数据
     * @param person   个人信息
     */
    private void checkDataForSettings(final Context context, final BaseModel.OnClickListener listener,
                                      final Map<DataKey, IRenderer> data, final Personal person) {
        // Ensured in every state; errorRender also ensures this row, so even its reduced page
        // keeps a settings entry.
        final DataKey dk = new DataKey(0, Module.SETTING);
        final SettingModel sm = (SettingModel) data.get(dk);

        if (null == sm) {
            final SettingModel it = new SettingModel(context, listener, mAdapter);
            data.put(dk, it);
        }
    }

    /**
     * Dispatches on the model's exact class with ==, so a subclass of a listed model matches no
     * branch. Most navigation is blocked while the callback reports frozen; account and settings
     * open regardless, and queue, dequeue and sign-in are not gated here. Any exception, for
     * instance from casting the view tag, is swallowed.
     */
    @Override
    public void onClick(final View v, final IRenderer model, final int position) {
        try {
        final Class<?> clz = model.getClass();

        if (HistoryModel.class == clz) {
            // Uses the Personal saved by parseData, so nothing opens before a render has stored
            // one.
            final Personal person = (Personal) this.get("personal");
            if (!this.getCallback().isFrozen() && null != person) {
                final Intent intent = new Intent(this.getActivity(), FFPerformanceActivity.class);

                final List<StatisticData> sd = person.getStatisticInfoList();
                final int size = (null == sd) ? 0 : sd.size();

                if (0 == size) {
                    /* do nothing */
                } else {
                    // Each statistic whose type converts to FRESH, BENTO or B2C becomes one Data
                    // entry holding percentage, order, batch and type, while UNKNOWN types are
                    // dropped. With no statistics the activity still starts, just without the
                    // performance_data extra.
                    final ArrayList<FFPerformanceActivity.Data> dataList = new ArrayList<>();

                    for (int i = 0; i < size; ++i) {
                        final StatisticData it = person.getStatisticInfoList().get(i);
                        switch (ItemType.convert(it.getType())) {
                            case FRESH:
                                dataList.add(new FFPerformanceActivity.Data(
                                        it.getPercentage(), it.getOrder(), it.getBatch(), it.getType()));
                                break;
                            case BENTO:
                                dataList.add(new FFPerformanceActivity.Data(
                                        it.getPercentage(), it.getOrder(), it.getBatch(), it.getType()));
                                break;
                            case B2C:
                                dataList.add(new FFPerformanceActivity.Data(
                                        it.getPercentage(), it.getOrder(), it.getBatch(), it.getType()));
                                break;
                            default:
                        }
                    }

                    intent.putExtra("performance_data", dataList);
                }

                this.startActivity(intent);
            }
        } else if (WorkHeaderModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "work_more_btn");
            /* 我的临时调度 */
            if (!this.getCallback().isFrozen()) {
                this.startActivity(new Intent(this.getActivity(), FFMyWorkActivity.class));
            }
        } else if (WorkBodyModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "occupy_time_btn");
            if (!this.getCallback().isFrozen()) {
                this.startActivity(new Intent(this.getActivity(), FFRushHourActivity.class));
            }
        } else if (QueueModel.class == clz) {
            // The view's tag, a QueueModel.Target, tells queue and dequeue clicks apart; any other
            // target does nothing.
            final QueueModel.Target t = (QueueModel.Target) v.getTag();

            switch (t) {
                case QUEUE:
                    this.queue((QueueModel) model, position);
                    break;
                case DEQUEUE:
                    this.dequeue((QueueModel) model, position);
                    break;
                default:
            }
        } else if (WorkItemModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "check_in_btn");
            // The local sign state changes and the list redraws before the request is sent. The
            // failure paths in sign restore it with signRender(model, true).
            this.signRender((WorkItemModel) model, false);
            this.sign((WorkItemModel) model);
        } else if (WalletModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "mywallet");
            if (!this.getCallback().isFrozen()) {
                this.startActivity(new Intent(this.getActivity(), MyWalletActivity.class));
            }
        } else if (PurposeStoreModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "mywarehouse");
            if (!this.getCallback().isFrozen()) {
                final Intent intent = new Intent(this.getActivity(), FFPurposeStoreActivity.class);
                intent.putExtra("purpose_store_target", FFPurposeStoreActivity.Target.SELECT_ALTER.get_key());
                this.startActivity(intent);
            }
        } else if (HistoryOrderModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "myhistory");
            if (!this.getCallback().isFrozen()) {
                this.startActivity(new Intent(this.getActivity(), FFHistoryOrderListActivity.class));
            }
        } else if (AccountModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "mydetail");
            this.startActivity(new Intent(this.getActivity(), FFAccountDetailActivity.class));
        } else if (SettingModel.class == clz) {
            UTStringUtil.controlEvent("Page_Mine", "mysettings");
            this.startActivity(new Intent(this.getActivity(), FFSettingsActivity.class));
        }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 排队
     *
     * @param model    {@link QueueModel}
     * @param position 位置
     */
    private void queue(final QueueModel model, final int position) {
        // Notification permission is read once and captured by the callbacks below.
        // showToastWhenError returns it, and onQueueError shows its own failure message only when
        // it is false.
        final boolean isNotificationEnabled = Utils.isNotificationEnabled(this.getCallback().getGlobalContext());

        // Each outcome callback written here re-enables the queue button at position and hides the
        // progress shown by onQueueStart, so the button is not left disabled.
        this.getCallback().queue(this.getCallback().getGlobalContext(),
                new QueueCallback() {
                    @Override
                    public String getQueueTag(final String absent) {
                        return FFPersonalPageFragment.TAG;
                    }

                    @Override
                    public void onQueueStart() {
                        model.queueEnabled(false, position);
                        FFPersonalPageFragment.this.getCallback().showProgress("");
                    }

                    @Override
                    public void onDataEmpty() {
                        FFPersonalPageFragment.this.getCallback().onQueueFailed(
                                "排队失败, 请重新点击或扫码排队", null);
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onLocationFailed() {
                        FFPersonalPageFragment.this.getCallback().onLocationFailed(null);
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onLocationOutOfLimit() {
                        FFPersonalPageFragment.this.getCallback().onLocationOutOfLimit(null);
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public boolean showToastWhenError() {
                        return isNotificationEnabled;
                    }

                    @Override
                    public void onQueueError(final int action, final MtopResponse response, final Object context) {
                        if (!isNotificationEnabled) {
                            FFPersonalPageFragment.this.getCallback().onQueueFailed(response.getRetMsg(), null);
                        }
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueSystemError(final int action, final MtopResponse response, final Object context) {
                        // Shows the server message when the network is available, and otherwise a
                        // fixed hint asking the user to turn on Wi-Fi and queue again.
                        final String r = (Utils.isNetworkAvailable(FFPersonalPageFragment.this.getCallback()
                                .getGlobalContext())) ? response.getRetMsg() : "请开启WIFI并重新点击或扫码排队";
                        FFPersonalPageFragment.this.getCallback().onQueueFailed(r, null);
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueSuccess(final int action, final MtopResponse response,
                                               final BaseOutDo data, final Object context) {
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueIgnore() {
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueOpen(final Runnable open) {
                        // Shows the location dialog, then re-enables the button and hides progress
                        // like the other outcomes.
                        FFPersonalPageFragment.this.getCallback().showLocationDialog();
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueFrequent(final Map<Class<?>, Object> param) {
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public void onTokenInvalid(final Map<Class<?>, Object> param) {
                        model.queueEnabled(true, position);
                        FFPersonalPageFragment.this.getCallback().hideProgress();
                    }

                    @Override
                    public IQueueCallback.QueueTask getQueueTask() {
                        // The task runs a second queue call with the location and shop id it
                        // receives. It uses a nested callback with the same button, progress and
                        // notification handling.
                        return new IQueueCallback.QueueTask() {
                            @Override
                            public void run(final String location, final String shopId) {
                                FFPersonalPageFragment.this.getCallback()
                                        .queue(FFPersonalPageFragment.this.getCallback().getGlobalContext(),
                                                location, shopId, new QueueCallback() {
                                                    @Override
                                                    public String getQueueTag(final String absent) {
                                                        return FFPersonalPageFragment.TAG;
                                                    }

                                                    @Override
                                                    public void onQueueStart() {
                                                        model.queueEnabled(false, position);
                                                        FFPersonalPageFragment.this.getCallback().showProgress("");
                                                    }

                                                    @Override
                                                    public boolean showToastWhenError() {
                                                        return isNotificationEnabled;
                                                    }

                                                    @Override
                                                    public void onQueueError(final int action, final MtopResponse response,
                                                                             final Object context) {
                                                        model.queueEnabled(true, position);
                                                        if (!isNotificationEnabled) {
                                                            FFPersonalPageFragment.this.getCallback().onQueueFailed(
                                                                    response.getRetMsg(), null);
                                                        }
                                                        FFPersonalPageFragment.this.getCallback().hideProgress();
                                                    }

                                                    @Override
                                                    public void onQueueSystemError(final int action, final MtopResponse response,
                                                                                   final Object context) {
                                                        model.queueEnabled(true, position);
                                                        final String r = (Utils.isNetworkAvailable(
                                                                FFPersonalPageFragment.this.getCallback().getGlobalContext()))
                                                                ? response.getRetMsg() : "请开启WIFI并重新点击或扫码排队";
                                                        FFPersonalPageFragment.this.getCallback().onQueueFailed(r, null);
                                                        FFPersonalPageFragment.this.getCallback().hideProgress();
                                                    }

                                                    @Override
                                                    public void onQueueSuccess(final int action, final MtopResponse response,
                                                                               final BaseOutDo data, final Object context) {
                                                        model.queueEnabled(true, position);
                                                        FFPersonalPageFragment.this.getCallback().hideProgress();
                                                    }

                                                    @Override
                                                    public void onQueueFrequent(final Map<Class<?>, Object> param) {
                                                        model.queueEnabled(true, position);
                                                        FFPersonalPageFragment.this.getCallback().hideProgress();
                                                    }

                                                    @Override
                                                    public void onTokenInvalid(final Map<Class<?>, Object> param) {
                                                        model.queueEnabled(true, position);
                                                        FFPersonalPageFragment.this.getCallback().hideProgress();
                                                    }

                                                    @Override
                                                    public Object getContext() {
                                                        // The Runnable returned as context reloads the page
                                                        // and then, 300 ms later through mHandler, switches
                                                        // to tab 0.
                                                        return new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                FFPersonalPageFragment.this.refreshUI();
                                                                mHandler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        FFPersonalPageFragment.this.getCallback()
                                                                                .switchTabPage(0);
                                                                    }
                                                                }, 300L);
                                                            }
                                                        };
                                                    }
                                                });
                            }
                        };
                    }
                });
    }

    /**
     * 出队
     *
     * @param model    {@link QueueModel}
     * @param position 位置
     */
    private void dequeue(final QueueModel model, final int position) {
        // The dequeue request is wrapped in a Runnable handed to onDequeueConfirm, so it is sent
        // only when that runnable is run. Each outcome callback re-enables the dequeue button and
        // hides progress, and the Runnable from getContext reloads the page.
        this.getCallback().onDequeueConfirm(new Runnable() {
            @Override
            public void run() {
                FFPersonalPageFragment.this.getCallback().dequeue(
                        FFPersonalPageFragment.this.getCallback().getGlobalContext(),
                        new QueueCallback() {
                            @Override
                            public String getQueueTag(final String absent) {
                                return FFPersonalPageFragment.TAG;
                            }

                            @Override
                            public void onQueueStart() {
                                model.dequeueEnabled(false, position);
                                FFPersonalPageFragment.this.getCallback().showProgress("");
                            }

                            @Override
                            public void onQueueError(final int action, final MtopResponse response, final Object context) {
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }

                            @Override
                            public void onQueueSystemError(final int action, final MtopResponse response, final Object context) {
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }

                            @Override
                            public void onQueueSuccess(final int action, final MtopResponse response,
                                                       final BaseOutDo data, final Object context) {
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }

                            @Override
                            public void onQueueIgnore() {
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }

                            @Override
                            public void onQueueOpen(final Runnable open) {
                                FFPersonalPageFragment.this.getCallback().showLocationDialog();
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }

                            @Override
                            public Object getContext() {
                                return new Runnable() {
                                    @Override
                                    public void run() {
                                        FFPersonalPageFragment.this.refreshUI();
                                    }
                                };
                            }

                            @Override
                            public void onQueueFrequent(final Map<Class<?>, Object> param) {
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }

                            @Override
                            public void onTokenInvalid(final Map<Class<?>, Object> param) {
                                model.dequeueEnabled(true, position);
                                FFPersonalPageFragment.this.getCallback().hideProgress();
                            }
                        });
            }
        }, null);
    }

    /**
     * （重新）设置签到UI
     *
     * @param model   {@link WorkItemModel}
     * @param revoked 是否为再一次渲染时进行显示
     */
    private void signRender(final WorkItemModel model, final boolean revoked) {
        // With revoked true, the server-side signed flag and time are copied back into the local
        // fields, undoing the change made on click. With false, the local signed flag is cleared
        // and the literal "signed" goes into the local time only when it is empty.
        if (revoked) {
            final boolean signed = model.isSigned();
            model.setSignedLocal(signed);
            final String time = model.getSignedTime();
            model.setSignedTimeLocal(time);
        } else {
            model.setSignedLocal(false);
            final String time = model.getSignedTimeLocal();
            if (TextUtils.isEmpty(time)) {
                model.setSignedTimeLocal("signed");
            }
        }

        // The row is redrawn through the FFWorkListAdapter held as the model's first param.
        // createWorkList builds work items with such an adapter, and any other param type is
        // ignored.
        if (null != model.getParams() && model.getParams().length > 0) {
            final Object params = model.getParams()[0];
            if (params instanceof FFWorkListAdapter) {
                ((FFWorkListAdapter) params).update();
            }
        }
    }

    /**
     * Sends the sign-in request for the work item's demand id and type. Unlike the page request,
     * its ILocation asks for location, so coordinates are added to the request. Each failure
     * outcome calls signRender(model, true) to restore the server's sign state, while success
     * reloads the page.
     */
    private void sign(final WorkItemModel model) {
        final Context context = this.getCallback().getGlobalContext();
        if (null != context) {
            final Map<Class<?>, Object> param = new ArrayMap<>();

            final MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest request =
                    new MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest();

            param.put(ILocation.class, new ILocation() {
                @Override
                public boolean getGeo(final String absent, final String... args) {
                    return false;
                }

                @Override
                public boolean open() {
                    return true;
                }

                @Override
                public void onOpen(final Runnable open) {
                    // When location must be turned on, the local state is restored and the
                    // location dialog replaces the progress.
                    FFPersonalPageFragment.this.signRender(model, true);
                    FFPersonalPageFragment.this.getCallback().showLocationDialog();
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }

                @Override
                public boolean location() {
                    return true;
                }

                @Override
                public void onLocation() {
                    // Progress shows while the location is being obtained, and the later outcomes
                    // hide it.
                    FFPersonalPageFragment.this.getCallback().showProgress("");
                }

                @Override
                public void onIgnore() {
                    FFPersonalPageFragment.this.signRender(model, true);
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }

                @Override
                public boolean error(final String... args) {
                    return true;
                }

                @Override
                public boolean error(final double lng, final double lat, final String... args) {
                    return true;
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean lngAndLat(final double lng, final double lat, final String... args) {
                    // Coordinates are written into the request already placed in the param map, so
                    // they travel with it: lng 120.1 and lat 30.2 become "120.1,30.2".
                    request.setLngLat(lng + "," + lat);
                    return true;
                }
            });
            param.put(IRequest.Type.class, IRequest.Type.SIGNED);

            // 设置Request
            request.setToken(DeliveryManInfo.getInstance().getToken());
            // Demand id and type come from the clicked WorkItemModel, while the coordinates arrive
            // later through lngAndLat.
            request.setDeliveryOperatorDemandDOId(model.getOutId());
            request.setType(model.getOutType().getVal());

            param.put(IRequest.class, request);

            // 设置Context
            param.put(IContext.class, new IParam() {
                @Override
                public Object getContext() {
                    return null;
                }

                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(final String tlog) {
                    return FFPersonalPageFragment.TAG;
                }
            });

            // 设置Response
            param.put(IResponse.class, new EmptyResponse(context) {
                @Override
                public void onRequest(final Map<Class<?>, Object> param) {
                }

                @Override
                public void onFrequent(final Map<Class<?>, Object> param) {
                    FFPersonalPageFragment.this.signRender(model, true);
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }

                @Override
                public void onTokenInvalid(final Map<Class<?>, Object> param) {
                    FFPersonalPageFragment.this.signRender(model, true);
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public void onSuccess(final int action, final MtopResponse response, final BaseOutDo data, final Object extra) {
                    // On success the whole page is reloaded, so the sign state shown afterwards
                    // comes from the server rather than from signRender.
                    FFPersonalPageFragment.this.refreshUI();
                    Utils.showMsg(context, "签到成功", Toast.LENGTH_SHORT);
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }

                @Override
                public void onError(final int action, final MtopResponse response, final Object context) {
                    FFPersonalPageFragment.this.signRender(model, true);
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }

                @Override
                public void onSystemError(final int action, final MtopResponse response, final Object context) {
                    FFPersonalPageFragment.this.signRender(model, true);
                    FFPersonalPageFragment.this.getCallback().hideProgress();
                }
            });

            this.request(param);
        }
    }

    /**
     * 业务所需参数的模块
     */
    public enum Module {
        /**
         * Declaration order is the display order, because DataKey sorts by ordinal first. Moving a
         * constant moves its rows and changes the neighbour checks in the divider providers.
         * INVALID is only the default module of a DataKey.
         */
        INVALID, AVATAR, HISTORY, QUEUE, WORK_HEADER, WORK_BODY,
        WALLET, PURPOSE_STORE, HISTORY_ORDER, ACCOUNT, SETTING
    }

    /**
     * Map key for one page row: module picks the section, and position numbers rows inside it from
     * 0, as HISTORY rows do. equals, hashCode and compareTo all use both fields, so keys behave
     * the same in hash maps and in the TreeMap.
     */
    public static final class DataKey implements Comparable {
        private int position;

        /**
         * Public and not final; a key already inside a TreeMap must not have its module changed,
         * or lookups and ordering in that map stop matching.
         */
        public Module module = Module.INVALID;

        public DataKey(final int position, final Module module) {
            this.position = position;
            this.module = module;
        }

        @Override
        public final int hashCode() {
            int result = 17;

            // With position 1 the first step gives 17 * 37 + 1 = 630, and the next multiplies to
            // 630 * 37 = 23310 before adding the module's hash.
            result = (result * 37) + this.position;
            result = (result * 37) + module.hashCode();

            return result;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            } else if (null != obj && this.getClass() == obj.getClass()) {
                final DataKey dk = (DataKey) obj;
                // Modules are compared by identity, which is enough for enum constants.
                return this.position == dk.position && this.module == dk.module;
            }

            return false;
        }

        @Override
        public final int compareTo(final Object obj) {
            // The cast makes this call resolve to the private DataKey overload, so passing a key
            // of another type throws ClassCastException.
            return this.compareTo((DataKey) obj);
        }

        private int compareTo(final DataKey dk) {
            // Orders by module ordinal, then by position: (2, HISTORY) comes before (0, QUEUE),
            // and (0, HISTORY) comes before (1, HISTORY).
            return (this.module.ordinal() < dk.module.ordinal()) ? -1 : ((this.module.ordinal()
                    > dk.module.ordinal()) ? 1 : ((this.position < dk.position) ? -1 : (this.position
                    > dk.position ? 1 : 0)));
        }

        /**
         * Private, yet the divider providers can call it because members of a nested class are
         * visible throughout the enclosing class.
         */
        private Module getModule() {
            return this.module;
        }
    }
}
