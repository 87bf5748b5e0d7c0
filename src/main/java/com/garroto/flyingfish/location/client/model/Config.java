/*
 * Parcelable value holding a cache size, a minimum time and an accuracy, so that it can be written
 * to a Parcel and rebuilt from it.
 */
package com.garroto.flyingfish.location.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {
    private int cacheSize;
    private long minTime;
    private float accuracy;

    /**
     * @param cacheSize 最大的缓存定位数量
     * @param minTime   最小的定位时间间隔
     * @param accuracy  范围
     */
    public Config(int cacheSize, long minTime, float accuracy) {
        this.cacheSize = cacheSize;
        this.minTime = minTime;
        this.accuracy = accuracy;
    }

    private int getCacheSize() {
        return cacheSize;
    }

    private void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    private long getMinTime() {
        return minTime;
    }

    private void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    private float getAccuracy() {
        return accuracy;
    }

    private void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, then long, then float. createConfig reads in exactly this order,
        // so changing one order without the other shifts every field that is read back.
        dest.writeInt(cacheSize);
        dest.writeLong(minTime);
        dest.writeFloat(accuracy);
    }

    /**
     * Android looks up this field by name to unparcel a Config, so it must stay public static
     * final and keep the name CREATOR.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return createConfig(source);
        }

        @Override
        public Config[] newArray(int size) {
            return newConfigArray(size);
        }

        private Config createConfig(Parcel source) {
            return new Config(source.readInt(), source.readLong(), source.readFloat());
        }

        private Config[] newConfigArray(int size) {
            return new Config[size];
        }
    };

    @Override
    public String toString() {
        return "Config{" +
                "cacheSize=" + cacheSize +
                ", minTime=" + minTime +
                ", accuracy=" + accuracy +
                '}';
    }
}
