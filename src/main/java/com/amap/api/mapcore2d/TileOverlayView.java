/*
 * Android View that holds tile overlays in ascending zIndex order and fans draw and lifecycle
 * calls out to each one. Adding an overlay removes any earlier entry and re-sorts the list, so
 * drawOverlays paints higher zIndex overlays later, on top. The list is copy-on-write, so loops
 * run over a snapshot and overlays may remove themselves from it while a loop is in progress.
 */
package com.amap.api.mapcore2d;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

class TileOverlayView extends View {
    private MapProjection map;
    private CopyOnWriteArrayList<TileOverlay> overlays = new CopyOnWriteArrayList<TileOverlay>();
    private ZIndexComparator zComparator = new ZIndexComparator();
    CopyOnWriteArrayList<Integer> overlayIds = new CopyOnWriteArrayList<Integer>();
    // 比较类 比较两个图层的ZIndex
    private final class ZIndexComparator implements Comparator<Object> {
        @Override
        public final int compare(Object obj1, Object obj2) {
            TileOverlay tileOverlay1 = (TileOverlay) obj1;
            TileOverlay tileOverlay2 = (TileOverlay) obj2;
            // Null overlays compare as equal, and any exception from getZIndex is logged and also
            // treated as equal.
            if (tileOverlay1 == null || tileOverlay2 == null) {
                return 0;
            }
            try {
                // E.g. zIndex 2 against 1 returns 1, so the overlay with 2 sorts later and is
                // drawn over the other.
                if (tileOverlay1.getZIndex() > tileOverlay2.getZIndex()) {
                    return 1;// 返回值:根据这个返回值升序排列
                } else if (tileOverlay1.getZIndex() < tileOverlay2.getZIndex()) {
                    return -1;
                } else {
                    return 0;
                }

            } catch (Exception e) {
                ErrorLogger.log(e, "TileOverlayView", "compare");
            }

            return 0;
        }
    }
    public TileOverlayView(Context context, MapProjection mapView) {
        super(context);
        this.map = mapView;
    }

    /**
     * 绘制所有可见的瓦片图层
     */
    protected void drawOverlays(Canvas canvas) {
        for (final TileOverlay c : overlays) {
            if (c.isVisible()) {
                c.draw(canvas);
            }
        }
    }

    protected boolean hasOverlays() {
        return overlays.size() > 0;
    }

    /**
     * 移除并清除所有图层
     */
    public void clearOverlays() {
        for (final TileOverlay to : overlays) {
            if (to != null) {
                // remove on a TileOverlayDelegate calls back into removeOverlay, which the
                // copy-on-write iteration tolerates.
                to.remove();
            }
        }
        overlays.clear();
    }

    /**
     * 对图层进行排序
     */
    void sortOverlays() {
        Object[] overlaysArray = overlays.toArray();// 将CopyOnWriteArrayList集合转换为数组
        // Arrays.sort on objects is stable, so overlays with equal zIndex keep their insertion
        // order.
        Arrays.sort(overlaysArray, zComparator);
        overlays.clear();
        for (final Object o : overlaysArray) {
            overlays.add((TileOverlay) o);
        }
    }

    /**
     * 添加图层
     */
    public void addOverlay(TileOverlay overlay) {
        // Removing first means adding the same overlay twice leaves one entry.
        removeOverlay(overlay);
        overlays.add(overlay);
        sortOverlays();
    }

    public boolean removeOverlay(TileOverlay overlay) {
        final boolean res = overlays.remove(overlay);
        return res;
    }

    public void setFadeAll(boolean b) {
        for (final TileOverlay to : overlays) {
            // Hidden overlays are not told about fade changes.
            if (to != null && to.isVisible()) {
                to.setFadeEnabled(b);
            }
        }
    }

    public void startAll() {
        for (final TileOverlay to : overlays) {
            if (to != null) {
                to.onStart();
            }
        }
    }

    public void pauseAll() {
        for (final TileOverlay to : overlays) {
            if (to != null) {
                to.onStop();
            }
        }
    }

    public void refreshAll() {
        for (final TileOverlay to : overlays) {
            if (to != null) {
                to.onRefresh();
            }
        }
    }

}
