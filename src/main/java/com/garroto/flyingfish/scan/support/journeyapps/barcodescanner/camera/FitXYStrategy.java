/*
 * Scores camera preview sizes against a container size and then stretches the chosen preview to
 * fill the whole container. getScore favours sizes that need little scaling on each axis and whose
 * aspect ratio is near the container's. scalePreview ignores the preview's shape and returns the
 * full viewfinder rectangle.
 */
package com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.Size;

public class FitXYStrategy extends PreviewScalingStrategy {
    private static final String TAG = FitXYStrategy.class.getSimpleName();

    @Override
    protected final float getScore(Size size, Size bounds) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        float score = 0;

        // Non-positive sizes score 0, which also avoids dividing by zero below.
        if (size.width <= 0 || size.height <= 0) {
            return 0f;
        }

        // Prefer a smaller scaling factor.
        float scaleX = absRatio((size.width * 1f) / bounds.width);
        float scaleY = absRatio((size.height * 1f) / bounds.height);
        score = (1 / scaleX / scaleY);

        float previewRatio = (size.width * 1f) / size.height;
        float boundsRatio = (bounds.width * 1f) / bounds.height;

        // For 1280x720 in 1920x1080, each axis scales by 1.5, giving a score of about 0.444. The
        // ratios match, so diff is 1 and the score stays the same.
        float diff = absRatio(previewRatio / boundsRatio);

        // Favour the preview that is more similar in aspect ratio to the container.
        score *= (1 / diff / diff / diff);

        return score;
    }

    /**
     * Used to normalize ratios, so that they are all >= 1.
     */
    private static float absRatio(float ratio) {
        // A ratio of 0.5 becomes 2, so shrinking and enlarging by the same factor score alike.
        if (ratio < 1f) {
            return 1f / ratio;
        }
        return ratio;
    }

    @Override
    public final Rect scalePreview(Size previewSize, Size viewfinderSize) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return new Rect(0, 0, viewfinderSize.width, viewfinderSize.height);
    }
}
