/*
 * Full-screen camera scanner that decodes codes continuously and sends each non-empty result down
 * one of three paths: web links open in an in-app browser, queue codes start a location-checked
 * queue request, and anything else is handed to the inherited batch lookup. Every decoded path
 * first pauses the scanner, and the base-class hooks (onCancel, onRequested, showForceShip) resume
 * it or freeze focus handling while a request or dialog is pending. Header and body views are
 * inflated by the base class through getHeaderContent and getBodyContent and kept in the nested
 * ViewHolder. Queue requests go through a map of interface-keyed callbacks, and the distance rule
 * reads two remote config keys.
 */
package com.garroto.flyingfish.scan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.H5CommonActivity;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.mtop.model.b2c.BatchInfo;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsQueueRequest;
import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.BarcodeCallback;
import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.BarcodeResult;
import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class FFNewAutoScanActivity extends FFNewScanBaseActivity implements DecoratedBarcodeView.TorchListener {
    private static final String TAG = "FFNewAutoScanActivity";

    /**
     * Config key whose true value lets onLocationResult accept a queue scan regardless of distance
     * or location failure.
     */
    private static final String KEY_FORCE_QUEUE_REQUEST = "force_queue_request";

    /**
     * Request code passed to requestPermissions and matched again in doNext to pick out the camera
     * answer.
     */
    private static final int CAMERA_REQUEST_CODE = 4096;

    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Called for every decode while continuous decoding runs; empty results return early so the
     * scanner keeps going without pausing.
     */
    private BarcodeCallback mCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            String text = result.getText();
            if (TextUtils.isEmpty(text)) {
                // nothing scanned, keep decoding
                return;
            }
            // The result is set before branching, so whichever path later finishes this screen,
            // the caller receives the scanned text as a one-element list under "scan_results".
            setResult(RESULT_OK, new Intent().putExtra("scan_results", new ArrayList<>(Collections.singletonList(text))));
            // Any text beginning with "http", https included, counts as a web link; the scanner is
            // paused so no second decode fires before finish() closes this screen.
            if (text.startsWith("http") || text.startsWith("https")) {
                mViewHolder.barcodeScannerView.pause();
                playMusic(R.raw.zxing_beep);

                Intent h5Intent = new Intent(FFNewAutoScanActivity.this, H5CommonActivity.class);
                h5Intent.putExtra("URL", text);

                startActivity(h5Intent);

                finish();
            } else if (text.startsWith("house")) {
                // queue code format: house:<shopId>,<lng>,<lat>
                String[] split = text.split("[:,]");
                if (split == null || 4 != split.length) {
                    onQueueScanCodeFailed(null);
                } else {
                    mViewHolder.barcodeScannerView.pause();
                    playMusic(R.raw.zxing_beep);
                    // The coordinates are parsed with the secure parser, so malformed numbers do
                    // not throw here.
                    queue(split[1], Utils.parseDoubleSecure(split[2]), Utils.parseDoubleSecure(split[3]));
                }
            } else {
                mViewHolder.barcodeScannerView.pause();
                playMusic(R.raw.zxing_beep);
                // Plain text is treated as a batch code; the base class's preRequestBatch takes
                // over, and onCancel resumes scanning if that flow is backed out of.
                preRequestBatch(text);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * The auto-scan screen never uses the base layout's footer.
     */
    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // Inflated without attaching because the base class receives the returned view and places
        // it in the header itself.
        View headerContent = inflater.inflate(R.layout.activity_auto_scan_header, header, false);

        mViewHolder.setLeftRoot(headerContent.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView) headerContent.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView) headerContent.findViewById(R.id.tv_left));

        mViewHolder.setTitle((TextView) headerContent.findViewById(R.id.title));

        mViewHolder.setRightRoot(headerContent.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView) headerContent.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView) headerContent.findViewById(R.id.tv_right));

        // Both header roots route to onClick, where left finishes and right switches to manual
        // entry.
        mViewHolder.getLeftRoot().setOnClickListener(this);
        mViewHolder.getLeftText().setVisibility(View.GONE);

        mViewHolder.getTitle().setText(R.string.activity_auto_scan_title);

        mViewHolder.getRightRoot().setOnClickListener(this);
        mViewHolder.getRightImage().setVisibility(View.GONE);
        mViewHolder.getRightText().setText(R.string.activity_auto_scan_order_right_text);

        return headerContent;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.activity_auto_scan_body, body, false);

        mViewHolder.setBarcodeScannerView((DecoratedBarcodeView) bodyContent.findViewById(R.id.zxing_barcode_scanner));
        mViewHolder.setFlashLight((ImageView) bodyContent.findViewById(R.id.flash));
        mViewHolder.setProgressHintText((TextView) bodyContent.findViewById(R.id.progress_hint_text));

        // Starts continuous decoding with mCallback; results arrive until the view is paused.
        mViewHolder.getBarcodeScannerView().decodeContinuous(mCallback);

        mViewHolder.getFlashLight().setOnClickListener(this);
        // The flash button is disabled on devices that report no camera flash, so onClick's torch
        // toggle cannot be reached there.
        mViewHolder.getFlashLight().setEnabled(hasFlash());

        // No request is running when the body is first built, so any progress indicator starts
        // hidden.
        hideProgress();

        return bodyContent;
    }

    @Override
    protected void done() {
        setBarcodeScannerViewContent();
    }

    /**
     * Builds a fixed batch of one cage id split over four cargo entries holding packages 1–4, 5–6,
     * 7–10 and 11–15 of 15, and stores it under "b2c_batch_info" through the shared put store.
     */
    private void mock() {
        BatchInfo batchInfo = new BatchInfo();
        batchInfo.setBatchId("730727");
        batchInfo.setBusinessType("3");
        batchInfo.setCageNum("2");
        batchInfo.setHasShippedFlg(0);
        batchInfo.setPackageNum("3");

        ArrayList<BatchInfo.Cargo> cageList = new ArrayList<>();

        BatchInfo.Cargo cargo = new BatchInfo.Cargo();
        cargo.setCageId("LC00017");
        ArrayList<String> pkgIdList = new ArrayList<>();
        pkgIdList.add("77307272511743_8007_A_1/15");
        pkgIdList.add("77307272511743_8007_A_2/15");
        pkgIdList.add("77307272511743_8007_A_3/15");
        pkgIdList.add("77307272511743_8007_A_4/15");
        cargo.setPackageIds(pkgIdList);

        cageList.add(cargo);

        cargo = new BatchInfo.Cargo();
        cargo.setCageId("LC00017");
        pkgIdList = new ArrayList<>();
        pkgIdList.add("77307272511743_8007_A_5/15");
        pkgIdList.add("77307272511743_8007_A_6/15");
        cargo.setPackageIds(pkgIdList);

        cageList.add(cargo);

        cargo = new BatchInfo.Cargo();
        cargo.setCageId("LC00017");
        pkgIdList = new ArrayList<>();
        pkgIdList.add("77307272511743_8007_A_7/15");
        pkgIdList.add("77307272511743_8007_A_8/15");
        pkgIdList.add("77307272511743_8007_A_9/15");
        pkgIdList.add("77307272511743_8007_A_10/15");
        cargo.setPackageIds(pkgIdList);

        cageList.add(cargo);

        cargo = new BatchInfo.Cargo();
        cargo.setCageId("LC00017");
        pkgIdList = new ArrayList<>();
        pkgIdList.add("77307272511743_8007_A_11/15");
        pkgIdList.add("77307272511743_8007_A_12/15");
        pkgIdList.add("77307272511743_8007_A_13/15");
        pkgIdList.add("77307272511743_8007_A_14/15");
        pkgIdList.add("77307272511743_8007_A_15/15");
        cargo.setPackageIds(pkgIdList);

        cageList.add(cargo);

        batchInfo.setCageInfoList(cageList);

        put("b2c_batch_info", batchInfo);
    }

    /**
     * The prompt under the viewfinder depends on DeliveryManInfo.isNormal(): true shows the
     * 2D-code message, false the 1D-code message.
     */
    private void setBarcodeScannerViewContent() {
        mViewHolder.getBarcodeScannerView()
                .setStatusText(getString(DeliveryManInfo.getInstance().isNormal() ?
                        R.string.zxing_msg_2d_code_status : R.string.zxing_msg_1d_code_status));
    }


    /**
     * Only asks when the camera permission is not already granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        doNext(requestCode, grantResults);
    }

    /**
     * Ignores other request codes; for the camera code a grant needs no action, while a refusal
     * shows a short toast and closes the screen.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //说明用户已经同意相机权限
            } else {
                //用户不同意相机权限
                Toast.makeText(this, "请求打开相机失败", Toast.LENGTH_SHORT).show();

                finish();
            }
        }
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }


    /**
     * While true, window focus changes neither pause nor resume the scanner; onRequested sets it
     * for the duration of a request, so dialogs or progress windows taking and returning focus
     * cannot restart decoding mid-request.
     */
    private boolean mWindowFocusChangedFrozen;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mWindowFocusChangedFrozen) {
            if (hasFocus) {
                mViewHolder.barcodeScannerView.resume();
            } else {
                mViewHolder.barcodeScannerView.pause();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; the activity's default handling runs only when the
        // view does not consume it.
        return mViewHolder.barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * finish() right after the start lets the manual screen take this one's place in the back
     * stack as well as its pending result.
     */
    private void gotoManualScan() {
        // The typed id goes back to the screen that asked for this scan.
        startActivity(new Intent(this, FFNewManualScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flash:
                // The button's selected state is the single source of truth for the torch: it is
                // flipped first and then switchFlashlight follows it.
                mViewHolder.getFlashLight().setSelected(!mViewHolder.getFlashLight().isSelected());
                switchFlashlight(mViewHolder.getFlashLight().isSelected());

                break;
            case R.id.left_root:
                finish();

                break;
            case R.id.right_root:
                gotoManualScan();

                break;
        }
    }

    /**
     * true turns the torch on, false turns it off, matching the flash button's selected state.
     */
    public void switchFlashlight(boolean status) {
        if (status) {
            mViewHolder.barcodeScannerView.setTorchOn();
        } else {
            mViewHolder.barcodeScannerView.setTorchOff();
        }
    }

    @Override
    public void onTorchOn() {}

    @Override
    public void onTorchOff() {}


    /**
     * Reuses any dialog kept under "common_dialog" and stores whatever showDialog returns back
     * under that key. Confirming runs the given task when it is non-null; the other two actions
     * call onCancel so scanning resumes.
     */
    @Override
    protected void showForceShip(final Runnable task) {
        FFDialog dialog = mDialogs.get("common_dialog");

        mDialogs.put("common_dialog", showDialog(
                dialog,
                "批次不对应,\n要强制揽收么?",
                R.layout.widget_dialog,
                new Runnable() {
                    @Override
                    public void run() {
                        if (task != null) {
                            task.run();
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        onCancel();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        onCancel();
                    }
                },
                false,
                true));

        // Read again after the put so the relabelling applies to the dialog showDialog returned,
        // not the possibly null one fetched earlier; the confirm button becomes force collection
        // and the other becomes rescan.
        dialog = mDialogs.get("common_dialog");

        if (dialog != null) {
            dialog.setPositiveButtonText("强制揽收");
            dialog.setNegtiveButtonText("重新扫码");
        }
    }

    /**
     * Label the base class uses for the cancel action of its B2C dialogs, matching this screen's
     * "scan again" wording.
     */
    @Override
    protected String getB2CCancelContent() {
        return "重新扫码";
    }

    /**
     * The base class reports a request starting (true) or ending (false); this only toggles the
     * focus freeze.
     */
    @Override
    protected void onRequested(boolean requested) {
        mWindowFocusChangedFrozen = requested;
    }

    /**
     * Every failure, dismissal and back-out in this screen funnels here to restart decoding after
     * the pause taken in barcodeResult.
     */
    @Override
    protected void onCancel() {
        mViewHolder.barcodeScannerView.resume();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing batch dialog before the activity goes away and clears the
        // stored reference; a dialog that is not showing is left in the store untouched.
        Dialog dialog = (Dialog) get("batch_info");

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

            put("batch_info", null);
        }

        super.onDestroy();
    }

    /**
     * Assembles a parameter map keyed by interface class and passes it to the inherited request();
     * when getGlobalContext returns null nothing is sent.
     */
    private void queue(final String shopId, final double shopLng, final double shopLat) {
        Context context = getGlobalContext();

        if (context != null) {
            Map<Class<?>, Object> params = new ArrayMap<>();

            params.put(IRequest.Type.class, IRequest.Type.SCAN_QUEUE);

            final MtopWdkTmsQueueRequest request = new MtopWdkTmsQueueRequest();

            // The courier token and the scanned shop id are the request's identity fields;
            // coordinates are added later by the location callbacks.
            request.setToken(DeliveryManInfo.getInstance().getToken());
            request.setWarehouseCode(shopId);

            params.put(IRequest.class, request);

            // Location callbacks for this request: a progress view shows while locating, a dialog
            // appears when location must be turned on, and every outcome is judged by
            // onLocationResult against the shop coordinates from the code.
            params.put(ILocation.class, new ILocation() {
                @Override
                public boolean open() {
                    return true;
                }

                @Override
                public void onOpen(Runnable backTask) {
                    hideProgress();

                    showLocationDialog();
                }

                @Override
                public void onLocation() {
                    showProgress("");
                }

                @Override
                public void onIgnore() {
                    hideProgress();
                }

                @Override
                public boolean location() {
                    return true;
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public boolean getGeo(String geo, String... extras) {
                    return false;
                }

                @Override
                public boolean error(String... extras) {
                    // No coordinates are available, so the check runs with 0,0 as the courier's
                    // position and the failure flag set.
                    return onLocationResult(shopLng, shopLat, 0, 0, true);
                }

                @Override
                public boolean error(double lng, double lat, String... extras) {
                    // Coordinates are written as "lng,lat", for example 120.1 and 30.2 give
                    // "120.1,30.2", even though this path is marked as a failure.
                    request.setLngLat(lng + "," + lat);

                    return onLocationResult(shopLng, shopLat, lng, lat, true);
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... extras) {
                    request.setLngLat(lng + "," + lat);

                    return onLocationResult(shopLng, shopLat, lng, lat, false);
                }
            });

            // Only the log tag matters here: the overload taking a tag ignores it and always
            // returns TAG.
            params.put(IContext.class, new IParam() {
                @Override
                public Object getContext() {
                    return null;
                }

                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(String tlogTag) {
                    return TAG;
                }
            });

            // Toasts are turned off, so each outcome below shows its own dialog or silently
            // resumes scanning; every branch also hides the progress view.
            params.put(IResponse.class, new EmptyResponse(context) {

                @Override
                public boolean showToastWhenError() {
                    return false;
                }

                @Override
                public void onRequest(Map<Class<?>, Object> params) {

                }

                @Override
                public Request getRequest() {
                    return request;
                }

                @Override
                public void onSuccess(int code, MtopResponse response, BaseOutDo bo, Object tag) {
                    try {
                        // A non-null data object means success: the "ret" string is stored as the
                        // queue shop id, the courier's work status becomes queuing, and the screen
                        // closes. getString throws when "ret" is absent, and the catch swallows
                        // that, so hideProgress still runs.
                        JSONObject ret = response.getDataJsonObject();

                        if (ret != null) {
                            FFNewAutoScanActivity.this.put("queue_shop_id", ret.getString("ret"));

                            DeliveryManInfo.getInstance().setWorkStatus(DeliveryManInfo.WorkStatus.QUEUING.get_val());

                            FFNewAutoScanActivity.this.finish();
                        } else {
                            // Null data shows the queue-failure message; its action resumes
                            // scanning.
                            FFNewAutoScanActivity.this.onQueueFailed("排队失败, 请重新点击或扫码排队", new Runnable() {
                                @Override
                                public void run() {
                                    FFNewAutoScanActivity.this.onCancel();
                                }
                            });
                        }
                    } catch (Exception ignore) {}

                    FFNewAutoScanActivity.this.hideProgress();
                }

                @Override
                public void onError(int code, MtopResponse response, Object tag) {
                    // Business errors show the server's own message, with the dialog action
                    // resuming scanning.
                    FFNewAutoScanActivity.this.onQueueFailed(response.getRetMsg(), new Runnable() {
                        @Override
                        public void run() {
                            FFNewAutoScanActivity.this.onCancel();
                        }
                    });

                    FFNewAutoScanActivity.this.hideProgress();
                }

                @Override
                public void onSystemError(int code, MtopResponse response, Object tag) {
                    // System errors, invalid tokens and rate limiting show nothing here; they only
                    // resume scanning and hide progress.
                    FFNewAutoScanActivity.this.onCancel();

                    FFNewAutoScanActivity.this.hideProgress();
                }

                @Override
                public void onTokenInvalid(Map<Class<?>, Object> params) {
                    FFNewAutoScanActivity.this.onCancel();

                    FFNewAutoScanActivity.this.hideProgress();
                }

                @Override
                public void onFrequent(Map<Class<?>, Object> params) {
                    FFNewAutoScanActivity.this.onCancel();

                    FFNewAutoScanActivity.this.hideProgress();
                }
            });

            request(params);
        }
    }

    /**
     * Returns true when the courier is within range or the force config is on. Otherwise it
     * returns false and shows one of two dialogs: location failure when fail is set, out of range
     * when it is not. Both dialogs resume scanning.
     */
    private boolean onLocationResult(double shopLng, double shopLat, double myLng, double myLat, boolean fail) {
        boolean inArea = false;

        // The distance limit comes from the "shop_distance_limit" config, and its default "200."
        // parses to 200.0, so with no config a position inside that scope passes. The force key
        // short-circuits the check even for failed locations reported as 0,0.
        if (LocationHelper.isInScope(shopLng, shopLat, myLng, myLat, Utils.parseDoubleSecure(OrangeConfigUtil.getConfig("shop_distance_limit", "200.")), null) ||
                Utils.parseBooleanSecure(OrangeConfigUtil.getConfig(KEY_FORCE_QUEUE_REQUEST, "false"))) {
            inArea = true;
        } else if (fail) {
            onLocationFailed(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        } else {
            onLocationOutOfLimit(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        }

        return inArea;
    }

    /**
     * Title-bar widgets live in a shared TitleBarViewHolder and are reached through it, while
     * scanner-specific views are plain fields; the outer class also reads barcodeScannerView
     * directly.
     */
    private static final class ViewHolder {
        private TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();

        private View getRoot() {
            return titlebarViewHolder.root;
        }

        private void setRoot(View root) {
            titlebarViewHolder.root = root;
        }

        private TitleBarViewHolder getTitlebarViewHolder() {
            return titlebarViewHolder;
        }

        /**
         * Replacing the title-bar holder swaps every title-bar view at once, since all of those
         * accessors read through it.
         */
        private void setTitlebarViewHolder(TitleBarViewHolder titlebarViewHolder) {
            this.titlebarViewHolder = titlebarViewHolder;
        }

        private ImageView flashLight;

        private ImageView getFlashLight() {
            return flashLight;
        }

        private void setFlashLight(ImageView flashLight) {
            this.flashLight = flashLight;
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

        /**
         * Set only in getBodyContent; the focus, key and cancel handlers dereference it, so they
         * assume the body has already been built.
         */
        private DecoratedBarcodeView barcodeScannerView;

        private DecoratedBarcodeView getBarcodeScannerView() {
            return barcodeScannerView;
        }

        private void setBarcodeScannerView(DecoratedBarcodeView barcodeScannerView) {
            this.barcodeScannerView = barcodeScannerView;
        }

        private TextView progressHintText;

        private TextView getProgressHintText() {
            return progressHintText;
        }

        private void setProgressHintText(TextView progressHintText) {
            this.progressHintText = progressHintText;
        }
    }
}
