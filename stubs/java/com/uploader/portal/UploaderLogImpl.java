package com.uploader.portal;

/**
 * Stand-in for the uploader's log settings.
 */
public class UploaderLogImpl {
    public boolean enableTLog = true;
}
