/*
 * Identifies a map tile by column, row, zoom and map level, and carries mutable per-tile state:
 * load status, cache index, screen anchor and a pending flag. Equality, hashing and the
 * dash-separated text form use only the four identifying fields, so keys stay equal while their
 * state changes.
 */
package com.amap.api.mapcore2d;

import android.graphics.PointF;

final class TileKey implements Cloneable {
    public final int tileX;
    public final int tileY;
    public final int zoom;
    public final int mapLevel;
    private TileKey copy() {
        return new TileKey(this);
    }
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }
    public TileKey(int x, int y, int z, int mapLevel) {
        this.tileX = x;
        this.tileY = y;
        this.zoom = z;
        this.mapLevel = mapLevel;
    }
    public PointF anchor;
    public int status = 0;
    public int cacheIndex = -1;// 缓存序号,小于 0 表示未缓存
    public boolean pending = false;
    /**
     * The copy shares the anchor object and keeps status, but cacheIndex goes back to -1 and
     * pending to false.
     */
    public TileKey(TileKey tileKey) {
        this.tileX = tileKey.tileX;
        this.tileY = tileKey.tileY;
        this.zoom = tileKey.zoom;
        this.mapLevel = tileKey.mapLevel;
        this.anchor = tileKey.anchor;
        this.status = tileKey.status;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof TileKey) {
            final TileKey key = (TileKey) obj;
            if (tileX == key.tileX && tileY == key.tileY && zoom == key.zoom
                    && mapLevel == key.mapLevel) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // E.g. tile 2, 3 at zoom 4, level 1 hashes to 14 + 33 + 52 + 1 = 100.
        return tileX * 7 + tileY * 11 + zoom * 13 + mapLevel;
    }
    @Override
    public final String toString() {
        return new StringBuffer().append(tileX).append("-").append(tileY)
                .append("-").append(zoom).append("-").append(mapLevel)
                .toString();
    }
}
