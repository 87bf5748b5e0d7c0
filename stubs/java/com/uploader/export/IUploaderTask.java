package com.uploader.export;

import java.util.Map;

/**
 * Stand-in for the uploader's task interface: the file the app wants uploaded.
 */
public interface IUploaderTask {
    String getBizType();

    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();
}
