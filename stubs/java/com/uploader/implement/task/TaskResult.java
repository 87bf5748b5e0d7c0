package com.uploader.implement.task;

/**
 * Stand-in for the upload SDK's TaskResult, which the in-tree transfer interfaces name only as a type.
 */
public class TaskResult {
}
