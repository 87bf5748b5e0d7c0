package com.brinoro.implement.transfer;

import com.brinoro.implement.task.TaskResult;
import com.brinoro.implement.task.UploadTask;
import com.brinoro.implement.error.UploadError;

/**
 * Receives the lifecycle events of upload tasks. Each callback also passes the controller that
 * raised it, so one listener can tell several controllers apart.
 */
public interface TransferListener {

    public void onStart(TransferController controller, UploadTask task);

    public void onResult(TransferController controller, UploadTask task,TaskResult result);

    public void onPause(TransferController controller, UploadTask task);

    public void onResume(TransferController controller, UploadTask task);

    public void onCancel(TransferController controller, UploadTask task);

    public void onFailure(TransferController controller, UploadTask task, UploadError error);

    public void onRetry(TransferController controller, UploadTask task, int times);
}
