/*
 * Shows a courier's profile page with name, avatar, work period, a work-status label, per-category
 * delivery statistics rows, and two buttons that start work by joining a queue or finish work by
 * leaving it. The base fragment calls getBodyContent to build the views with both buttons
 * disabled. A caller then passes a MyWorkModel to setDataView, which rebuilds the statistics rows
 * and enables each button as the model allows. Clicks go to queue or dequeue, which hand the work
 * to getCallback() with QueueCallback objects. These disable the button and show progress on
 * start, then re-enable it and hide progress on each outcome.
 */
package com.garroto.flyingfish.my.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.common.v4.annotation.Nullable;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.my.FFMyFragment;
import com.garroto.flyingfish.my.model.MyWorkModel;
import com.garroto.flyingfish.queue.IQueueCallback;
import com.garroto.flyingfish.queue.QueueCallback;
import com.garroto.flyingfish.utils.Utils;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFMyInfoFragment extends FFBaseFragment implements View.OnClickListener {
    private static final String TAG = "FFMyInfoFragment";
    private String avatarPath = "";
    private TextView tvName;
    private TextView date;
    private TextView workStatus;
    private ImageView imgWorkStart;
    private TextView txtWorkStart;
    private ImageView imgWorkComplete;
    private TextView txtWorkComplete;
    private LinearLayout workStart;
    private LinearLayout workComplete;
    private View mContentView = null;
    private Bitmap bitmap;
    private TUrlImageView avatarView = null;
    /**
     * Cleared, after each entry is handled, when the fragment is destroyed.
     */
    private Map<String, FFDialog> mDialogs = new ArrayMap<>();
    private LinearLayout bodyContent;
    /**
     * Last model given to setDataView; setDataFragmentView reads the avatar URL from it, so it
     * must be set first.
     */
    private MyWorkModel mModel;
    /**
     * rlFresh and rlBento hold the statistics rows added by the last setDataView call, so the next
     * call can remove them before adding new ones.
     */
    private RelativeLayout rlFresh;
    private RelativeLayout rlBento;

    /**
     * Hides the base layout's header and footer so the body content fills the page.
     */
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * Inflates the page, looks up every view the other methods use, and shows the default avatar
     * placeholder. When the courier info is not common, it fills name and avatar from the shared
     * DeliveryManInfo before any model arrives. Both buttons start disabled and stay so until
     * setDataView enables them from the model.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout parent) {
        bodyContent = (LinearLayout) inflater.inflate(R.layout.fragment_my_info, parent, false);
        this.mContentView = bodyContent;
        this.avatarView = (TUrlImageView) mContentView.findViewById(R.id.fragment_my_info_avatar);
        this.workStatus = (TextView) mContentView.findViewById(R.id.work_status);
        workComplete = (LinearLayout) bodyContent.findViewById(R.id.work_complete);
        imgWorkComplete = (ImageView) bodyContent.findViewById(R.id.img_work_complete);
        txtWorkComplete = (TextView) bodyContent.findViewById(R.id.txt_work_complete);
        workStart = (LinearLayout) bodyContent.findViewById(R.id.work_start);
        imgWorkStart = (ImageView) bodyContent.findViewById(R.id.img_work_start);
        txtWorkStart = (TextView) bodyContent.findViewById(R.id.txt_work_start);

        this.tvName = (TextView) this.mContentView.findViewById(R.id.fragment_my_info_my_name);
        this.date = (TextView) this.mContentView.findViewById(R.id.fragment_my_info_work_period);
        this.avatarView.setImageUrl(null);
        this.avatarView.setPlaceHoldImageResId(R.drawable.avatar_default);
        this.avatarView.setBackgroundResource(R.drawable.shape_round_corner_login);
        if (!DeliveryManInfo.getInstance().isCommon()) {
            setCheckingData();
        }
        workComplete.setOnClickListener(this);
        workStart.setOnClickListener(this);
        disableWorkComplete(true);
        disableWorkStart(true);
        return bodyContent;
    }

    /**
     * Maps the server code to a WorkStatus and sets the label from it. INVALID, which is code 0 or
     * any unknown code, hides the label. STOP_WORK shows "收工" disabled, and every other status
     * shows "开工" enabled. For example, 2 gives SHIPPING and an enabled "开工", 4 gives a disabled
     * "收工", and 9 hides the label.
     */
    private void setWorkStatus(int status) {
        WorkStatus workStatus = WorkStatus.convert(status);
        if (WorkStatus.INVALID == workStatus) {
            this.workStatus.setVisibility(View.GONE);
        } else {
            boolean isOpening = WorkStatus.STOP_WORK != workStatus;
            this.workStatus.setText(isOpening ? "开工" : "收工");
            this.workStatus.setEnabled(isOpening);
            this.workStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Container, icon and text are toggled together so the button's enabled look matches whether
     * it takes clicks; disableWorkStart does the same for the start button.
     */
    private void disableWorkComplete(boolean disabled) {
        workComplete.setEnabled(!disabled);
        imgWorkComplete.setEnabled(!disabled);
        txtWorkComplete.setEnabled(!disabled);
    }

    private void disableWorkStart(boolean disabled) {
        workStart.setEnabled(!disabled);
        imgWorkStart.setEnabled(!disabled);
        txtWorkStart.setEnabled(!disabled);
    }

    /**
     * Avatar is only replaced when the shared info has a non-empty picture URL; otherwise the
     * placeholder set earlier stays.
     */
    private void setCheckingData() {
        tvName.setText(DeliveryManInfo.getInstance().name);
        if (!TextUtils.isEmpty(DeliveryManInfo.getInstance().picBodyUrl)) {
            avatarView.setImageUrl(DeliveryManInfo.getInstance().picBodyUrl);
            avatarView.setPlaceHoldImageResId(R.drawable.avatar_default);
        }
    }

    /**
     * A null model is ignored and leaves the page as it was. Rows from the previous call are
     * removed first so repeated refreshes do not pile up.
     */
    public void setDataView(MyWorkModel dataView) {
        if (dataView != null) {
            mModel = dataView;
            List<MyWorkModel.StatisticInfoList> models = mModel.getStatisticInfoList();
            if (rlFresh != null) {
                bodyContent.removeView(rlFresh);
            }
            if (rlBento != null) {
                bodyContent.removeView(rlBento);
            }
            // Rows go just before the last child of the body, clamped to 0 when the body is empty.
            // For example, with 3 children left the index is 2, so rows sit above the third child.
            // Each row is inserted at the same index, so rows appear in reverse list order.
            int count = bodyContent.getChildCount() - 1;
            count = count < 0 ? 0 : count;
            for (int i = 0; i < models.size(); i++) {
                MyWorkModel.StatisticInfoList model = models.get(i);
                // Only type "生鲜" is labeled as such; any other type is labeled "外卖" and stored in
                // rlBento.
                if (model.type.equals("生鲜")) {
                    rlFresh = getStatisticsAboutRL("生鲜", model.percentage, model.batch, model.order);
                    bodyContent.addView(rlFresh, count);
                } else {
                    rlBento = getStatisticsAboutRL("外卖", model.percentage, model.batch, model.order);
                    bodyContent.addView(rlBento, count);
                }
            }
            tvName.setText(mModel.getName());
            date.setText(dataView.getTimeInterval());
            setWorkStatus(mModel.getWorkStatus());
            // Each button's state follows the model: finish is enabled only when canStopWork is
            // true, and start only when canQueue is true.
            disableWorkComplete(!mModel.canStopWork());
            disableWorkStart(!mModel.canQueue());
            setDataFragmentView(bodyContent);
        }
    }

    /**
     * Builds one statistics row from string values. For example, onTime "98", delivery "3" and
     * orders "12" show "准点率98%", "3次" and "12单". Inflating with a null parent means the row gets
     * layout parameters only when addView attaches it.
     */
    public RelativeLayout getStatisticsAboutRL(String type, String onTime, String delivery, String orders) {
        RelativeLayout statisticsRL = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.widget_my_info_statistics, null);
        TextView tvType = (TextView) statisticsRL.findViewById(R.id.widget_my_info_statistics_type);
        TextView aboutTime = (TextView) statisticsRL.findViewById(R.id.widget_my_info_statistics_on_time);
        TextView deverySum = (TextView) statisticsRL.findViewById(R.id.widget_my_info_statistics_devery_sum);
        TextView orderSum = (TextView) statisticsRL.findViewById(R.id.widget_my_info_statistics_order_sum);
        tvType.setText(type);
        aboutTime.setText("准点率" + onTime + "%");
        deverySum.setText(delivery + "次");
        orderSum.setText(orders + "单");
        return statisticsRL;
    }

    /**
     * Left empty; all view setup happens in getBodyContent.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The view argument is not read. The avatar changes only when the model has a non-empty
     * picture URL, and that URL is passed as both arguments to setImageUrl; otherwise the avatar
     * from getBodyContent or setCheckingData stays.
     */
    private void setDataFragmentView(View view) {
        if (!TextUtils.isEmpty(this.mModel.getPicBodyUrl())) {
            this.avatarView.setImageUrl(this.mModel.getPicBodyUrl(), this.mModel.getPicBodyUrl());
            this.avatarView.setBackgroundResource(R.drawable.shape_round_corner_login);
        }
    }

    @Override
    public void onDestroy() {
        // The bitmap is recycled only once and then set to null, so a second pass skips it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        // Calls dismiss on each stored dialog whose ad is not showing, then empties the map before
        // the base class's onDestroy runs.
        for (FFDialog dialog : mDialogs.values()) {
            if (!dialog.ad.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();
        super.onDestroy();
    }

    /**
     * Routes the two button clicks by view id; clicks on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_complete:
                dequeue();
                break;
            case R.id.work_start:
                queue();
                break;
        }
    }

    /**
     * Work-status codes sent by the server, mapped from their int values 0 to 4.
     */
    public enum WorkStatus {
        INVALID(0), QUEUE(1), SHIPPING(2), RETURN(3), STOP_WORK(4);
        private int code;

        WorkStatus(int code) {
            this.code = code;
        }

        /**
         * Linear scan over every constant; any code with no match returns INVALID rather than
         * null, so callers never get null.
         */
        public static WorkStatus convert(int code) {
            WorkStatus[] workStatuses = WorkStatus.values();
            for (WorkStatus workStatus : workStatuses) {
                if (code == workStatus.getCode()) {
                    return workStatus;
                }
            }
            return INVALID;
        }

        public final int getCode() {
            return code;
        }
    }

    private void queue() {
        // Notification permission is read once, when the click happens, and captured for every
        // callback below. It decides whether error toasts are requested and whether onQueueError
        // reports the failure itself.
        final boolean enabled = Utils.isNotificationEnabled(getCallback().getGlobalContext());
        getCallback().queue(getCallback().getGlobalContext(), new QueueCallback() {
            @Override
            public void onQueueStart() {
                disableWorkStart(true);
                getCallback().showProgress("");
            }

            @Override
            public void onDataEmpty() {
                getCallback().onQueueFailed("排队失败, 请重新点击或扫码排队", null);
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public void onLocationFailed() {
                getCallback().onLocationFailed(null);
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public void onLocationOutOfLimit() {
                getCallback().onLocationOutOfLimit(null);
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public boolean showToastWhenError() {
                return enabled;
            }

            @Override
            public void onQueueSuccess(int responseId, MtopResponse response, BaseOutDo baseOutDo, Object t) {
                disableWorkStart(false);
                getCallback().hideProgress();

            }

            @Override
            public void onQueueError(int responseId, MtopResponse response, Object t) {
                // The server message is reported here only when notifications are off; with them
                // on, showToastWhenError returned true for this case.
                if (!enabled) {
                    getCallback().onQueueFailed(response.getRetMsg(), null);
                }
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public void onQueueSystemError(int responseId, MtopResponse response, Object t) {
                // Shows the server message when the network is up; otherwise it shows a fixed
                // message asking the user to turn on WIFI and queue again.
                String retMsg = Utils.isNetworkAvailable(getCallback().getGlobalContext()) ?
                        response.getRetMsg() : "请开启WIFI并重新点击或扫码排队";
                getCallback().onQueueFailed(retMsg, null);
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public void onQueueIgnore() {
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public void onQueueOpen(Runnable task) {
                getCallback().showLocationDialog();
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public String getQueueTag(String defaultTag) {
                // Every request from this fragment uses this fragment's TAG, whatever default is
                // offered.
                return TAG;
            }

            @Override
            public void onQueueFrequent(Map<Class<?>, Object> tokenMap) {
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> tokenMap) {
                disableWorkStart(false);
                getCallback().hideProgress();
            }

            @Override
            public IQueueCallback.QueueTask getQueueTask() {
                return new IQueueCallback.QueueTask() {
                    @Override
                    public void run(String lngLat, String shopId) {
                        getCallback().queue(getCallback().getGlobalContext(), lngLat, shopId, new QueueCallback() {
                            @Override
                            public void onQueueStart() {
                                disableWorkStart(true);
                                getCallback().showProgress("");
                            }

                            @Override
                            public Object getContext() {
                                return new Runnable() {
                                    @Override
                                    public void run() {
                                        Fragment parent = getParentFragment();
                                        if (parent instanceof FFMyFragment) {
                                            ((FFMyFragment) parent).sendRequest();
                                        } else {
                                            disableWorkStart(false);
                                        }
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getCallback().switchTabPage(0);
                                            }
                                        }, 300);
                                    }
                                };
                            }

                            @Override
                            public boolean showToastWhenError() {
                                return enabled;
                            }

                            @Override
                            public void onQueueSuccess(int responseId, MtopResponse response, BaseOutDo baseOutDo, Object t) {
                                disableWorkStart(false);
                                getCallback().hideProgress();
                            }

                            @Override
                            public void onQueueError(int responseId, MtopResponse response, Object t) {
                                // The button is re-enabled before the message is shown here, while
                                // the outer callback re-enables it after. In both, progress is
                                // hidden last.
                                disableWorkStart(false);
                                if (!enabled) {
                                    getCallback().onQueueFailed(response.getRetMsg(), null);
                                }
                                getCallback().hideProgress();
                            }

                            @Override
                            public void onQueueSystemError(int responseId, MtopResponse response, Object t) {
                                disableWorkStart(false);
                                String retMsg = Utils.isNetworkAvailable(getCallback().getGlobalContext()) ?
                                        response.getRetMsg() : "请开启WIFI并重新点击或扫码排队";
                                getCallback().onQueueFailed(retMsg, null);
                                getCallback().hideProgress();
                            }

                            @Override
                            public String getQueueTag(String defaultTag) {
                                return TAG;
                            }

                            @Override
                            public void onQueueFrequent(Map<Class<?>, Object> tokenMap) {
                                disableWorkStart(false);
                                getCallback().hideProgress();
                            }

                            @Override
                            public void onTokenInvalid(Map<Class<?>, Object> tokenMap) {
                                disableWorkStart(false);
                                getCallback().hideProgress();
                            }
                        });
                    }
                };
            }
        });
    }

    /**
     * Leaving the queue asks for confirmation first; the request is sent only when the confirm
     * Runnable runs, and null is passed as the second argument.
     */
    private void dequeue() {
        getCallback().onDequeueConfirm(new Runnable() {
            @Override
            public void run() {
                getCallback().dequeue(getCallback().getGlobalContext(), new QueueCallback() {
                    @Override
                    public void onQueueStart() {
                        // Mirrors queue for the finish button: disabled with progress shown while
                        // the request runs.
                        disableWorkComplete(true);
                        getCallback().showProgress("");
                    }

                    @Override
                    public Object getContext() {
                        // On completion this refreshes through the parent FFMyFragment if there is
                        // one, or else re-enables the finish button. Unlike the queue path, it
                        // does not switch tabs.
                        return new Runnable() {
                            @Override
                            public void run() {
                                Fragment parent = getParentFragment();
                                if (parent instanceof FFMyFragment) {
                                    ((FFMyFragment) parent).sendRequest();
                                } else {
                                    disableWorkComplete(false);
                                }
                            }
                        };
                    }

                    @Override
                    public void onQueueSuccess(int responseId, MtopResponse response, BaseOutDo baseOutDo, Object t) {
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueError(int responseId, MtopResponse response, Object t) {
                        // Error callbacks here show no message; they only re-enable the finish
                        // button and hide progress.
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueSystemError(int responseId, MtopResponse response, Object t) {
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueIgnore() {
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }

                    @Override
                    public void onQueueOpen(Runnable task) {
                        getCallback().showLocationDialog();
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }

                    @Override
                    public String getQueueTag(String defaultTag) {
                        return TAG;
                    }

                    @Override
                    public void onQueueFrequent(Map<Class<?>, Object> tokenMap) {
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }

                    @Override
                    public void onTokenInvalid(Map<Class<?>, Object> tokenMap) {
                        disableWorkComplete(false);
                        getCallback().hideProgress();
                    }
                });
            }
        }, null);
    }
}
