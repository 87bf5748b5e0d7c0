/*
 * Queue of tile keys whose drain picks tiles by load status rather than taking the head. Consumers
 * drain through the inherited takeItems, so each call hands out at most one matching tile and
 * passes a permit on while any tiles remain queued.
 */
package com.amap.api.mapcore2d;

import java.util.ArrayList;

/**
 * 按瓦片状态取出瓦片的缓冲队列
 */
final class TileDataBuffer extends SemaphoreQueue<TileKey> {
    @Override
    protected final ArrayList<TileKey> drain(int maxElements, boolean flag) {
        synchronized (this) {
            if (items == null) {
                return null;
            }
            int count = items.size();
            if (count <= 0) {
                maxElements = count;
            }
            final ArrayList<TileKey> c = new ArrayList<TileKey>(maxElements);
            for (int i = 0, added = 0; i < count; i++) {
                final TileKey td = items.get(i);
                if (td == null) {
                    continue;
                }
                int status = td.status;
                // flag true selects status 0 tiles and false selects negative ones; null entries
                // and other statuses stay queued, e.g. statuses -1, 0, 0 with flag true yield the
                // tile at index 1.
                if (flag) {
                    if (status == 0) {
                        c.add(td);
                        // Stepping i and count back after removal keeps the next element from
                        // being skipped.
                        items.remove(i);
                        i--;
                        count--;
                        added++;
                    }
                } else {
                    if (status < 0) {
                        c.add(td);
                        items.remove(i);//添加到返回集合中,便从items中移除
                        i--;
                        count--;
                        added++;
                    }
                }
                if (added >= maxElements) {
                    break;
                }
            }
            releaseIfNotEmpty();
            return c;
        }
    }
}
