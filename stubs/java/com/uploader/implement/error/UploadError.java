package com.uploader.implement.error;

/**
 * Stand-in for the upload SDK's UploadError, which the in-tree transfer interfaces name only as a type.
 */
public class UploadError {
}
