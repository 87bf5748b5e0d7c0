/*
 * Holds one city's offline-map download data on top of City: download url, size, state, version,
 * completeness and an md5 string. It flattens all of this into an Android Parcel and rebuilds it
 * from one. The Parcel constructor reads the fields back in the exact order writeToParcel writes
 * them, always after the City part. A new instance starts with state 6 and completeCode 0.
 */
package com.amap.api.maps.offlinemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市参数实体类
 */
public class OfflineMapCity extends City {
    /**
     * 该城市下载地址
     */
    public String url = "";
    /**
     * 该城市离线数据大小
     */
    public long size = 0;
    /**
     * 该城市的下载状态
     */
    int state = 6;
    /**
     * 此城市离线地图的版本号
     */
    public String version = "";
    /**
     * 此城市离线地图的完整度
     */
    int completeCode = 0;

    /**
     * Private, with no accessor outside this class, but still written to and read from the Parcel
     * so it survives a round trip.
     */
    private String md5 = "";

    public OfflineMapCity() {
    }

    /**
     * 序列化城市数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The City part goes first because the Parcel constructor calls super(source) before
        // reading anything. The six fields below must keep this exact order and type, or every
        // later read gets the wrong value.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeInt(state);
        dest.writeString(version);
        dest.writeInt(completeCode);
        dest.writeString(md5);
    }

    /**
     * 将写到传出包裹中的类对象反序列化回来得到的城市参数实体。
     */
    public OfflineMapCity(Parcel source) {
        // Reads in the same sequence writeToParcel wrote: the City part, then url, size, state,
        // version, completeCode and md5.
        super(source);
        url = source.readString();
        size = source.readLong();
        state = source.readInt();
        version = source.readString();
        completeCode = source.readInt();
        md5 = source.readString();

    }

    private String getMd5() {
        return md5;
    }

    private void setMd5(String md5) {
        this.md5 = md5;
    }

    private String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;

    }

    private long getSize() {
        return this.size;
    }

    private void setSize(long size) {
        this.size = size;
    }

    private int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;

    }

    private String getVersion() {
        return version;
    }

    private void setVersion(String version) {
        this.version = version;
    }

    private int getcompleteCode() {
        return this.completeCode;
    }

    private void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    /**
     * Android's Parcelable convention looks up this static field to rebuild OfflineMapCity objects
     * from a Parcel.
     */
    public static final Parcelable.Creator<OfflineMapCity> CREATOR = new OfflineMapCityCreator();

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
