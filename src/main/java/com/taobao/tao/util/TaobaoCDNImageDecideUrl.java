/*
 * Chooses the URL to load for an image at a given view size. onDecide forwards to onDecideV2 with
 * no config; onDecideV2 uses the larger side, divided by the device dip factor, first trying an
 * abnormal-size URL and otherwise delegating to TaobaoImageUrlStrategy.decideUrl. oldDecideUrl
 * instead snaps the width to the CDN size table through binarySearch and appends a size suffix.
 */
package com.taobao.tao.util;

import android.text.TextUtils;

import com.taobao.tao.image.ImageStrategyConfig;

public class TaobaoCDNImageDecideUrl {
    /**
     * Filled lazily by oldDecideUrl and shared by every instance.
     */
    static TBImageQuailtyStrategy strategy = null;

    /**
     * Kept in ascending order, which binarySearch depends on.
     */
    private static final int[] CDN = new int[] { 16, 20, 24, 30, 32, 36, 40, 48, 50, 60, 64, 70, 72, 80,
    88, 90, 100, 110, 120, 125, 128, 130, 145, 160, 170,180, 190, 200, 210, 220, 230, 234, 240, 250, 270,
    290, 300, 310, 315, 320,336, 350, 360, 400, 430, 460, 468, 480, 490, 540, 560, 570, 580, 600, 640,
    670, 720, 728, 760,  960, 970};

    /**
     * An exact match returns its index; otherwise high ends on the largest entry below des. For
     * des 33, high is index 4 (32): higher returns 5 (36), lower returns 4. Values above 970
     * return the last index in both modes.
     */
    static int binarySearch(final int[] srcArray, int des, boolean higher) {
        int low = 0;
        int high = srcArray.length - 1;

        while (low <= high) {
            final int mid = (low + high) / 2;
            final int midVal = srcArray[mid];

            if (des == midVal) {
                return mid;
            } else if (des < midVal) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        // A negative high means des is below every entry, so index 0 is returned in either mode.
        if (high < 0) {
            return 0;
        } else {
            if (higher) {
                if (des > srcArray[high] && (high + 1) <= (srcArray.length - 1)) {
                    return high + 1;
                } else {
                    return high;
                }
            } else {
                if (des < srcArray[high] && (high - 1) >= 0) {
                    return high - 1;
                } else {
                    return high;
                }
            }
        }
    }

    public String onDecide(String originUrl, Integer width, Integer height) {
        return onDecideV2(originUrl, width, height, null);
    }

    private String oldDecideUrl(String originUrl, Integer width) {
        String decideUrl = originUrl;
        boolean isCDN = TaobaoImageUrlStrategy.getInstance().isCdnImage(originUrl);

        if (isCDN) {
            decideUrl = TaobaoImageUrlStrategy.getInstance().convergenceUrl(decideUrl);
            int pos = binarySearch(CDN, width, true);
            if (strategy == null) {
                strategy = TBImageQuailtyStrategy.getInstance();
            }
            if (strategy != null) {
                // A width of 33 picks pos 5, appending "_36x36.jpg" to the converged URL.
                decideUrl = strategy.decideUrlWithoutDP(decideUrl + "_" + CDN[pos] + "x" + CDN[pos] + ".jpg");
            }
        }
        return decideUrl;
    }

    public String onDecideV2(String originUrl, Integer width, Integer height, Object strategyConfig) {
        // Both Integers are unboxed here, so a null throws. With 300x200 and a dip of 2, scaleInt
        // is 150.
        int scale = width > height ? width : height;
        int scaleInt = (int) (scale / TaobaoImageUrlStrategy.getInstance().getDip());
        String decideUrl;

        // abnormal-size urls use their own url when one is available
        boolean isAbn = TaobaoImageUrlStrategy.getInstance().isAbnUrl(originUrl, width, height);
        if (isAbn) {
            decideUrl = TaobaoImageUrlStrategy.getInstance().getAbnUrl(originUrl, scaleInt);
            if (!TextUtils.isEmpty(decideUrl)) {
                return decideUrl;
            }
        }

        // A config of any other type is ignored and the plain overload is used.
        if (strategyConfig == null || !(strategyConfig instanceof ImageStrategyConfig)) {
            decideUrl = TaobaoImageUrlStrategy.getInstance().decideUrl(originUrl, scaleInt);
        } else {
            ImageStrategyConfig sConfig = (ImageStrategyConfig) strategyConfig;
            decideUrl = TaobaoImageUrlStrategy.getInstance().decideUrl(originUrl, scaleInt, sConfig);
        }
        return decideUrl;
    }
}
