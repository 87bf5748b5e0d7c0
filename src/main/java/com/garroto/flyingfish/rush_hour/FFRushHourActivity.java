/*
 * Shows the work time slots and lets the user sign up for some of them. refreshUI builds a
 * parameter map keyed by interface class (location hooks, request type, request, log context and
 * response handlers) and hands it to the inherited request method. The response then swaps one of
 * the pre-built fragments into the container, picked by success, empty data, error or system
 * error. Clicks on slot models come back through the typed onClick overloads. A chosen list of
 * slots is sent as a sign-up request, and on success the work screen opens and this one closes.
 */
package com.garroto.flyingfish.rush_hour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFNoDataFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.model.rushhour.RushHourWrapper;
import com.garroto.flyingfish.mtop.request3.MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest;
import com.garroto.flyingfish.mtop.request3.MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest;
import com.garroto.flyingfish.rush_hour.model.BaseModel;
import com.garroto.flyingfish.rush_hour.model.WareHouseModel;
import com.garroto.flyingfish.rush_hour.model.WorkTimeModel;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFRushHourActivity extends FFBaseActivity
        implements BaseModel.OnClickListener.Callback, BaseModel.OnClickListener {

    /**
     * Log tag returned by getTlogTag(String) for both the list request and the sign-up request.
     */
    private static final String TAG = "FFRushHourActivity";

    /**
     * Holds the header views and the fragment container found during inflation; getHeaderContent
     * and getBodyContent fill it.
     */
    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Double-brace initialisation creates one fragment per type along with the activity, and
     * attachFragment reuses these same instances on every switch.
     */
    private final Map<FragmentType, FFBaseFragment> mFragments = new ArrayMap<FragmentType, FFBaseFragment>() {
        {
            put(FragmentType.LIST, new FFRushHourFragment());
            FFErrorFragment errorFragment = new FFErrorFragment();
            FFNoDataFragment nodata = new FFNoDataFragment();
            // The no-data screen shows a fixed hint saying that no work time slots are available.
            nodata.setHint("暂无工作时段");
            put(FragmentType.NO_DATA, nodata);
            put(FragmentType.ERROR, errorFragment);
            FFSystemErrorFragment systemErrorFragment = new FFSystemErrorFragment();
            put(FragmentType.SYSTEM_ERROR, systemErrorFragment);
            put(FragmentType.DEFAULT, new FFDefaultFragment());
        }
    };

    @Override
    protected void showOrHideContent() {
        // This screen has no footer, so the inherited one is hidden.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // Inflated with attachToRoot false and then returned, so the header frame only supplies
        // the layout parameters.
        final View headerContent = inflater.inflate(R.layout.activity_get_work_time_header, header, false);
        mViewHolder.setBack(headerContent.findViewById(R.id.widget_simple_top_bar_back));
        mViewHolder.setPageTitle((TextView) headerContent.findViewById(R.id.widget_simple_top_bar_title));
        mViewHolder.setFinish((TextView) headerContent.findViewById(R.id.widget_simple_top_bar_finish));
        mViewHolder.setTopLine(headerContent.findViewById(R.id.widget_simple_top_bar_line));
        // The back arrow and the right-hand title both go to onClick(View), which tells them apart
        // by id.
        mViewHolder.getBack().setOnClickListener(this);
        mViewHolder.getPageTitle().setText(getString(R.string.rush_hour_title));
        mViewHolder.getFinish().setText(getString(R.string.rush_hour_right_title));
        mViewHolder.getFinish().setOnClickListener(this);
        // Hides the divider under the top bar.
        mViewHolder.getTopLine().setVisibility(View.GONE);
        return headerContent;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.activity_rush_hour_body, body, false);
        // attachFragment places fragments into R.id.fragment_container, the view recorded here.
        mViewHolder.setFragmentContainer(bodyContent.findViewById(R.id.fragment_container));
        return bodyContent;
    }

    @Override
    protected void done() {
        // done, onWebError and onNetworkError all call refreshUI, so each of these signals simply
        // refetches the slot list.
        refreshUI();
    }

    @Override
    public void onWebError(View v, Object... objs) {
        refreshUI();
    }

    @Override
    public void onNetworkError(View v, Object... objs) {
        refreshUI();
    }

    /**
     * Fetches the slot list and shows the matching fragment. When the global context is null
     * nothing happens: no spinner is shown and no fragment changes.
     */
    public void refreshUI() {
        final Context context = getGlobalContext();
        if (context != null) {
            final Map<Class<?>, Object> params = new ArrayMap<>();
            // Every location hook here returns false or does nothing.
            params.put(ILocation.class, new ILocation() {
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
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(Runnable next) {
                }

                @Override
                public boolean getGeo(String geo, String... args) {
                    return false;
                }

                @Override
                public boolean error(String... args) {
                    return false;
                }

                @Override
                public boolean error(double lng, double lat, String... args) {
                    return false;
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... args) {
                    return false;
                }
            });
            // TIME_LIST tags this as the slot-list query; the sign-up call uses TIME_SELET
            // instead.
            params.put(IRequest.Type.class, IRequest.Type.TIME_LIST);
            final MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest request =
                    new MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest();
            // The token is read from the DeliveryManInfo singleton at call time, not kept in the
            // activity.
            request.setToken(DeliveryManInfo.getInstance().getToken());
            params.put(IRequest.class, request);
            // Stored under the IContext key although the object is an IParam. getTlogTag(String)
            // ignores its argument and returns TAG, while the no-argument form and getContext both
            // return null.
            params.put(IContext.class, new IParam() {
                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(String success) {
                    return TAG;
                }

                @Override
                public Object getContext() {
                    return null;
                }
            });
            // EmptyResponse supplies the defaults and only the hooks below are overridden.
            // onRequest shows the spinner, and every outcome hook hides it again.
            params.put(IResponse.class, new EmptyResponse(context) {

                // A throttled request or an invalid token only hides the spinner; the current
                // fragment stays as it is.
                @Override
                public void onFrequent(Map<Class<?>, Object> params) {
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> params) {
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onRequest(Map<Class<?>, Object> params) {
                    // The message is empty, so only the spinner is shown.
                    FFRushHourActivity.this.showProgress("");
                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public void onSuccess(int code, MtopResponse response, BaseOutDo data, Object obj) {
                    try {
                        // optString returns an empty string when "ret" is absent, and + "" keeps
                        // the value a non-null String. The raw text is passed on, and only
                        // isPurposeStoreAvailable parses it.
                        final String jsonObject = response.getDataJsonObject().optString("ret") + "";
                        // NO_DATA is the default, and only a payload whose parsed wrapper has a
                        // non-null wdto switches to LIST. For example, an empty "ret" fails the
                        // isEmpty check and leads to NO_DATA.
                        FragmentType type = FragmentType.NO_DATA;
                        if (isPurposeStoreAvailable(jsonObject)) {
                            type = FragmentType.LIST;
                            // The raw JSON is also stored under "rush_hour_time_list" through the
                            // activity's put, but only when the list is shown.
                            FFRushHourActivity.this.put("rush_hour_time_list", jsonObject);
                        }
                        // The pending task runs after the fragment is attached and hands the same
                        // raw JSON to whichever fragment was chosen, so the no-data fragment
                        // receives it too.
                        FFRushHourActivity.this.attachFragment(type, new FFBaseFragment.AttachFragmentPendingTask() {
                            @Override
                            public void onAttached(FFBaseFragment old, FFBaseFragment fragment) {
                                fragment.refreshUI(jsonObject);
                            }
                        });
                    } catch (Exception ignore) {
                    }
                    // Sits outside the try, so the spinner is hidden even when parsing or
                    // attaching throws and the exception is swallowed.
                    FFRushHourActivity.this.hideProgress();
                }

                // Returns false for an empty string, for any parse failure and when wdto is null;
                // no exception escapes.
                private boolean isPurposeStoreAvailable(String jsonObject) {
                    try {
                        return !TextUtils.isEmpty(jsonObject) &&
                                JSON.parseObject(jsonObject, RushHourWrapper.class).getWdto() != null;
                    } catch (Exception ignore) {
                    }
                    return false;
                }

                @Override
                public void onError(int code, MtopResponse response, Object obj) {
                    // Error and system error each switch to their own fragment with a pending task
                    // that does nothing.
                    FFRushHourActivity.this.attachFragment(FragmentType.ERROR, new FFBaseFragment.AttachFragmentPendingTask() {
                        @Override
                        public void onAttached(FFBaseFragment old, FFBaseFragment fragment) {
                        }
                    });
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onSystemError(int code, MtopResponse response, Object obj) {
                    FFRushHourActivity.this.attachFragment(FragmentType.SYSTEM_ERROR, new FFBaseFragment.AttachFragmentPendingTask() {
                        @Override
                        public void onAttached(FFBaseFragment old, FFBaseFragment fragment) {
                        }
                    });
                    FFRushHourActivity.this.hideProgress();
                }
            });
            request(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Header clicks: back closes the screen, and the right-hand title opens the work screen
        // for a result.
        switch (v.getId()) {
            case R.id.widget_simple_top_bar_back:
                finish();
                break;
            case R.id.widget_simple_top_bar_finish:
                navWork();
                break;
            default:
                break;
        }
    }

    private void navWork() {
        // Started for a result so that onActivityResult can recognise NAV_MY_WORK and reload the
        // list on return.
        startActivityForResult(new Intent(this, FFMyWorkActivity.class), RequestCode.NAV_MY_WORK.getVal());
    }

    @Override
    public void onClick(View view, final BaseModel baseModel, final BaseModel.OnClickListener.Callback callback) {
        // Passes this activity, which also implements the typed onClick overloads below, to the
        // model's own click method together with the callback.
        baseModel.click(this, callback);
    }

    @Override
    public void onClick(WareHouseModel warehouseModel, BaseModel.OnClickListener.Callback callback) {
        // Warehouse and single-slot clicks send no request and go straight back to the callback
        // with this activity.
        callback.onClick(warehouseModel, this);
    }

    @Override
    public void onClick(WorkTimeModel worktimeModel, BaseModel.OnClickListener.Callback callback) {
        callback.onClick(worktimeModel, this);
    }

    /**
     * Signs up for several slots at once. A null or empty list does nothing, so in that case the
     * callback is never reached.
     */
    @Override
    public void onClick(final List<WorkTimeModel> worktimeModels, final BaseModel.OnClickListener.Callback callback) {
        if (worktimeModels != null && !worktimeModels.isEmpty()) {
            // Joins the ids with commas and trims the last one; for ids 12 and 15 the builder
            // holds "12,15," and ends up as "12,15".
            final StringBuilder worktimeIds = new StringBuilder();
            for (WorkTimeModel worktimeModel : worktimeModels) {
                worktimeIds.append(worktimeModel.getId()).append(",");
            }
            final int length = worktimeIds.length();
            if (length > 0) {
                worktimeIds.delete(length - 1, length);
            }
            // The warehouse code is taken from the first slot only, so every slot in one call goes
            // under that warehouse. The callback is wrapped in a Runnable and handed to signup.
            signup(worktimeModels.get(0).getWarehouseCode(), worktimeIds + "", new Runnable() {
                @Override
                public void run() {
                    callback.onClick(worktimeModels, FFRushHourActivity.this);
                }
            });
        }
    }

    /**
     * Sends the sign-up request for the given warehouse and comma-separated slot ids. Like
     * refreshUI, it does nothing when the global context is null, and then the runnable never
     * runs.
     */
    private void signup(String warehouseCode, String worktimeIds, final Runnable runnable) {
        final Context context = getGlobalContext();
        if (context != null) {
            final Map<Class<?>, Object> params = new ArrayMap<>();
            params.put(ILocation.class, new ILocation() {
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
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(Runnable next) {

                }

                @Override
                public boolean getGeo(String geo, String... args) {
                    return false;
                }

                @Override
                public boolean error(String... args) {
                    return false;
                }

                @Override
                public boolean error(double lng, double lat, String... args) {
                    return false;
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... args) {
                    return false;
                }
            });
            // TIME_SELET marks this as the sign-up request rather than the list query.
            params.put(IRequest.Type.class, IRequest.Type.TIME_SELET);
            final MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest request =
                    new MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest();
            request.setToken(DeliveryManInfo.getInstance().getToken());
            request.setWarehouseCode(warehouseCode);
            // The ids string is sent exactly as joined, for example "12,15".
            request.setDemandInfoIdsStr(worktimeIds);
            params.put(IRequest.class, request);
            params.put(IContext.class, new IParam() {
                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(String success) {
                    return TAG;
                }

                @Override
                public Object getContext() {
                    // Unlike in refreshUI, getContext here returns the runnable, the kind of
                    // object that reset looks for.
                    return runnable;
                }
            });
            params.put(IResponse.class, new EmptyResponse(context) {

                @Override
                public void onFrequent(Map<Class<?>, Object> params) {
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> params) {
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onRequest(Map<Class<?>, Object> params) {
                    FFRushHourActivity.this.showProgress("");
                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public void onSuccess(int code, MtopResponse response, BaseOutDo data, Object obj) {
                    // reset runs first, so the slot callback fires before the work screen starts
                    // and this activity finishes.
                    reset(obj);
                    FFRushHourActivity.this.startActivity(new Intent(FFRushHourActivity.this, FFMyWorkActivity.class));
                    FFRushHourActivity.this.finish();
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onError(int code, MtopResponse response, Object obj) {
                    // Errors also run the runnable, so the callback fires on failure as well; only
                    // success leaves the screen.
                    reset(obj);
                    FFRushHourActivity.this.hideProgress();
                }

                @Override
                public void onSystemError(int code, MtopResponse response, Object obj) {
                    reset(obj);
                    FFRushHourActivity.this.hideProgress();
                }

                // Runs obj only when it is a Runnable; any other value, including null, is
                // ignored.
                private void reset(Object obj) {
                    if (obj instanceof Runnable) {
                        ((Runnable) obj).run();
                    }
                }
            });
            request(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only NAV_MY_WORK reloads the list, whatever the result code; the super call then runs
        // for every request code.
        switch (RequestCode.convert(requestCode)) {
            case NAV_MY_WORK:
                refreshUI();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachFragment(FFBaseFragment.FragmentType type, FFBaseFragment.AttachFragmentPendingTask pendingTask) {
        // Resolves the type to its pre-built fragment in mFragments and places it into
        // fragment_container through the base-class overload.
        attachFragment(type.getFragment(mFragments), R.id.fragment_container, 0, getSupportFragmentManager(), pendingTask);
    }

    /**
     * Screen states; each value keys one fragment in mFragments, and val is a separate numeric id.
     */
    public enum FragmentType implements FFBaseFragment.FragmentType {
        LIST(0),
        NO_DATA(1),
        ERROR(2),
        SYSTEM_ERROR(3),
        DEFAULT(4),
        ;

        private int val;

        FragmentType(int val) {
            this.val = val;
        }

        public final int getVal() {
            return val;
        }

        @Override
        public final FFBaseFragment getFragment(Map<? extends FFBaseFragment.FragmentType, FFBaseFragment> fragments) {
            // Plain map lookup, so a type that is missing from the map yields null.
            return fragments.get(this);
        }

        /**
         * Unknown values map to DEFAULT; for example, 2 gives ERROR and 9 gives DEFAULT.
         */
        public static FragmentType convert(int val) {
            for (FragmentType type : FragmentType.values()) {
                if (val == type.getVal()) {
                    return type;
                }
            }
            return DEFAULT;
        }

        /**
         * Matches by reference, not equals, so only the exact instance stored in the map is
         * recognised; anything else returns DEFAULT.
         */
        public static FragmentType convert(FFBaseFragment fragment, Map<FragmentType, FFBaseFragment> fragments) {
            for (Map.Entry<FragmentType, FFBaseFragment> entry : fragments.entrySet()) {
                if (fragment == entry.getValue()) {
                    return entry.getKey();
                }
            }
            return DEFAULT;
        }
    }

    /**
     * Plain holder for views found in the header and body layouts; the setters fill it during
     * inflation and the getters read it back.
     */
    private static final class ViewHolder {

        View back;
        TextView pageTitle;
        TextView finish;
        View topLine;
        View fragmentContainer;

        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
        }

        private View getFragmentContainer() {
            return fragmentContainer;
        }

        private void setFragmentContainer(View fragmentContainer) {
            this.fragmentContainer = fragmentContainer;
        }
    }
}
