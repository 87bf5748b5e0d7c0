/*
 * Holds one geographic point as two final doubles that are normalized and rounded once in the
 * constructor and never change afterwards. Longitude is wrapped into [-180, 180), latitude is
 * clamped into [-90, 90], and both are rounded to six decimals by the shared formatter; clone and
 * copy rebuild through the same constructor. equals and hashCode both work on the raw bit
 * patterns, and the point can be written to an Android Parcel.
 */
package com.amap.api.maps2d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 代表地理位置的不可变（immutable）对象
 */
public final class LatLng implements Parcelable, Cloneable {

    public final double longitude;
    public final double latitude;

	/**
	 * Six fixed decimals with US symbols, so the text always uses a dot separator that
	 * Double.parseDouble accepts, whatever the device locale.
	 */
	private static DecimalFormat formatter = new DecimalFormat("0.000000",
			new DecimalFormatSymbols(Locale.US)); 

    /**
     * 创建一个指定因素的坐标位置
     * 
     * @param latitude 以经纬度为单位的纬度
     * @param longitude 以经纬度为单位的经度
     */
    public LatLng(double latitude, double longitude) {
        // 经度归一化到[-180,180)，纬度限制在[-90,90]，均保留6位小数
        if(-180.0 <= longitude && longitude < 180.0) {
        	this.longitude = round6(longitude);
        } else {
			// Out-of-range longitudes wrap modulo 360, and the added 360 with a second % 360
			// corrects negative remainders. Example: 190 gives (10 % 360 + 360) % 360 - 180 =
			// -170; -190 gives -370 % 360 = -10, plus 360 is 350, minus 180 is 170.
			this.longitude = round6(((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0);
		}
        // Latitude is clamped rather than wrapped, so 100 becomes 90.
        this.latitude = round6(Math.max(-90.0, Math.min(90.0, latitude)));
    }
     
	/**
	 * Rounds by formatting to text and parsing it back, so 1.23456789 becomes 1.234568;
	 * synchronized because one DecimalFormat instance is shared and DecimalFormat is not safe for
	 * concurrent use.
	 */
	private static synchronized double round6(double value) {
		return Double.parseDouble(formatter.format(value));
    }
    
    @Override
    public final Object clone() throws CloneNotSupportedException {
        dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
        return new LatLng(latitude, longitude);
    }

    private LatLng copy() {
        dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
        return new LatLng(latitude, longitude);
    }

    /**
     * 获取hashcode
     */
    @Override
    public final int hashCode() {
        dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
        // Bit patterns keep hashCode consistent with equals, which compares the same bits; as a
        // result NaN equals NaN, but 0.0 and -0.0 differ.
        long latitudeBits = Double.doubleToLongBits(latitude);
        long longitudeBits = Double.doubleToLongBits(longitude);
        int result = 31 + (int) (latitudeBits ^ (latitudeBits >>> 32));
        result = 31 * result + (int) (longitudeBits ^ (longitudeBits >>> 32));
        return result;
    }

    /****
     * 判断两个点是否相同
     * 
     * @param o 被判断点
     * @return 返回判断结果,true代表相同,false代表不同
     */
    @Override
    public final boolean equals(Object o) {
        dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        if (Double.doubleToLongBits(latitude) != Double
                .doubleToLongBits(other.latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(longitude) != Double
                .doubleToLongBits(other.longitude)) {
            return false;
        }
        return true;
    }

    /**
     * 获取经纬度
     */
    @Override
    public final String toString() {
        dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
        // Prints the stored doubles directly rather than through the six-decimal formatter.
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }

    /**
     * 描述封装内容的类型，此处返回0
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * 将经纬度写入parcel（先经度后纬度）
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
        // Longitude is written before latitude, the reverse of the constructor's parameter order,
        // so any reading side must take them in this order.
        out.writeDouble(longitude);
        out.writeDouble(latitude);
    }

    /**
     * 用于从parcel创建LatLng
     */
    public static final f CREATOR = new f();
}
