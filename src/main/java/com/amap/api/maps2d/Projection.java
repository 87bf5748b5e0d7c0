package com.amap.api.maps2d;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.mapcore2d.ErrorLogger;
import com.amap.api.mapcore2d.ProjectionDelegate;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.RuntimeRemoteException;
import com.amap.api.maps2d.model.VisibleRegion;
import com.pnf.dex2jar2;

/**
 * 定义地图坐标(以地面上的地理坐标经纬度表示)与屏幕坐标(以屏幕像素表示)之间的转换<br>
 */

public final class Projection {
	/**
	 * All calls forward to this delegate, and the package-private constructor means instances come
	 * from within this package.
	 */
	private final ProjectionDelegate delegate;
	Projection(ProjectionDelegate projectionDelegate) {
		this.delegate = projectionDelegate;
	}
	
	/**
	 * 返回地图上一个地点在屏幕上像素点位置。
	 */
	public Point toScreenLocation(LatLng location) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try {
			// Every method logs a RemoteException and rethrows it as an unchecked
			// RuntimeRemoteException, so failures never come back as return values.
			return delegate.toPixel(location);
		} catch (RemoteException e) {
			ErrorLogger.log(e, "Projection", "toScreenLocation");
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Converts a point on the screen to a location on the map. That is, the
	 * inverse of {@link #toScreenLocation}.
	 * 
	 * @param point
	 *            to project to the map.
	 * @return the corresponding point on the earth.
	 */
	public LatLng fromScreenLocation(Point point) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try {
			return delegate.fromPixel(point);
		} catch (RemoteException e) {
			ErrorLogger.log(e, "Projection", "fromScreenLocation");
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Converts a geographic location into map coordinates.
	 */
	public PointF toMapLocation(LatLng latLng) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try {
			// Returns map coordinates as a PointF, which are distinct from the screen pixels of
			// toScreenLocation.
			return delegate.toPointF(latLng);
		} catch (RemoteException e) {
			ErrorLogger.log(e, "Projection", "toMapLocation");
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Returns the visible region of the map associated with this projection.
	 */
	public VisibleRegion getVisibleRegion() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try {
			return delegate.getVisibleRegion();
		} catch (RemoteException e) {
			ErrorLogger.log(e, "Projection", "getVisibleRegion");
			throw new RuntimeRemoteException(e);
		}
	}
}
