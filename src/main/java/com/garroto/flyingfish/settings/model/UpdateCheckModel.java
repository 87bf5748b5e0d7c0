/*
 * List model of view type 3 that shows an update-check label and starts a new FFUpdate check for
 * the logged-in user on each tap. The IUpdate callbacks handle the outcomes. No update opens an
 * FFUpdateDialog with a single left button, and a failure shows a short toast. Confirming starts
 * the download, and cancelling a forced update shuts down every process of this app. mFFUpdate is
 * shared by the click handler, the callbacks and onDestroy.
 */
package com.garroto.flyingfish.settings.model;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.pnf.dex2jar0;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.settings.viewholder.UpdateCheckViewHolder;
import com.garroto.flyingfish.update.FFUpdate;
import com.garroto.flyingfish.update.FFUpdateDialog;
import com.garroto.flyingfish.update.IUpdate;
import com.garroto.flyingfish.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class UpdateCheckModel extends BaseModel {
    private static final long serialVersionUID = -8680464594055787043L;

    private String updateCheck;
    private FFBaseActivity activity;
    /**
     * Current update checker: null until the first tap, replaced on every tap, and destroyed in
     * onDestroy.
     */
    private FFUpdate mFFUpdate;

    public UpdateCheckModel(String updateCheck, FFBaseActivity activity) {
        this.updateCheck = updateCheck;
        this.activity = activity;
    }

    @Override
    public void onRender(UpdateCheckViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getUpdateCheck().setText(updateCheck);
        holder.getClickable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // Destroying the previous checker before creating a new one leaves at most one
                // checker from this model alive after repeated taps.
                if (mFFUpdate != null) {
                    mFFUpdate.destroy();
                }
                mFFUpdate = new FFUpdate(activity);

                // The activity's NativeCache is passed in here and is used again below to hand the
                // no-update dialog its left-button action.
                mFFUpdate.checkUpdate(activity, Login.getUserId(), activity.getCache(), new IUpdate() {
                    @Override
                    public void onNoUpdate() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        FFUpdate update = mFFUpdate;
                        Context context = activity;
                        NativeCache cache = activity.getCache();
                        // Show a dialog telling the user there is no newer version
                        Intent intent = new Intent(context, FFUpdateDialog.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FFUpdateDialog.Property property = new FFUpdateDialog.Property();
                        property.setCancellable(true);
                        property.setShowTitle(true);
                        property.setTitle("版本更新");
                        property.setContent(context.getString(R.string.setting_about_us_check_update_no_update_hint));
                        // Only the left button is shown, with a cancel label, and the middle and
                        // right buttons are hidden.
                        property.setShowleft(true);
                        property.setLeft("取消");
                        property.setShowMiddle(false);
                        property.setShowRight(false);
                        // The left-button action goes into the shared NativeCache under "_left"
                        // instead of the Intent, while the Property travels as the "_property"
                        // extra.
                        cache.put("_left", new FFUpdate.NoUpdateLeft());
                        intent.putExtra("_property", property);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onUpdateFailed() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // A failure only shows a short toast, and the checker stays in mFFUpdate
                        // until the next tap or onDestroy.
                        Utils.showMsg(activity, "版本更新失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel(UpdateType updateType) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // Cancelling an optional update does nothing; only a forced update leads
                        // to exit.
                        if (UpdateType.FORCE == updateType) {
                            // An anonymous IExitEvent is posted on the default EventBus before any
                            // process is killed.
                            EventBus.getDefault().post(new IExitEvent() {
                            });

                            // Every other process of this package is killed first and the current
                            // one last, because killing its own pid ends this code. System.exit(0)
                            // follows.
                            int pid = Process.myPid();
                            List<Integer> pids = getProcessIds();
                            for (int p : pids) {
                                if (p != pid) {
                                    Process.killProcess(p);
                                }
                            }
                            Process.killProcess(pid);
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onConfirm(IUpdate iUpdate, UpdateType updateType, String targetVersion, String downloadUrl) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        try {
                            // For a forced update, a progress dialog that the user cannot cancel
                            // is shown before the download starts. Optional updates download
                            // without it.
                            if (UpdateType.FORCE == updateType) {
                                ProgressDialog dialog = new ProgressDialog(activity);
                                dialog.setMessage("正在下载安装包，请稍后...");
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                            // The iUpdate received by onConfirm is handed on to doUpdate together
                            // with the target version, the download URL and the update type.
                            mFFUpdate.doUpdate(targetVersion, downloadUrl, iUpdate, updateType);
                        } catch (Exception e) {
                        }
                    }

                    // Collects the pid of each running process whose pkgList contains this app's
                    // package name, skipping entries whose pkgList is null. For example, a main
                    // process and a separate service process of the same package both end up in
                    // the list. The break after the first match adds each pid once.
                    private List<Integer> getProcessIds() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        List<Integer> pids = new ArrayList<>();
                        ActivityManager activityManager =
                                (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            String[] pkgNameList = appProcess.pkgList;
                            if (pkgNameList == null) continue;
                            for (String pkgName : pkgNameList) {
                                if (pkgName.equals(activity.getPackageName())) {
                                    pids.add(appProcess.pid);
                                    break;
                                }
                            }
                        }
                        return pids;
                    }
                });
            }
        });
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void onDestroy() {
        // Releases the checker created by the most recent tap; if the row was never tapped,
        // mFFUpdate is null and nothing happens.
        if (mFFUpdate != null) {
            mFFUpdate.destroy();
        }
    }
}
