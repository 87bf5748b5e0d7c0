package com.uploader.implement.transfer;

import android.support.annotation.NonNull;

import com.uploader.implement.task.UploadTask;

/**
 * Holds upload tasks and reports what happens to them to the single TransferListener given by
 * setListener. Every task argument must be non-null.
 */
public interface TransferController {

    /**
     * start the controller
     */
    public void start();

    /**
     * set the transfer listener on the controller
     */
    public void setListener(TransferListener listener);

    /**
     * add a new task
     */
    public void add(@NonNull UploadTask task);

    /**
     * remove a task
     * @param cancel whether to cancel the task
     */
    public void remove(@NonNull UploadTask task,boolean cancel);

    /**
     * replace the running task with another task
     */
    public void replace(@NonNull UploadTask origin,@NonNull UploadTask another,boolean trans);
}
