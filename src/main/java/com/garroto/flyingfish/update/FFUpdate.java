/*
 * Asks a server whether a newer app version exists and, when one is due, shows a dialog activity
 * and then downloads the package and opens the installer. checkUpdate builds a map keyed by
 * interface class (location handler, request type, request, context, response handler) and hands
 * it to RequestUtil.start. The response handler reads a "ret" object and either reports to the
 * IUpdate callback or opens FFUpdateDialog. The dialog's button actions are placed in the shared
 * NativeCache under "_left" and "_right". onConfirm receives the version and url that doUpdate
 * takes. doUpdate enqueues a DownloadManager request and registers a completion receiver, which
 * removes itself after a successful download; destroy removes it otherwise.
 */
package com.garroto.flyingfish.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsCheckversionRequest;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.env.EnvUtils;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public final class FFUpdate {

    private static final String TAG = "FFUpdate";
    private static final String DEFAULT_DOWNLOAD_PATH = "/flying_fish/";

    /**
     * Whatever context the constructor is given is kept as is; it is used for the download
     * service, toasts and both registering and unregistering the receiver, which must happen on
     * the same object.
     */
    Context mApplicationContext;
    /**
     * Holds only the most recent receiver: a second doUpdate overwrites it, so destroy can
     * unregister only the latest one.
     */
    private BroadcastReceiver mCompleteReceiver;
    /**
     * Id of the latest enqueued download. The receiver reads this field when the broadcast arrives
     * rather than a captured copy, so a later doUpdate changes which download an earlier receiver
     * queries. If enqueue throws, the previous value (0 at first) stays.
     */
    long mDownloadId;

    public FFUpdate(Context context) {
        mApplicationContext = context;
    }

    /**
     * Asynchronous: returns as soon as the request is started, and results arrive later through
     * callback. callback may be null; throttled and token-invalid paths check for that, and
     * onSuccess then only shows a failure toast.
     */
    public final void checkUpdate(final Context context, String accountId,
                                  final NativeCache<Runnable> nativeCache,
                                  final IUpdate callback) {
        // Entries are keyed by interface type so RequestUtil can look each part up by class;
        // putting the same key twice would replace the earlier value.
        Map<Class<?>, Object> paramMap = new ArrayMap();
        //nonLocation
        paramMap.put(ILocation.class, new ILocation() {

            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable task) {
            }

            @Override
            public boolean getGeo(String geo, String... params) {
                return false;
            }

            @Override
            public boolean error(String... params) {
                return false;
            }

            @Override
            public boolean error(double lng, double lat, String... params) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lng, double lat, String... params) {
                return false;
            }
        });
        // Tags the request as an update check so the shared request code can tell it apart from
        // other request types.
        paramMap.put(IRequest.Type.class, IRequest.Type.NEW_UPDATE_CHECK);

        // The server is sent the account id, a fixed app name and device type, and the installed
        // version from EnvUtils, so it can decide what update type to return.
        final MtopWdkTmsCheckversionRequest request = new MtopWdkTmsCheckversionRequest();
        request.setTbUserId(accountId);
        request.setAppName("flyfish");
        request.setDeviceType("android");
        request.setAppVersion(EnvUtils.getAppVersion(context));
        paramMap.put(IRequest.class, request);

        // getContext returns the callback; this is the Object handed back to onError,
        // onSystemError and onSuccess, which is why those handlers test and cast it to IUpdate.
        IParam iParam = new IParam() {

            @Override
            public Object getContext() {
                return callback;
            }

            @Override
            public String getTlogTag(String request) {
                return TAG;
            }

            @Override
            public String getTlogTag() {
                return null;
            }
        };
        paramMap.put(IContext.class, iParam);

        IResponse iResponse = new EmptyResponse(context) {

            @Override
            public void onError(int requestId, MtopResponse response, Object Object) {
                // A null callback fails the instanceof test, so errors are then silently dropped.
                if (Object instanceof IUpdate) {
                    ((IUpdate) Object).onUpdateFailed();
                }
            }

            @Override
            public void onSystemError(int requestId, MtopResponse response, Object Object) {
                if (Object instanceof IUpdate) {
                    ((IUpdate) Object).onUpdateFailed();
                }
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onSuccess(int requestId, MtopResponse response, BaseOutDo baseOutDo, Object Object) {
                if (!(Object instanceof IUpdate)) {
                    Utils.showMsg(mApplicationContext, "版本更新失败", 0);
                    return;
                }

                // Expected shape is data → "ret" → "app_version", "update_type" and
                // "url_new_version"; each missing or empty piece ends in onUpdateFailed and
                // returns.
                JSONObject data = response.getDataJsonObject();
                if (data == null) {
                    ((IUpdate) Object).onUpdateFailed();
                    return;
                }

                JSONObject ret = data.optJSONObject("ret");
                if (ret == null) {
                    ((IUpdate) Object).onUpdateFailed();
                    return;
                }

                final String latesstVersion = ret.optString("app_version");
                if (TextUtils.isEmpty(latesstVersion)) {
                    ((IUpdate) Object).onUpdateFailed();
                    return;
                }

                // Without an "update_type" field the value of UNKNOWN is passed to convert; any
                // resulting type other than FORCE or REMIND is treated as no update.
                final IUpdate.UpdateType updateType = IUpdate.UpdateType.convert(ret.optInt("update_type",
                        IUpdate.UpdateType.UNKNOWN.getTypeVal()));

                // 强制升级或提示升级
                if (IUpdate.UpdateType.FORCE == updateType
                        || IUpdate.UpdateType.REMIND == updateType) {
                    // The download url is only required when an update is offered, so a no-update
                    // reply may leave it out.
                    final String url = ret.optString("url_new_version");
                    if (TextUtils.isEmpty(url)) {
                        ((IUpdate) Object).onUpdateFailed();
                        return;
                    }
                    // The callback passed on is the cast context object, which is the same
                    // callback given to checkUpdate.
                    showUpdateWindow(context, nativeCache, (IUpdate) Object, updateType, latesstVersion, url);
                } else {
                    // 无需升级
                    ((IUpdate) Object).onNoUpdate();
                }
            }

            @Override
            public boolean showToastWhenError() {
                return false;
            }

            @Override
            public boolean showToastWhenSystemError() {
                return false;
            }

            // Throttled and token-invalid replies use the captured callback directly instead of
            // the context object, hence the explicit null check.
            @Override
            public void onFrequent(Map<Class<?>, Object> param) {
                if (callback != null) {
                    callback.onUpdateFailed();
                }
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> param) {
                if (callback != null) {
                    callback.onUpdateFailed();
                }
            }

            @Override
            public void onRequest(Map<Class<?>, Object> param) {
            }
        };
        paramMap.put(IResponse.class, iResponse);

        // Starts the request; nothing after this in checkUpdate waits for the reply.
        RequestUtil.start(context, paramMap);
    }

    /**
     * Builds a cancellable dialog with only a cancel button; its action is a NoUpdateLeft stored
     * under "_left", and "_right" in the cache is left untouched.
     */
    private void showNoUpdateWindow(Context context, NativeCache<Runnable> nativeCache) {
        Intent in = new Intent(context, FFUpdateDialog.class);
        // NEW_TASK is set because the context may not be an activity.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        FFUpdateDialog.Property property = new FFUpdateDialog.Property();
        property.setCancellable(true);
        property.setShowTitle(true);
        property.setTitle("版本更新");
        property.setContent(context.getString(R.string.setting_about_us_check_update_no_update_hint));
        property.setShowleft(true);
        property.setLeft("取消");
        property.setShowMiddle(false);
        property.setShowRight(false);
        nativeCache.put("_left", new NoUpdateLeft());

        // Layout and text travel in the intent as "_property", while the button Runnables go
        // through NativeCache under the matching keys.
        in.putExtra("_property", property);

        context.startActivity(in);
    }

    private void showUpdateWindow(final Context context, final NativeCache<Runnable> nativeCache,
                                  final IUpdate callback, final IUpdate.UpdateType updateType,
                                  final String version, final String url) {
        Intent in = new Intent(context, FFUpdateDialog.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FORCE gives a non-cancellable dialog whose left button is labelled as exiting the app;
        // REMIND gives a cancellable dialog with a plain cancel button.
        final boolean needToUpdate = IUpdate.UpdateType.FORCE == updateType;
        FFUpdateDialog.Property property = new FFUpdateDialog.Property();
        property.setCancellable(!needToUpdate);
        property.setShowTitle(true);
        property.setTitle("版本更新");
        property.setContent(needToUpdate ? "当前版本已不可用, 请更新" : "检测到新的版本, 是否更新?");
        property.setShowleft(true);
        property.setLeft(needToUpdate ? "退出程序" : "取消");
        property.setShowMiddle(false);
        property.setShowRight(true);
        property.setRight("马上安装");
        // Both actions just report the update type, so what cancelling means (for FORCE, ending
        // the app) is left to onCancel.
        nativeCache.put("_left", new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancel(updateType);
                }
            }
        });
        nativeCache.put("_right", new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    // onConfirm receives the callback itself plus version and url, exactly the
                    // arguments doUpdate needs.
                    callback.onConfirm(callback, updateType, version, url);
                }
            }
        });

        in.putExtra("_property", property);

        context.startActivity(in);
    }

    public final void doUpdate(final String version, String url, final IUpdate update,
                               final IUpdate.UpdateType updateType) {
        // Captured by the receiver below, which queries and resolves the finished download through
        // it.
        final DownloadManager downloadManager = (DownloadManager) mApplicationContext.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("盒马驾到客户端更新");
        // Without mounted external storage nothing is enqueued and no receiver is registered; only
        // a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // For example a storage root of "/storage/emulated/0" and version "2.3.0" give
                // "/storage/emulated/0/flying_fish/2.3.0.apk".
                String rootPath = Environment.getExternalStorageDirectory().getPath() + DEFAULT_DOWNLOAD_PATH;
                makeRootDirectory(rootPath);
                File file = new File(rootPath, version + ".apk");
                // The network types and destination are set inside the try, so if building the
                // path throws, the request is still enqueued with DownloadManager's default
                // destination and networks.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationUri(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An IllegalArgumentException here is answered with a prompt to enable the
                // download manager; the receiver is registered afterwards either way.
                mDownloadId = downloadManager.enqueue(request);
            } catch (IllegalArgumentException e) {
                noticeOpenDownloadManager(mApplicationContext, "请启用下载管理器");
            }

            // ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so the query by
            // mDownloadId narrows each broadcast to this one.
            mCompleteReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(mDownloadId);
                    Cursor cursor;
                    try {
                        cursor = downloadManager.query(query);
                    } catch (Exception e) {
                        return;
                    }
                    // With no matching row the receiver returns and stays registered for later
                    // broadcasts.
                    if (cursor == null || !cursor.moveToFirst()) { // no results
                        return;
                    }

                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Only STATUS_SUCCESSFUL is handled; any other status leaves the receiver
                    // registered.
                    switch (cursor.getInt(columnIndex)) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            try {
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                Uri uri;

                                // Below M the content uri from DownloadManager is used; from M on
                                // a file uri is built from the downloaded file's local path
                                // instead.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    uri = downloadManager.getUriForDownloadedFile(mDownloadId);
                                } else {
                                    String localFile = "";
                                    // The cursor is already on its first row from the check above,
                                    // so this normally succeeds.
                                    if (cursor.moveToFirst()) {
                                        localFile = cursor.getString(cursor
                                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                    }
                                    // Without a local path the install is skipped, and break
                                    // leaves the switch after unregistering.
                                    if (TextUtils.isEmpty(localFile)) {
                                        unRegisterReceiver(this);
                                        break;
                                    }
                                    if (!localFile.toLowerCase().startsWith("file://")) {
                                        localFile = "file://" + localFile;
                                    }
                                    uri = Uri.parse(localFile);
                                }
                                installIntent.setDataAndType(uri,
                                        "application/vnd.android.package-archive");
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(installIntent);

                                // For a forced update onCancel(FORCE) runs 300 ms after the
                                // installer is launched, on the Timer's own thread rather than the
                                // main thread.
                                if (IUpdate.UpdateType.FORCE == updateType) {
                                    Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (update != null) {
                                                update.onCancel(IUpdate.UpdateType.FORCE);
                                            }
                                        }
                                    }, 300);
                                }

                            } catch (Throwable t) {
                                // Any failure to build or start the install intent is only logged;
                                // the receiver is still unregistered below.
                                t.printStackTrace();
                            }

                            // Unregistering after success means each doUpdate leads to at most one
                            // installer launch.
                            unRegisterReceiver(this);
                            break;
                    }
                }
            };
            registerReceiver(mCompleteReceiver);
        } else {
            // Shown when storage is unavailable; the caller gets no callback in this case.
            Utils.showMsg(mApplicationContext, "未检测到外部存储器", 1);
        }
    }

    /**
     * 创建根目录
     *
     * @param rootPath 目录路径 类似于/sdcard/xxxx/
     */
    private static void makeRootDirectory(String rootPath) {
        // mkdir creates only the last path segment and its result is ignored; if it fails, the
        // destination is still set and the download may fail later.
        try {
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm button opens the app-details screen of the downloads provider package, falling
     * back to the full applications list when no activity handles that screen.
     */
    private void noticeOpenDownloadManager(final Context activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:com.android.providers.downloads"));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            activity.startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Receives every download-complete broadcast; filtering to this download happens in onReceive.
     */
    private void registerReceiver(BroadcastReceiver receiver) {
        mApplicationContext.registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Exceptions are swallowed because the receiver may already be gone (for example unregistered
     * after success and again in destroy), and unregisterReceiver throws IllegalArgumentException
     * in that case.
     */
    final void unRegisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                mApplicationContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call when the owner is torn down so a receiver still waiting for its download is released;
     * safe to call after the receiver removed itself.
     */
    public final void destroy() {
        unRegisterReceiver(mCompleteReceiver);
    }

    /**
     * The no-update window's only button: it just closes the window.
     */
    public static final class NoUpdateLeft implements Runnable {

        @Override
        public void run() {
            // do nothing
        }
    }
}
