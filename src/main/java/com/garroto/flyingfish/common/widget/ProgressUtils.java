/*
 * Inflates the global_progress layout into a detached RelativeLayout; the Context must be an
 * Activity, because it is cast to reach the layout inflater.
 */
package com.garroto.flyingfish.common.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.garroto.flyingfish.R;

public final class ProgressUtils {

    private static RelativeLayout globalProgress(final Context context) {
        return (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.global_progress, null);
    }
}
