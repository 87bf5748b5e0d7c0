package com.uploader.export;

/**
 * Stand-in for the uploader's result: where the uploaded file can be fetched.
 */
public interface ITaskResult {
    String getFileUrl();
}
