package com.brinoro.portal;

/**
 * Stand-in for the uploader's log settings.
 */
public class UploaderLogImpl {
    public boolean enableTLog = true;
}
