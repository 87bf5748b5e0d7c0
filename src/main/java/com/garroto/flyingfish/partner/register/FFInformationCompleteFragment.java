/*
 * Collects a delivery applicant's registration details and sends them in one MTOP apply request:
 * name, ID number, preferred store, Alipay account state and three photos. Every input writes into
 * the shared DeliveryManInfo singleton. The text watchers store name and identity, the store
 * picker result stores warehouseCode, and the upload callbacks store each photo's URL or an error
 * tag. A photo goes from a mask tap to the camera, then to ImageCropActivity, then to a background
 * preview decode and an upload on a cached thread pool, watched by a 15-second timeout. A posted
 * checker enables submit once every field is non-empty, and submit re-validates before sending or
 * marking failing fields.
 */
package com.garroto.flyingfish.partner.register;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.device.UTDevice;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.garroto.flyingfish.FFApplication;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.FFAccountDetailActivity;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.camera.DefaultCallback;
import com.garroto.flyingfish.camera.EasyImage;
import com.garroto.flyingfish.camera.EasyImageFiles;
import com.garroto.flyingfish.camera.crop.ImageCropActivity;
import com.garroto.flyingfish.camera.nammu.Nammu;
import com.garroto.flyingfish.camera.nammu.PermissionCallback;
import com.garroto.flyingfish.common.anim.view.LoadingProgressView;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;
import com.garroto.flyingfish.mtop.model.alipaycheck.AuthInfo;
import com.garroto.flyingfish.mtop.model.alipaycheck.RetInfo;
import com.garroto.flyingfish.mtop.model.purposestore.PurposeStore;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsAppdemandserviceAuthRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsApplyRequest;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.alipay.AlipayCheck;

import com.garroto.flyingfish.eventbus.Subscribe;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts both as the click listener for every interactive view and as the IRemoteBaseListener for
 * both requests. The remote callbacks tell the submit and auth calls apart by the request code
 * passed back as their first argument.
 */
public class FFInformationCompleteFragment extends FFBaseFragment implements IRemoteBaseListener {

    private static final String TAG = "FFInformationCompleteFragment";

    /**
     * Holds the views found in getBodyContent. The fragment assigns and reads these fields
     * directly rather than through the accessors.
     */
    @SuppressWarnings("unused")
    private static final class ViewHolder {

        TextView tvName;

        EditText etName;

        ImageView etNameClear;

        /**
         * Warning icon for the name row; its tag holds the message that showErrorToast shows once,
         * on the next release over the name field.
         */
        ImageView nameState;

        TextView tvIdentity;

        EditText etIdentity;

        ImageView etIdentityClear;

        /**
         * Warning icon for the ID row, handled the same way as nameState.
         */
        ImageView identityState;

        View preferredShopRow;

        TextView staticPreferredShop;

        TextView preferredShop;

        /**
         * Shows an arrow by default and a warning after a failed submit when no store has been
         * chosen; it is hidden once a store is picked.
         */
        ImageView shopState;

        /**
         * Shown only when an Alipay account exists; it launches the Alipay check while the account
         * is not yet authorized.
         */
        View checkRow;

        TextView tvCheckNumber;

        TextView tvCheckState;

        ImageView ivCheckState;

        /**
         * Shown in place of checkRow when there is no Alipay account.
         */
        TextView alipayAccountErrorHint;

        LoadingProgressView photoProgress1;

        /**
         * Tap target for the first photo slot; its id is also the slot's key in DEPENDENCY and in
         * mCurrentViewID.
         */
        View photoMask1;

        ImageView photo1;

        TextView refText1;

        /**
         * Status icon for the first slot. An empty tag here means a tap offers the retry dialog; a
         * non-empty tag is a pending warning message.
         */
        ImageView photo1State;

        LoadingProgressView photoProgress2;

        View photoMask2;

        ImageView photo2;

        TextView refText2;

        ImageView photo2State;

        LoadingProgressView photoProgress3;

        View photoMask3;

        ImageView photo3;

        TextView refText3;

        ImageView photo3State;

        RelativeLayout submit;

        TextView submitText;

        /**
         * Shows the animated dots driven by mLoading while a request is in flight.
         */
        TextView ellipsize;

        private TextView getTvName() {
            return tvName;
        }

        private void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        private EditText getEtName() {
            return etName;
        }

        private void setEtName(EditText etName) {
            this.etName = etName;
        }

        private ImageView getEtNameClear() {
            return etNameClear;
        }

        private void setEtNameClear(ImageView etNameClear) {
            this.etNameClear = etNameClear;
        }

        private ImageView getNameState() {
            return nameState;
        }

        private void setNameState(ImageView nameState) {
            this.nameState = nameState;
        }

        private TextView getTvIdentity() {
            return tvIdentity;
        }

        private void setTvIdentity(TextView tvIdentity) {
            this.tvIdentity = tvIdentity;
        }

        private EditText getEtIdentity() {
            return etIdentity;
        }

        private void setEtIdentity(EditText etIdentity) {
            this.etIdentity = etIdentity;
        }

        private ImageView getEtIdentityClear() {
            return etIdentityClear;
        }

        private void setEtIdentityClear(ImageView etIdentityClear) {
            this.etIdentityClear = etIdentityClear;
        }

        private ImageView getIdentityState() {
            return identityState;
        }

        private void setIdentityState(ImageView identityState) {
            this.identityState = identityState;
        }

        private View getPreferredShopRow() {
            return preferredShopRow;
        }

        private void setPreferredShopRow(View preferredShopRow) {
            this.preferredShopRow = preferredShopRow;
        }

        private TextView getStaticPreferredShop() {
            return staticPreferredShop;
        }

        private void setStaticPreferredShop(TextView staticPreferredShop) {
            this.staticPreferredShop = staticPreferredShop;
        }

        private TextView getPreferredShop() {
            return preferredShop;
        }

        private void setPreferredShop(TextView preferredShop) {
            this.preferredShop = preferredShop;
        }

        private ImageView getShopState() {
            return shopState;
        }

        private void setShopState(ImageView shopState) {
            this.shopState = shopState;
        }

        private View getCheckRow() {
            return checkRow;
        }

        private void setCheckRow(View checkRow) {
            this.checkRow = checkRow;
        }

        private TextView getTvCheckNumber() {
            return tvCheckNumber;
        }

        private void setTvCheckNumber(TextView tvCheckNumber) {
            this.tvCheckNumber = tvCheckNumber;
        }

        private TextView getTvCheckState() {
            return tvCheckState;
        }

        private void setTvCheckState(TextView tvCheckState) {
            this.tvCheckState = tvCheckState;
        }

        private ImageView getIvCheckState() {
            return ivCheckState;
        }

        private void setIvCheckState(ImageView ivCheckState) {
            this.ivCheckState = ivCheckState;
        }

        private TextView getAlipayAccountErrorHint() {
            return alipayAccountErrorHint;
        }

        private void setAlipayAccountErrorHint(TextView alipayAccountErrorHint) {
            this.alipayAccountErrorHint = alipayAccountErrorHint;
        }

        private LoadingProgressView getPhotoProgress1() {
            return photoProgress1;
        }

        private void setPhotoProgress1(LoadingProgressView photoProgress1) {
            this.photoProgress1 = photoProgress1;
        }

        private View getPhotoMask1() {
            return photoMask1;
        }

        private void setPhotoMask1(View photoMask1) {
            this.photoMask1 = photoMask1;
        }

        private ImageView getPhoto1() {
            return photo1;
        }

        private void setPhoto1(ImageView photo1) {
            this.photo1 = photo1;
        }

        private TextView getRefText1() {
            return refText1;
        }

        private void setRefText1(TextView refText1) {
            this.refText1 = refText1;
        }

        private ImageView getPhoto1State() {
            return photo1State;
        }

        private void setPhoto1State(ImageView photo1State) {
            this.photo1State = photo1State;
        }

        private LoadingProgressView getPhotoProgress2() {
            return photoProgress2;
        }

        private void setPhotoProgress2(LoadingProgressView photoProgress2) {
            this.photoProgress2 = photoProgress2;
        }

        private View getPhotoMask2() {
            return photoMask2;
        }

        private void setPhotoMask2(View photoMask2) {
            this.photoMask2 = photoMask2;
        }

        private ImageView getPhoto2() {
            return photo2;
        }

        private void setPhoto2(ImageView photo2) {
            this.photo2 = photo2;
        }

        private TextView getRefText2() {
            return refText2;
        }

        private void setRefText2(TextView refText2) {
            this.refText2 = refText2;
        }

        private ImageView getPhoto2State() {
            return photo2State;
        }

        private void setPhoto2State(ImageView photo2State) {
            this.photo2State = photo2State;
        }

        private LoadingProgressView getPhotoProgress3() {
            return photoProgress3;
        }

        private void setPhotoProgress3(LoadingProgressView photoProgress3) {
            this.photoProgress3 = photoProgress3;
        }

        private View getPhotoMask3() {
            return photoMask3;
        }

        private void setPhotoMask3(View photoMask3) {
            this.photoMask3 = photoMask3;
        }

        private ImageView getPhoto3() {
            return photo3;
        }

        private void setPhoto3(ImageView photo3) {
            this.photo3 = photo3;
        }

        private TextView getRefText3() {
            return refText3;
        }

        private void setRefText3(TextView refText3) {
            this.refText3 = refText3;
        }

        private ImageView getPhoto3State() {
            return photo3State;
        }

        private void setPhoto3State(ImageView photo3State) {
            this.photo3State = photo3State;
        }

        private RelativeLayout getSubmit() {
            return submit;
        }

        private void setSubmit(RelativeLayout submit) {
            this.submit = submit;
        }

        private TextView getSubmitText() {
            return submitText;
        }

        private void setSubmitText(TextView submitText) {
            this.submitText = submitText;
        }

        private TextView getEllipsize() {
            return ellipsize;
        }

        private void setEllipsize(TextView ellipsize) {
            this.ellipsize = ellipsize;
        }
    }

    /**
     * Records which fields passed validation. One instance is created per submit tap; checkInfo
     * fills it and tagWrongInfo reads it.
     */
    private static final class CheckResult {

        boolean name;

        boolean identity;

        boolean shop;

        boolean account;

        /**
         * Validity of picBodyUrl, the first photo slot.
         */
        boolean bodyUrl;

        /**
         * Validity of picIdBodyUrl, the second photo slot.
         */
        boolean bodyIDUrl;

        /**
         * Validity of picIdUrl, the third photo slot.
         */
        boolean IDUrl;

        private boolean isName() {
            return name;
        }

        private void setName(boolean name) {
            this.name = name;
        }

        private boolean isIdentity() {
            return identity;
        }

        private void setIdentity(boolean identity) {
            this.identity = identity;
        }

        private boolean isShop() {
            return shop;
        }

        private void setShop(boolean shop) {
            this.shop = shop;
        }

        private boolean isAccount() {
            return account;
        }

        private void setAccount(boolean account) {
            this.account = account;
        }

        private boolean isBodyUrl() {
            return bodyUrl;
        }

        private void setBodyUrl(boolean bodyUrl) {
            this.bodyUrl = bodyUrl;
        }

        private boolean isBodyIDUrl() {
            return bodyIDUrl;
        }

        private void setBodyIDUrl(boolean bodyIDUrl) {
            this.bodyIDUrl = bodyIDUrl;
        }

        private boolean isIDUrl() {
            return IDUrl;
        }

        private void setIDUrl(boolean IDUrl) {
            this.IDUrl = IDUrl;
        }
    }

    private final ViewHolder mViewHolder = new ViewHolder();

    /**
     * True when no request is loading. mLoading reposts itself only while this is false, so
     * setting it to true ends the dot animation even if a run is already queued.
     */
    private boolean mLoadingFlag;

    /**
     * Last store returned by the picker; it is passed back to the picker so the picker opens with
     * the current choice.
     */
    private PurposeStore mPurposeStoreModel;

    /**
     * At most one dialog is kept; showDialog dismisses an open one before building the next.
     */
    private Dialog mDialog;

    /**
     * Mask id of the photo slot being worked on. It is set before the camera opens and read when
     * the crop returns, so a later tap on another slot redirects the result.
     */
    private int mCurrentViewID;

    /**
     * Passed to startRequest and returned as the first argument of the remote callbacks, which is
     * how onSuccess picks its branch.
     */
    private static final int REQUEST_SUBMIT = 0x1000;
    private static final int REQUEST_AUTH = 0x1001;

    /**
     * Stops the checker first so that its onCheck cannot re-enable submit while the request runs.
     * The loading flag is cleared before mLoading is posted, and the old post is removed so that
     * two chains never run at once and double the dot speed.
     */
    private void startLoading() {
        stopChecker();
        mViewHolder.submit.setEnabled(false);
        mViewHolder.submitText.setText(R.string.activity_partner_phone_check_submitting_hint);
        mViewHolder.ellipsize.setVisibility(View.VISIBLE);
        mLoadingFlag = false;
        mHandler.removeCallbacks(mLoading);
        mHandler.postDelayed(mLoading, LOADING_ELLIPSIZE_DURATION);
    }

    /**
     * Only an enabled finish restarts the checker. With false, used at setup and in onDestroy,
     * submit stays disabled and the checker stays off. Setting the flag makes any queued mLoading
     * run exit without reposting.
     */
    private void stopLoading(boolean enabled) {
        if (enabled) startChecker();
        mViewHolder.submit.setEnabled(enabled);
        mViewHolder.submitText.setText(R.string.activity_partner_phone_check_submit_hint);
        mViewHolder.ellipsize.setVisibility(View.GONE);
        mLoadingFlag = true;
        mHandler.removeCallbacks(mLoading);
    }

    /**
     * One dot frame every 500 ms, so the four frames repeat every 2 seconds.
     */
    private static final long LOADING_ELLIPSIZE_DURATION = 500l;

    /**
     * Cycles the dots. index is kept between loading sessions, so a new session resumes from the
     * last frame. Trace: index 0 shows the empty frame and becomes 1; index 3 shows three dots and
     * wraps back to 0 because (3 + 1) % 4 is 0.
     */
    private final Runnable mLoading = new Runnable() {
        private int index;
        private final String[] TABLE = {"", "•", "• •", "• • •"};

        @Override
        public final void run() {
            if (mLoadingFlag) {
                mHandler.removeCallbacks(this);
            } else {
                mViewHolder.ellipsize.setText(TABLE[index]);
                index = (index + 1) % TABLE.length;
                mHandler.postDelayed(this, LOADING_ELLIPSIZE_DURATION);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The configuration is used here only for its context, to reach the default preferences
        // that EasyImage reads.
        EasyImage.Configuration configuration = EasyImage.configuration(getActivity());
        // Stores the photo folder name, location and public-temp flag in the default preferences
        // under the keys EasyImage's configuration reads. commit() writes synchronously, so the
        // values are in place before the camera can be opened. With public-temp off, the identity
        // photos stay in the app's private cache folder, out of other apps' reach.
        PreferenceManager.getDefaultSharedPreferences(configuration.context).edit()
            .putString("pl.aprilapps.folder_name", "partner_photos").commit();
        PreferenceManager.getDefaultSharedPreferences(configuration.context).edit()
            .putString("pl.aprilapps.folder_location",
                EasyImageFiles.publicAppExternalDir(configuration.context).toString()).commit();
        PreferenceManager.getDefaultSharedPreferences(configuration.context).edit()
            .putBoolean("pl.aprilapps.public_temp", false).commit();
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the base layout's header and footer so that only the body built in getBodyContent is
     * visible.
     */
    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * Inflates the form without attaching it and returns it to the caller. It binds every view,
     * registers the three photo slots, wires the listeners and fills the static labels, in that
     * order, because initStaticText needs the bound views.
     */
    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater,
                                  FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.fragment_partner_information_complete_body,
            body, false);

        // native controls init
        mViewHolder.tvName = (TextView) bodyContent.findViewById(R.id.tv_name);
        mViewHolder.etName = (EditText) bodyContent.findViewById(R.id.et_name);
        mViewHolder.etNameClear = (ImageView) bodyContent.findViewById(R.id.et_name_clear);
        mViewHolder.nameState = (ImageView) bodyContent.findViewById(R.id.name_state);
        mViewHolder.tvIdentity = (TextView) bodyContent.findViewById(R.id.tv_id);
        mViewHolder.etIdentity = (EditText) bodyContent.findViewById(R.id.et_id);
        mViewHolder.etIdentityClear = (ImageView) bodyContent.findViewById(R.id.et_id_clear);
        mViewHolder.identityState = (ImageView) bodyContent.findViewById(R.id.id_state);
        mViewHolder.preferredShopRow = bodyContent.findViewById(R.id.preferred_shop_row);
        mViewHolder.staticPreferredShop = (TextView) bodyContent
            .findViewById(R.id.tv_static_preferred_shop);
        mViewHolder.preferredShop = (TextView) bodyContent.findViewById(R.id.tv_preferred_shop);
        mViewHolder.shopState = (ImageView) bodyContent.findViewById(R.id.shop_state);
        mViewHolder.checkRow = bodyContent.findViewById(R.id.check_row);
        mViewHolder.tvCheckNumber = (TextView) bodyContent.findViewById(R.id.tv_check_number);
        mViewHolder.tvCheckState = (TextView) bodyContent.findViewById(R.id.tv_check_state);
        mViewHolder.ivCheckState = (ImageView) bodyContent.findViewById(R.id.iv_check_state);
        mViewHolder.alipayAccountErrorHint = (TextView) bodyContent
            .findViewById(R.id.alipay_account_error_hint);
        mViewHolder.photoProgress1 = (LoadingProgressView) bodyContent
            .findViewById(R.id.photo_progress_1);
        mViewHolder.photoMask1 = bodyContent.findViewById(R.id.photo_mask_1);
        mViewHolder.photo1 = (ImageView) bodyContent.findViewById(R.id.photo_1);
        mViewHolder.refText1 = (TextView) bodyContent.findViewById(R.id.ref_text_1);
        mViewHolder.photo1State = (ImageView) bodyContent.findViewById(R.id.photo_1_state);
        mViewHolder.photoProgress2 = (LoadingProgressView) bodyContent
            .findViewById(R.id.photo_progress_2);
        mViewHolder.photoMask2 = bodyContent.findViewById(R.id.photo_mask_2);
        mViewHolder.photo2 = (ImageView) bodyContent.findViewById(R.id.photo_2);
        mViewHolder.refText2 = (TextView) bodyContent.findViewById(R.id.ref_text_2);
        mViewHolder.photo2State = (ImageView) bodyContent.findViewById(R.id.photo_2_state);
        mViewHolder.photoProgress3 = (LoadingProgressView) bodyContent
            .findViewById(R.id.photo_progress_3);
        mViewHolder.photoMask3 = bodyContent.findViewById(R.id.photo_mask_3);
        mViewHolder.photo3 = (ImageView) bodyContent.findViewById(R.id.photo_3);
        mViewHolder.refText3 = (TextView) bodyContent.findViewById(R.id.ref_text_3);
        mViewHolder.photo3State = (ImageView) bodyContent.findViewById(R.id.photo_3_state);
        mViewHolder.submit = (RelativeLayout) bodyContent.findViewById(R.id.btn_submit);
        mViewHolder.submitText = (TextView) bodyContent.findViewById(R.id.btn_submit_text);
        mViewHolder.ellipsize = (TextView) bodyContent.findViewById(R.id.ellipsize);

        // state init
        DEPENDENCY.put(R.id.photo_mask_1, new State(mHandler, mViewHolder.photoMask1,
            mViewHolder.photo1, mViewHolder.photo1State, mViewHolder.photoProgress1));
        DEPENDENCY.put(R.id.photo_mask_2, new State(mHandler, mViewHolder.photoMask2,
            mViewHolder.photo2, mViewHolder.photo2State, mViewHolder.photoProgress2));
        DEPENDENCY.put(R.id.photo_mask_3, new State(mHandler, mViewHolder.photoMask3,
            mViewHolder.photo3, mViewHolder.photo3State, mViewHolder.photoProgress3));

        // control states init
        mViewHolder.submit.setEnabled(false);
        stopLoading(false);

        // delegates init
        mViewHolder.etNameClear.setOnClickListener(this);
        mViewHolder.etIdentityClear.setOnClickListener(this);
        mViewHolder.preferredShopRow.setOnClickListener(this);
        mViewHolder.photoMask1.setOnClickListener(this);
        mViewHolder.photoMask2.setOnClickListener(this);
        mViewHolder.photoMask3.setOnClickListener(this);
        mViewHolder.photo1State.setOnClickListener(this);
        mViewHolder.photo2State.setOnClickListener(this);
        mViewHolder.photo3State.setOnClickListener(this);
        mViewHolder.submit.setOnClickListener(this);

        // Actions other than down, move, pointer-down and hover-move, such as up or cancel,
        // consume any pending name warning as a toast. Returning false lets the EditText still
        // handle the touch normally for focus and cursor.
        mViewHolder.etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = MotionEventCompat.getActionMasked(motionEvent);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        break;
                    default:
                        showErrorToast(mViewHolder.nameState);
                        break;
                }
                return false;
            }
        });
        // Same behaviour as the name field, for the ID warning icon.
        mViewHolder.etIdentity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = MotionEventCompat.getActionMasked(motionEvent);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        break;
                    default:
                        showErrorToast(mViewHolder.identityState);
                        break;
                }
                return false;
            }
        });
        // Mirrors every edit into the singleton so that the checker and checkInfo always read the
        // current text. The clear button is visible only while there is text.
        mViewHolder.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mViewHolder.etNameClear.setVisibility(View.GONE);
                } else {
                    mViewHolder.etNameClear.setVisibility(View.VISIBLE);
                }
                DeliveryManInfo.getInstance().name = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same mirroring for the ID number, stored as identity.
        mViewHolder.etIdentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mViewHolder.etIdentityClear.setVisibility(View.GONE);
                } else {
                    mViewHolder.etIdentityClear.setVisibility(View.VISIBLE);
                }
                DeliveryManInfo.getInstance().identity = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mViewHolder.photo1State.setOnClickListener(this);
        mViewHolder.photo2State.setOnClickListener(this);
        mViewHolder.photo3State.setOnClickListener(this);

        initStaticText();

        return bodyContent;
    }

    /**
     * Clears and hides the icon, then shows its tagged message once and removes the tag, so the
     * same warning does not toast twice. An icon with no tag is only hidden. For a photo slot,
     * this leaves an empty tag, which later lets its status icon offer retry.
     */
    private void showErrorToast(ImageView view) {
        view.setImageDrawable(null);
        view.setVisibility(View.GONE);
        String toast = (String) view.getTag();
        if (!TextUtils.isEmpty(toast)) {
            view.setTag(null);
            Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the checker only once the view exists, because the checker's onCheck writes to the
     * submit button.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        startChecker();
    }

    /**
     * The checker's test needs all seven fields to be non-empty. Lengths are not checked here, and
     * an error-tagged photo URL is non-empty, so it passes. Submit can therefore be enabled while
     * checkInfo would still reject the data.
     */
    private void startChecker() {
        mChecker.stop = false;
        mChecker.strategy = new ICheckStrategy() {
            @Override
            public final boolean getCheck() {
                return !TextUtils.isEmpty(DeliveryManInfo.getInstance().name)
                    && !TextUtils.isEmpty(DeliveryManInfo.getInstance().identity)
                    && !TextUtils.isEmpty(DeliveryManInfo.getInstance().warehouseCode)
                    && !TextUtils.isEmpty(DeliveryManInfo.getInstance().getAlipayAccount())
                    && !TextUtils.isEmpty(DeliveryManInfo.getInstance().picBodyUrl)
                    && !TextUtils.isEmpty(DeliveryManInfo.getInstance().picIdBodyUrl)
                    && !TextUtils.isEmpty(DeliveryManInfo.getInstance().picIdUrl);
            }

            @Override
            public final void onCheck(boolean isOK) {
                mViewHolder.submit.setEnabled(isOK);
            }
        };
        // Removing before posting leaves only one pending run however often this is called; the
        // first run comes after 50 ms.
        mHandler.removeCallbacks(mChecker);
        mHandler.postDelayed(mChecker, 50l);
    }

    /**
     * Sets the stop flag, drops the strategy and removes any queued run, so the submit button is
     * left as it was.
     */
    private void stopChecker() {
        mChecker.stop = true;
        mChecker.strategy = null;
        mHandler.removeCallbacks(mChecker);
    }

    private final String[] IMAGE_FILE_SUFFICES = {"jpg", "png", "jpeg", "gif", "bmp", "dib",
        "jfif", "tif", "tiff", "ico"};

    /**
     * Matches only the tail of the name, ignoring case; null gives false. For example, a path
     * ending in ".JPG" passes because it is lowercased first, while one ending in ".webp" fails.
     */
    private boolean isImageFormatValid(String imageUrl) {
        for (String suffix : IMAGE_FILE_SUFFICES) {
            if (imageUrl != null && imageUrl.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * startLoading runs first, so the button is disabled before the request exists and a second
     * tap cannot send twice. Every field comes from the singleton; phone is filled outside this
     * fragment. The response comes back to onSuccess with REQUEST_SUBMIT.
     */
    private void requestSubmitInfo() {
        startLoading();
        MtopWdkTmsApplyRequest wdkTmsApplyRequest = new MtopWdkTmsApplyRequest();
        wdkTmsApplyRequest.setTbUserId(Login.getUserId());
        wdkTmsApplyRequest.setDeviceType("1");
        wdkTmsApplyRequest.setDeviceId(UTDevice.getUtdid(getActivity()));
        wdkTmsApplyRequest.setRealName(DeliveryManInfo.getInstance().name);
        wdkTmsApplyRequest.setIdCard(DeliveryManInfo.getInstance().identity);
        wdkTmsApplyRequest.setTelephone(DeliveryManInfo.getInstance().phone);
        wdkTmsApplyRequest.setWarehouseCode(DeliveryManInfo.getInstance().warehouseCode);
        wdkTmsApplyRequest.setPicBodyUrl(DeliveryManInfo.getInstance().picBodyUrl);
        wdkTmsApplyRequest.setPicIdBodyUrl(DeliveryManInfo.getInstance().picIdBodyUrl);
        wdkTmsApplyRequest.setPicIdUrl(DeliveryManInfo.getInstance().picIdUrl);
        RemoteBusiness remoteBusiness = RemoteBusiness.build(wdkTmsApplyRequest);
        remoteBusiness.registeListener(this);
        remoteBusiness.startRequest(REQUEST_SUBMIT, getClass());
    }

    /**
     * Asks the server whether the logged-in user's Alipay account is authorized; onSuccess updates
     * the check row from the answer.
     */
    private void requestAlipayAuth() {
        startLoading();
        MtopWdkTmsAppdemandserviceAuthRequest
            wdkTmsAppdemandserviceAuthRequest = new MtopWdkTmsAppdemandserviceAuthRequest();
        wdkTmsAppdemandserviceAuthRequest.setUserId(Login.getUserId());
        RemoteBusiness remoteBusiness = RemoteBusiness.build(wdkTmsAppdemandserviceAuthRequest);
        remoteBusiness.registeListener(this);
        remoteBusiness.startRequest(REQUEST_AUTH, getClass());
    }

    /**
     * Restores the submit button, which restarts the checker, and shows the server's message. The
     * activity check skips the toast when the fragment is no longer attached.
     */
    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        stopLoading(true);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loading ends before either branch, whatever the outcome.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        stopLoading(true);
        if (REQUEST_SUBMIT == i) {
            // The response data is turned into a string and parsed into the DeliveryMan model that
            // initStaticText later reads for the auth flag.
            DeliveryManInfo.getInstance().mDeliveryMan = JSON.parseObject("" + mtopResponse.
                getDataJsonObject(), DeliveryManInfo.DeliveryMan.class);
            if (getActivity() != null) {
                ((FFBaseFragment.ICallback) getActivity()).onFramgmentChanged("FFSubmitSuccessFragment", null);
            }
        } else if (REQUEST_AUTH == i) {
            // Both the outer server time and the ret server time are passed to TimeManager, the
            // ret one last.
            AuthInfo authInfo = JSON.parseObject("" + mtopResponse.getDataJsonObject(),
                AuthInfo.class);
            if (authInfo != null) {
                RetInfo retInfo = authInfo.getRet();
                TimeManager.getInstance().storeTime("" + authInfo.getServer_time());
                if (retInfo != null) {
                    DeliveryManInfo.getInstance().setAuth(retInfo.isAuth());
                    TimeManager.getInstance().storeTime("" + retInfo.getServerTime());
                    // Once authorized, the row shows success and loses its click listener, so it
                    // can no longer open Alipay. Otherwise the arrow and the listener are
                    // restored.
                    if (retInfo.isAuth()) {
                        mViewHolder.ivCheckState.setImageResource(R.drawable.success);
                        mViewHolder.tvCheckState.setText(R.string.
                            activity_partner_information_check_text);
                        mViewHolder.checkRow.setOnClickListener(null);
                    } else {
                        mViewHolder.ivCheckState.setImageResource(R.drawable.
                            partner_check_info_right_arrow);
                        mViewHolder.tvCheckState.setText(getHtmlText(R.string.
                            activity_partner_information_check_default_text));
                        mViewHolder.checkRow.setOnClickListener(this);
                    }
                }
            }
        }
    }

    /**
     * Same recovery as onSystemError: submit is re-enabled and the server message is shown.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        stopLoading(true);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the grant result to Nammu so that the callback registered in gotoCamera runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Nammu.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Photo slots follow one pattern. A mask tap consumes any pending warning, records the slot
     * and opens the camera. A status-icon tap offers a retry only when no warning message is
     * tagged on it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.et_name_clear:
            mViewHolder.etName.setText("");
            break;
        case R.id.et_id_clear:
            mViewHolder.etIdentity.setText("");
            break;
        case R.id.preferred_shop_row:
            gotoPreferredShop(view);
            break;
        case R.id.check_row:
            gotoCheck(view);
            break;
        case R.id.photo_mask_1:
            showErrorToast(mViewHolder.photo1State);
            mCurrentViewID = view.getId();
            gotoCamera(view);
            break;
        case R.id.photo_1_state:
            // Only an icon without a pending warning offers the retry dialog. Retry passes
            // the slot's last cropped file to loadPhoto.
            if (TextUtils.isEmpty((String) view.getTag())) {
                mCurrentViewID = R.id.photo_mask_1;
                showPhotoUploadingDialog(DEPENDENCY.get(R.id.photo_mask_1).filePath);
            }
            break;
        case R.id.photo_mask_2:
            showErrorToast(mViewHolder.photo2State);
            mCurrentViewID = view.getId();
            gotoCamera(view);
            break;
        case R.id.photo_2_state:
            // Retry for the second slot, with the same tag rule as the first.
            if (TextUtils.isEmpty((String) view.getTag())) {
                mCurrentViewID = R.id.photo_mask_2;
                showPhotoUploadingDialog(DEPENDENCY.get(R.id.photo_mask_2).filePath);
            }
            break;
        case R.id.photo_mask_3:
            showErrorToast(mViewHolder.photo3State);
            mCurrentViewID = view.getId();
            gotoCamera(view);
            break;
        case R.id.photo_3_state:
            // Retry for the third slot, with the same tag rule as the first.
            if (TextUtils.isEmpty((String) view.getTag())) {
                mCurrentViewID = R.id.photo_mask_3;
                showPhotoUploadingDialog(DEPENDENCY.get(R.id.photo_mask_3).filePath);
            }
            break;
        case R.id.btn_submit:
            submit(view);
            break;
        default:
            break;
        }
    }

    /**
     * Nothing is shown before a slot has a cropped file. Cancel only closes the dialog; retry
     * uploads the same file again through loadPhoto.
     */
    private void showPhotoUploadingDialog(final String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            showDialog(new Runnable() {
                @Override
                public void run() {

                }
            }, new Runnable() {
                @Override
                public void run() {
                    loadPhoto(photoUrl);
                }
            });
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so it closes only through its
     * two buttons, each of which dismisses before running its action. Adding 0.5f before the int
     * cast rounds the pixel size to the nearest whole pixel rather than truncating it.
     */
    private void showDialog(final Runnable actionWhenCancel, final Runnable actionWhenRetry) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(getActivity(), R.style.CustomedDialogTheme);
        mDialog.setContentView(R.layout.dialog_common);
        ((TextView) mDialog.findViewById(R.id.tips)).setText(getString(R.string.photo_uploading_tips));
        TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
        cancel.setText(getString(R.string.photo_uploading_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                actionWhenCancel.run();
            }
        });
        TextView retry = (TextView) mDialog.findViewById(R.id.confirm);
        retry.setText(getString(R.string.photo_uploading_retry));
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                actionWhenRetry.run();
            }
        });
        mDialog.getWindow().setLayout((int) (dp2px(280) + 0.5f), (int) (dp2px(168) + 0.5f));
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Opens the store picker with the current choice and the SELECT_UNALTER target key; the result
     * returns under PREFERRED_SHOP to onPreferredShopSelected.
     */
    private void gotoPreferredShop(View view) {
        Intent intent = new Intent(getActivity(), FFPurposeStoreActivity.class);
        intent.putExtra("key_purpose_store", mPurposeStoreModel);
        intent.putExtra("purpose_store_target",
            FFPurposeStoreActivity.Target.SELECT_UNALTER.get_key());
        startActivityForResult(intent, RequestCode.PREFERRED_SHOP.getVal());
    }

    /**
     * Sets the labels with red asterisks and the default store and check texts. The check row
     * appears only when an Alipay account exists, and it is locked in the success state when the
     * stored DeliveryMan reports that the account is authorized.
     */
    private void initStaticText() {
        mViewHolder.tvName.setText(getAsteriskText(getString(R.string.activity_partner_information_check_name_text)));
        mViewHolder.tvIdentity.setText(getAsteriskText(getString(R.string.activity_partner_information_check_id_text)));
        mViewHolder.staticPreferredShop.setText(getAsteriskText(getString(R.string.activity_partner_information_check_preferred_shop_text)));
        mViewHolder.preferredShop.setText(getHtmlText(R.string.activity_partner_information_check_preferred_shop_default_text));
        mViewHolder.shopState.setImageResource(R.drawable.partner_check_info_right_arrow);
        mViewHolder.tvCheckState.setText(getHtmlText(R.string.activity_partner_information_check_default_text));
        mViewHolder.ivCheckState.setImageResource(R.drawable.partner_check_info_right_arrow);
        mViewHolder.refText1.setText(getAsteriskText(getString(R.string.activity_partner_information_check_photo_hint_text)));
        mViewHolder.refText2.setText(getAsteriskText(getString(R.string.activity_partner_information_check_photo_hint_text)));
        mViewHolder.refText3.setText(getAsteriskText(getString(R.string.activity_partner_information_check_photo_hint_text)));
        if (TextUtils.isEmpty(DeliveryManInfo.getInstance().getAlipayAccount())) {
            mViewHolder.checkRow.setVisibility(View.GONE);
            mViewHolder.alipayAccountErrorHint.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.checkRow.setVisibility(View.VISIBLE);
            mViewHolder.alipayAccountErrorHint.setVisibility(View.GONE);
            mViewHolder.tvCheckNumber.setText(DeliveryManInfo.getInstance().getAlipayAccount());
            DeliveryManInfo deliveryManInfo = DeliveryManInfo.getInstance();
            if (!deliveryManInfo.isNull() && deliveryManInfo.mDeliveryMan.isAuth()) {
                mViewHolder.tvCheckState.setText(R.string.activity_partner_information_check_text);
                mViewHolder.ivCheckState.setImageResource(R.drawable.success);
                mViewHolder.checkRow.setOnClickListener(null);
            } else {
                mViewHolder.checkRow.setOnClickListener(this);
            }
        }
    }

    /**
     * On API 24 and above the flags overload is used with legacy mode; older releases use the
     * single-argument form. The args are formatted into the string before parsing.
     */
    @TargetApi(24)
    private Spanned getHtmlText(int resID, Object... args) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(getString(resID, args), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(getString(resID, args));
        }
    }

    /**
     * Prefixes the label with an asterisk and a space and colours only index 0 to 1, the asterisk,
     * red. For example, "Name" becomes "* Name" with only the star coloured.
     */
    private Spannable getAsteriskText(String extra) {
        String asterisk = "* ";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(asterisk).append(extra);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red)), 0,
            1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void gotoCheck(View view) {
        // 跳转支付宝之前的 Activity 需要预先标注
        ((FFBaseActivity) getActivity()).hideOrShowAppIcon(true, FFAccountDetailActivity.class);
        // openApp is given the clicked view's context. The check row itself changes only when
        // requestAlipayAuth's response arrives.
        AlipayCheck.getInstance();
        AlipayCheck.openApp(view.getContext());
    }

    /**
     * Opens the camera straight away when storage write permission is held. Otherwise it asks
     * through Nammu, whose callback opens the camera on grant. A refusal does nothing, so the tap
     * has no further effect.
     */
    private void gotoCamera(final View view) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.
            WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this);
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionCallback() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(FFInformationCompleteFragment.this);
                    }

                    @Override
                    public void permissionRefused() {

                    }
                });
        }
    }

    /**
     * Each tap builds a fresh strategy that holds its own CheckResult, so getCheck fills the
     * result that onCheck then reads. A failure marks the fields instead of sending anything.
     */
    private void submit(View view) {
        doCheck(new ICheckStrategy() {

            private CheckResult result = new CheckResult();

            @Override
            public final boolean getCheck() {
                return checkInfo(result);
            }

            @Override
            public final void onCheck(boolean isOK) {
                if (isOK) {
                    requestSubmitInfo();
                } else {
                    tagWrongInfo(result);
                }
            }
        });
    }

    /**
     * getCheck must run before onCheck, because the submit strategy's onCheck reads the result
     * that getCheck filled.
     */
    private void doCheck(ICheckStrategy strategy) {
        if (strategy != null) {
            strategy.onCheck(strategy.getCheck());
        }
    }

    /**
     * Each field's result is computed before it is combined, so every field is evaluated even
     * after an earlier one fails and tagWrongInfo can mark all of them. Name needs 2 to 5
     * characters: "Li" passes, while one character or six fail. The ID needs 15 to 19 characters:
     * 18 passes, 14 fails.
     */
    private boolean checkInfo(CheckResult result) {
        boolean isOK = true;

        result.name = !TextUtils.isEmpty(DeliveryManInfo.getInstance().name)
            && DeliveryManInfo.getInstance().name.length() >= 2
            && DeliveryManInfo.getInstance().name.length() <= 5;
        isOK = isOK && result.name;
        result.identity = !TextUtils.isEmpty(DeliveryManInfo.getInstance().identity)
            && 15 <= DeliveryManInfo.getInstance().identity.length()
            && DeliveryManInfo.getInstance().identity.length() <= 19;
        isOK = isOK && result.identity;
        result.shop = !TextUtils.isEmpty(DeliveryManInfo.getInstance().warehouseCode);
        isOK = isOK && result.shop;

        //有支付宝账号
        result.account = !TextUtils.isEmpty(DeliveryManInfo.getInstance().getAlipayAccount());
        isOK = isOK && result.account;

        // Photos fail here only when they carry the error tag. An empty URL passes this test, but
        // the checker keeps submit disabled until all three are non-empty.
        result.bodyUrl = !URL_ERROR_TAG.equals(DeliveryManInfo.getInstance().picBodyUrl);
        isOK = isOK && result.bodyUrl;
        result.bodyIDUrl = !URL_ERROR_TAG.equals(DeliveryManInfo.getInstance().picIdBodyUrl);
        isOK = isOK && result.bodyIDUrl;
        result.IDUrl = !URL_ERROR_TAG.equals(DeliveryManInfo.getInstance().picIdUrl);
        isOK = isOK && result.IDUrl;

        return isOK;
    }

    /**
     * A failing field gets a warning icon, is made visible, and has its message stored as the tag
     * for showErrorToast. A passing field has its icon hidden. A warning tag on a photo status
     * icon also blocks the retry dialog until the slot's mask is tapped, which consumes the tag.
     */
    private void tagWrongInfo(CheckResult result) {
        if (result.name) {
            mViewHolder.nameState.setImageDrawable(null);
        } else {
            mViewHolder.nameState.setTag(getString(R.string.information_name_not_complete_hint));
            mViewHolder.nameState.setImageResource(R.drawable.warning);
        }
        mViewHolder.nameState.setVisibility(result.name ? View.GONE : View.VISIBLE);
        if (result.identity) {
            mViewHolder.identityState.setImageDrawable(null);
        } else {
            mViewHolder.identityState.setTag(getString(R.string.information_identity_not_complete_hint));
            mViewHolder.identityState.setImageResource(R.drawable.warning);
        }
        mViewHolder.identityState.setVisibility(result.identity ? View.GONE : View.VISIBLE);
        if (result.shop) {
            mViewHolder.shopState.setImageResource(R.drawable.partner_check_info_right_arrow);
        } else {
            mViewHolder.shopState.setTag(getString(R.string.information_shop_not_complete_hint));
            mViewHolder.shopState.setImageResource(R.drawable.warning);
        }
        mViewHolder.shopState.setVisibility(result.shop ? View.GONE : View.VISIBLE);

        // The account has no icon; a missing account swaps the check row for the error hint
        // instead.
        if (result.account) {
            mViewHolder.checkRow.setVisibility(View.VISIBLE);
            mViewHolder.alipayAccountErrorHint.setVisibility(View.GONE);
        } else {
            mViewHolder.checkRow.setVisibility(View.GONE);
            mViewHolder.alipayAccountErrorHint.setVisibility(View.VISIBLE);
        }

        if (result.bodyUrl) {
            mViewHolder.photo1State.setImageDrawable(null);
        } else {
            mViewHolder.photo1State.setTag(getString(R.string.information_photo1_not_complete_hint));
            mViewHolder.photo1State.setImageResource(R.drawable.warning);
        }
        mViewHolder.photo1State.setVisibility(result.bodyUrl ? View.GONE : View.VISIBLE);
        if (result.bodyIDUrl) {
            mViewHolder.photo2State.setImageDrawable(null);
        } else {
            mViewHolder.photo2State.setTag(getString(R.string.information_photo2_not_complete_hint));
            mViewHolder.photo2State.setImageResource(R.drawable.warning);
        }
        mViewHolder.photo2State.setVisibility(result.bodyIDUrl ? View.GONE : View.VISIBLE);
        if (result.IDUrl) {
            mViewHolder.photo3State.setImageDrawable(null);
        } else {
            mViewHolder.photo3State.setTag(getString(R.string.information_photo3_not_complete_hint));
            mViewHolder.photo3State.setImageResource(R.drawable.warning);
        }
        mViewHolder.photo3State.setVisibility(result.IDUrl ? View.GONE : View.VISIBLE);
    }

    /**
     * Bundles one photo slot's views with its upload timeout, its current preview bitmap and its
     * last cropped file.
     */
    private static final class State {

        Handler handler;
        View mask;
        ImageView source;
        ImageView state;
        /**
         * Current preview bitmap. CropRunnable recycles it when a new one replaces it, and
         * onDestroy recycles it too.
         */
        Bitmap recyclable;
        LoadingProgressView progress;
        TimeOutRunnable timeout;
        /**
         * Last cropped file for the slot, which the retry dialog uploads again.
         */
        String filePath;

        public State(Handler handler, View mask, ImageView source, ImageView state,
                     LoadingProgressView progress) {
            this.handler = handler;
            this.mask = mask;
            this.source = source;
            this.state = state;
            this.progress = progress;
        }

        /**
         * Stops any earlier watcher, so each slot has at most one, then creates a new one, stamps
         * the start time and posts it at once. The first run sees no time elapsed and reschedules
         * itself.
         */
        private void start(Runnable timeout) {
            if (this.timeout != null) {
                this.timeout.stop();
            }
            this.timeout = new TimeOutRunnable(timeout);
            TimeOutRunnable timeoutRunnable = this.timeout;
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable.origin = System.currentTimeMillis();
            timeoutRunnable.alive = true;
            handler.post(timeoutRunnable);
        }

        /**
         * Stops the slot's current watcher, if one exists, so that its timeout callback cannot
         * run.
         */
        public final void stop() {
            if (timeout != null) {
                timeout.stop();
            }
        }

        private View getMask() {
            return mask;
        }

        private ImageView getSource() {
            return source;
        }

        private ImageView getState() {
            return state;
        }

        private void setRecyclable(Bitmap recyclable) {
            this.recyclable = recyclable;
        }

        private Bitmap getRecyclable() {
            return recyclable;
        }

        private LoadingProgressView getProgress() {
            return progress;
        }

        /**
         * Polls once a second instead of posting a single delayed task. It fires only when more
         * than 15000 ms have passed: a run at exactly 15 s reschedules, so the callback comes on
         * the next poll, about 16 s after start.
         */
        private final class TimeOutRunnable implements Runnable {

            private static final long TIME_OUT = 15l * 1000l;

            private Runnable timeout;

            boolean alive;
            long origin;

            public TimeOutRunnable(Runnable timeout) {
                this.timeout = timeout;
            }

            private void start() {
                handler.removeCallbacks(this);
                origin = System.currentTimeMillis();
                alive = true;
                handler.post(this);
            }

            /**
             * Clearing alive also makes a run that is already executing, or still queued, do
             * nothing.
             */
            public final void stop() {
                handler.removeCallbacks(this);
                alive = false;
            }

            @Override
            public final void run() {
                // alive is cleared before the callback runs, so the timeout fires at most once.
                if (alive) {
                    if (System.currentTimeMillis() > origin + TIME_OUT) {
                        alive = false;
                        handler.removeCallbacks(this);
                        if (timeout != null) timeout.run();
                    } else {
                        handler.postDelayed(this, 1 * 1000l);
                    }
                }
            }
        }
    }

    /**
     * Written into a photo URL field when an upload fails or times out. checkInfo rejects it, but
     * it is non-empty, so the checker does not.
     */
    private static final String URL_ERROR_TAG = "--error--";

    /**
     * Filled in getBodyContent with one entry per photo mask id and read by onClick, the crop task
     * and the upload callbacks.
     */
    private final Map<Integer, State> DEPENDENCY = new ArrayMap<>();

    /**
     * Runs on THREAD_POOL. It builds the upload task and its listener, then starts the upload with
     * mHandler, which uploadAsync receives for its callbacks. getActivity() is called on the pool
     * thread to reach the application's uploader.
     */
    private final class AsyncApiRequest implements Runnable {

        private String filePath;
        private String biz;
        private String suffix;

        public AsyncApiRequest(String filePath, String biz, String suffix) {
            this.filePath = filePath;
            this.biz = biz;
            this.suffix = suffix;
        }

        @Override
        public final void run() {
            final IUploaderManager mgr = ((FFApplication) getActivity().getApplicationContext())
                .getUploaderManager();
            final IUploaderTask task = new
                IUploaderTask() {
                @Override
                public String getBizType() {
                    return biz;
                }

                @Override
                public String getFilePath() {
                    return filePath;
                }

                @Override
                public String getFileType() {
                    return suffix;
                }

                @Override
                public Map<String, String> getMetaInfo() {
                    return null;
                }
            };
            final ITaskListener taskListener = new ITaskListener() {

                // Captured when the listener is built, so every callback for this upload updates
                // the same slot even if mCurrentViewID changes afterwards.
                private final int currentViewID = mCurrentViewID;

                @Override
                public void onWait(IUploaderTask uploaderTask) {
                }

                // Disables the mask so that no new photo can start during the upload, shows the
                // progress view and hides the status icon, then arms the timeout. On timeout, the
                // slot is marked with the error tag, the task is cancelled and a toast is shown.
                @Override
                public void onStart(IUploaderTask uploaderTask) {
                    DEPENDENCY.get(currentViewID).mask.setEnabled(false);
                    DEPENDENCY.get(currentViewID).progress.setVisibility(View.VISIBLE);
                    DEPENDENCY.get(currentViewID).progress.getDrawStrategy().auto(0f);
                    DEPENDENCY.get(currentViewID).state.setVisibility(View.GONE);

                    DEPENDENCY.get(currentViewID).start(new Runnable() {
                        @Override
                        public void run() {
                            setUrl(currentViewID, URL_ERROR_TAG);
                            mgr.cancelAsync(task);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity().getApplicationContext(),
                                    "上传图片超时, 请重新上传", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onResume(IUploaderTask uploaderTask) {
                }

                @Override
                public void onPause(IUploaderTask uploaderTask) {
                }

                @Override
                public void onSuccess(IUploaderTask uploaderTask, @Nullable ITaskResult taskResult) {
                    if (taskResult != null && !TextUtils.isEmpty(taskResult.getFileUrl())) {
                        Uri uri = Uri.parse(taskResult.getFileUrl());
                        if (uri != null) {
                            DEPENDENCY.get(currentViewID).stop();

                            String scheme = uri.getScheme();
                            String host = uri.getAuthority();
                            String path = uri.getPath();
                            String url = "" + scheme + "://" + host + path;
                            setUrl(currentViewID, url);
                        }
                    }
                    DEPENDENCY.get(currentViewID).mask.setEnabled(true);
                    DEPENDENCY.get(currentViewID).progress.getDrawStrategy().abort();
                    DEPENDENCY.get(currentViewID).progress.setVisibility(View.GONE);
                    DEPENDENCY.get(currentViewID).state.setVisibility(View.GONE);
                }

                // Shows the status icon with an empty tag, which makes it offer the retry dialog,
                // and marks the URL with the error tag so that checkInfo rejects the form.
                @Override
                public void onFailure(IUploaderTask uploaderTask, TaskError taskError) {
                    DEPENDENCY.get(currentViewID).stop();

                    DEPENDENCY.get(currentViewID).mask.setEnabled(true);
                    DEPENDENCY.get(currentViewID).progress.getDrawStrategy().abort();
                    DEPENDENCY.get(currentViewID).progress.setVisibility(View.GONE);
                    DEPENDENCY.get(currentViewID).state.setVisibility(View.VISIBLE);
                    DEPENDENCY.get(currentViewID).state.setTag(null);
                    setUrl(currentViewID, URL_ERROR_TAG);
                }

                @Override
                public void onCancel(IUploaderTask uploaderTask) {
                    // A cancel is handled exactly like a failure; the missing error object is not
                    // read.
                    onFailure(uploaderTask, null);
                }

                @Override
                public void onProgress(IUploaderTask uploaderTask, int i) {
                }

                // Maps slot 1 to picBodyUrl, slot 2 to picIdBodyUrl and slot 3 to picIdUrl; any
                // other id is ignored.
                private void setUrl(int index, String url) {
                    switch (index) {
                    case R.id.photo_mask_1:
                        DeliveryManInfo.getInstance().picBodyUrl = url;
                        break;
                    case R.id.photo_mask_2:
                        DeliveryManInfo.getInstance().picIdBodyUrl = url;
                        break;
                    case R.id.photo_mask_3:
                        DeliveryManInfo.getInstance().picIdUrl = url;
                        break;
                    default:
                        break;
                    }
                }
            };
            mgr.uploadAsync(task, taskListener, mHandler);
        }
    }

    /**
     * Cached pool for upload requests. onDestroy shuts it down and drops the reference.
     */
    private ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * Decodes the cropped file off the main thread for the preview. RGB_565 uses 2 bytes a pixel
     * instead of 4, so a 3000 by 4000 photo needs about 24 MB instead of 48 MB.
     */
    private final class CropRunnable extends AsyncTask<Void, Void, Void> {

        private String filePath;
        private Bitmap bmp;

        private int currentViewID;

        private Map<Integer, State> dependency;

        private CropRunnable(String filePath, int viewID, Map<Integer, State> dependency) {
            this.filePath = filePath;
            this.currentViewID = viewID;
            this.dependency = dependency;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeFile(filePath, options);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The old bitmap is recycled only after the new one is decoded. If decoding fails, bmp
            // is null and the preview is cleared.
            recycle(dependency.get(currentViewID).recyclable);
            dependency.get(currentViewID).recyclable = bmp;
            dependency.get(currentViewID).source.setImageBitmap(bmp);
        }
    }

    /**
     * The file type passed to the uploader includes the dot: a path ending in "p.jpg" gives
     * ".jpg". The business type string is passed unchanged. A name without an image suffix gets a
     * toast and no upload.
     */
    private void loadPhoto(String photoUrl) {
        if (isImageFormatValid(photoUrl)) {
            THREAD_POOL.execute(new AsyncApiRequest(photoUrl, "wdk_wms_oss",
                photoUrl.substring(photoUrl.lastIndexOf("."))));
        } else {
            Toast.makeText(getActivity(), "图片格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RequestCode.convert turns the raw code into the enum that picks one of three handlers;
        // other codes are ignored.
        switch (RequestCode.convert(requestCode)) {
        case REQ_TAKE_PICTURE:
            onTakePhotos(requestCode, resultCode, data);
            break;
        case PREFERRED_SHOP:
            onPreferredShopSelected(data);
            break;
        case PHOTO_CROP:
            onPhotoCropped(data);
            break;
        default:
            break;
        }
    }

    /**
     * EasyImage reads the camera result. A picked image goes on to cropping; a cancelled camera
     * shot has its leftover file deleted; picker errors are ignored.
     */
    private void onTakePhotos(int requestCode, int resultCode, Intent data) {
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(),
            new DefaultCallback() {

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source,
                                               int type) {

                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    onPhotoReturned(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
    }

    private void onPhotoReturned(File imageFile) {
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        // The file's string form, its path, is what ImageCropActivity receives as file_path.
        intent.putExtra("file_path", String.valueOf(imageFile));
        startActivityForResult(intent, RequestCode.PHOTO_CROP.getVal());
    }

    /**
     * Missing data or an empty path does nothing. Otherwise the preview decode and the upload
     * start in parallel, and the path is saved so the retry dialog can send the same file again.
     */
    private void onPhotoCropped(Intent data) {
        String filePath = data == null ? "" : data.getStringExtra("file_path");
        if (!TextUtils.isEmpty(filePath)) {
            new CropRunnable(filePath, mCurrentViewID, DEPENDENCY).execute();
            DEPENDENCY.get(mCurrentViewID).filePath = filePath;
            loadPhoto(filePath);
        }
    }

    private void onPreferredShopSelected(Intent data) {
        // A null result clears the remembered model but leaves the shown store name and
        // warehouseCode as they were.
        mPurposeStoreModel = data == null ? null : (PurposeStore)
            data.getSerializableExtra("key_purpose_store");
        if (mPurposeStoreModel != null) {
            mViewHolder.preferredShop.setText(mPurposeStoreModel.getName());
            mViewHolder.shopState.setImageDrawable(null);
            mViewHolder.shopState.setVisibility(View.GONE);
            DeliveryManInfo.getInstance().warehouseCode = mPurposeStoreModel.getCode();
        }
    }

    /**
     * Skips null bitmaps and ones already recycled, so a bitmap may reach this more than once.
     */
    private void recycle(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) bmp.recycle();
    }

    /**
     * Frees every preview bitmap and deletes the photos, then interrupts the pool. Loading and the
     * checker are stopped so that no posted dot or checker run touches the views after this point.
     */
    @Override
    public void onDestroy() {
        for (Map.Entry<Integer, State> entry : DEPENDENCY.entrySet()) {
            recycle(entry.getValue().recyclable);
        }
        // The identity photos and their crops are needed only while this screen shows them.
        EasyImage.deletePhotos(getActivity());
        EasyImage.clearConfiguration(getActivity());
        THREAD_POOL.shutdownNow();
        THREAD_POOL = null;
        stopLoading(false);
        stopChecker();
        super.onDestroy();
    }

    /**
     * Each AlipayEvent re-queries authorization, which refreshes the check row when the response
     * arrives.
     */
    @Subscribe
    public void onEventMainThread(FFRegisterActivity.AlipayEvent event) {
        requestAlipayAuth();
    }
}
