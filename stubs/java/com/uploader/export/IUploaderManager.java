package com.uploader.export;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the uploader's manager interface.
 */
public interface IUploaderManager {
    boolean initialize(Context context, IUploaderDependency dependency);

    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);

    boolean cancelAsync(IUploaderTask task);
}
