/*
 * Adapts a MapProjection to screen-to-LatLng, LatLng-to-screen and LatLng-to-map-space PointF
 * conversions, and turns the four screen corners into a VisibleRegion. Each conversion allocates a
 * fresh GeoPoint or PixelPoint for the projection to fill, with GeoPoint y read as latitude and x
 * as longitude.
 */
package com.amap.api.mapcore2d;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.VisibleRegion;
import com.pnf.dex2jar2;

final class ProjectionDelegateImp implements ProjectionDelegate
{
  private MapProjection projection;
  private String tag = "ProjectionDelegateImp";

  public ProjectionDelegateImp(MapProjection proj) {
    this.projection = proj;
  }

  @Override
  public LatLng fromPixel(Point point) throws RemoteException {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    GeoPoint localGeoPoint = new GeoPoint();
    this.projection.screenToGeo(point.x, point.y, localGeoPoint);
    return new LatLng(localGeoPoint.y, localGeoPoint.x);
  }

  @Override
  public VisibleRegion getVisibleRegion()
    throws RemoteException {
    LatLng ltLat = null;
    LatLng rbLat = null;
    LatLng rtLat = null;
    LatLng lbLat = null;
    LatLngBounds latLngBounds = null ;
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    VisibleRegion visible;
    try {
        int w = this.projection.getMapWidth();
	    int h = this.projection.getMapHeight();
	    // Screen y grows downward, so (0,0) is top-left, (w,0) top-right, (0,h) bottom-left and
	    // (w,h) bottom-right.
	    ltLat = fromPixel(new Point(0,0));
        rtLat= fromPixel(new Point(w,0));
        lbLat = fromPixel(new Point(0,h));
        rbLat = fromPixel(new Point(w,h));
       
        // The bounds span all four corners, whatever order they are included in.
        LatLngBounds.Builder builder = LatLngBounds.builder();

        builder.include(lbLat);
        builder.include(rbLat);
        builder.include(ltLat);
        builder.include(rtLat);
    	latLngBounds =  builder.build();
    
    } catch(Throwable localThrowable){
    	// A failure is logged and the region is still built from whatever was computed; corners
    	// not reached and the bounds stay null.
    	ErrorLogger.log(localThrowable, this.tag, "getVisibleRegion");
    }
    visible = new VisibleRegion( lbLat,  rbLat,  ltLat,  rtLat, latLngBounds);
    return visible;
    
  }

  @Override
  public Point toPixel(LatLng latlng) throws RemoteException {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    PixelPoint localPixelPoint = new PixelPoint();
    this.projection.geoToScreen(latlng.latitude, latlng.longitude, localPixelPoint);
    return new Point(localPixelPoint.x, localPixelPoint.y);
  }

  @Override
  public PointF toPointF(LatLng paramLatLng) throws RemoteException {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    GeoPoint localGeoPoint = new GeoPoint();
    this.projection.geoToMapPoint(paramLatLng.latitude, paramLatLng.longitude, localGeoPoint);
    return new PointF((float) localGeoPoint.x, (float) localGeoPoint.y);
  }
}
