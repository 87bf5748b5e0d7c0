package com.uploader.portal;

/**
 * Stand-in for the uploader's statistics sink; nothing is collected.
 */
public class UploaderStatisticsImpl {
}
