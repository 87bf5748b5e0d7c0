/*
 * Callbacks for upload task lifecycle events, registered through TransferController.setListener;
 * every method receives the reporting controller and the task, so one listener can serve several
 * controllers.
 */
package com.uploader.implement.transfer;

import com.uploader.implement.task.TaskResult;
import com.uploader.implement.task.UploadTask;
import com.uploader.implement.error.UploadError;

public interface TransferListener {

    public void onStart(TransferController controller, UploadTask task);

    public void onResult(TransferController controller, UploadTask task,TaskResult result);

    public void onPause(TransferController controller, UploadTask task);

    public void onResume(TransferController controller, UploadTask task);

    public void onCancel(TransferController controller, UploadTask task);

    /**
     * Failure hands over an UploadError, while onResult hands over a TaskResult.
     */
    public void onFailure(TransferController controller, UploadTask task, UploadError error);

    public void onRetry(TransferController controller, UploadTask task, int times);
}
