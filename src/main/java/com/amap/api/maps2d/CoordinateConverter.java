/*
 * Converts a LatLng from one of the CoordType source systems into the map's coordinates. Callers
 * set the source with from and the point with coord. Both methods store into shared fields and
 * return this, so the calls can be chained. convert then reads both fields and returns null if
 * either is unset. The BAIDU case is computed in place with two refinement passes. Four types pass
 * the point through unchanged, while MAPBAR and GPS hand it to CoordConverter and CoordEncryptor.
 */
package com.amap.api.maps2d;

import com.amap.api.mapcore2d.CoordConverter;
import com.amap.api.mapcore2d.CoordEncryptor;
import com.amap.api.mapcore2d.CoordTransform;
import com.amap.api.mapcore2d.Offset;
import com.amap.api.maps2d.model.LatLng;

public final class CoordinateConverter
{

    //待转换坐标的来源类型
    public static enum CoordType
    {
        BAIDU, MAPBAR, MAPABC, SOSOMAP, ALIYUN, GOOGLE, GPS
    }

    /**
     * Both fields stay null until from and coord run, and convert returns null while either is
     * still null.
     */
    private CoordType coordType = null;
    private LatLng latLng = null;

    public CoordinateConverter()
    {
    }

    private CoordinateConverter from(CoordType coordtype)
    {
        coordType = coordtype;
        return this;
    }

    private CoordinateConverter coord(LatLng latlng)
    {
        latLng = latlng;
        return this;
    }

    //转换坐标
    private LatLng convert()
    {
        if (coordType != null && latLng != null)
        {
            LatLng latlng = null;
            switch (coordType)
            {
            case BAIDU:
                if (latLng != null)
                {
                	// These are the offsets subtracted from the input on the first pass; from the
                	// second pass on, they are replaced by the gap between the input and the
                	// previous pass's output.
                	double double1 = 0.0064010620000000003D;
                	double double2 = 0.0060424805D;
                	// The loop runs exactly twice (i = 0 and 1), and its update step copies each
                	// pass's result into latlng1, so after the loop latlng1 holds the second
                	// pass's point.
                	int i = 0;
                	LatLng latlng1;
                	//迭代两次，每次用上一次的结果修正偏移量
                	for (latlng1 = null; i < 2; latlng1 = latlng)
                	{
                		final double x = latLng.longitude;
						final double y = latLng.latitude;
						final Offset o = new Offset();
						final double x1 = x - double1;
						final double y1 = y - double2;
						final Offset shifted = new Offset();
						// The offset-adjusted point is turned into a radius and an angle, each
						// corrected by a CoordTransform term, then rebuilt with cos and sin and
						// moved by the fixed 0.0065 and 0.006.
						final double z = CoordTransform.radiusOffset(y1)
								+ Math.sqrt(x1 * x1 + y1 * y1);
						final double theta = CoordTransform.thetaOffset(x1)
								+ Math.atan2(y1, x1);
						shifted.lng = CoordTransform.round8(Math.cos(theta) * z + 0.0065D);
						shifted.lat = CoordTransform.round8(Math.sin(theta) * z + 0.006D);
						// Each coordinate is x1 + x - shifted, which moves the input against the
						// forward shift that was just computed.
						o.lng = CoordTransform.round8(x1 + x - shifted.lng);
						o.lat = CoordTransform.round8(y1 + y - shifted.lat);
						latlng = new LatLng(o.lat, o.lng);
						// The next offset is measured from the original input, so each pass
						// re-estimates it rather than adding to the old one.
						double1 = latLng.longitude - latlng.longitude;
						double2 = latLng.latitude - latlng.latitude;
						i++;
                	}
                	latlng = latlng1;
                }
                break;
            case GOOGLE:
            case ALIYUN:
            case MAPABC:
            case SOSOMAP:
                // These types return the very same LatLng instance that was passed in.
                latlng = latLng;
                break;
            case MAPBAR:
                if (latLng != null)
                {
                    LatLng tempLatLng = CoordConverter.wgsToGcj(latLng);
                    latlng = tempLatLng;
                }
                break;
            case GPS:
                if (latLng != null)
                {
                    LatLng glatlng = CoordEncryptor.encrypt(latLng);
                    latlng = glatlng;
                }
                break;

            default:
                break;
            }
            return latlng;
        }
        return null;
    }
}
