/*
 * Polyline overlay: turns the caller's LatLng list into map pixel points on each non-empty
 * setPoints, keeps their LatLngBounds for visibility tests, and strokes them as a Path in draw.
 * Straight mode projects each vertex; geodesic mode turns every pair whose longitudes differ by at
 * least 0.01 degrees into samples of a weighted quadratic Bezier bowed off the chord. The geodesic
 * flag shapes pixelPoints only when points are set, while dashed, color and width are read at draw
 * time. getPoints either hands back the caller's list or converts the pixel points back, depending
 * on the flags.
 */
package com.amap.api.mapcore2d;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.List;

final class PolylineDelegateImp implements PolylineDelegate
{
  /**
   * Supplies the LatLng to pixel conversions, the screen converter and the map bounds, and
   * receives removeOverlay and invalidate calls.
   */
  private MapDelegate mapDelegate;
  /**
   * Vertices in the map's pixel space, rebuilt from scratch on each non-empty setPoints; draw maps
   * them to screen and getPoints may convert them back.
   */
  private List<PixelPoint> pixelPoints;
  /**
   * The caller's list from the last setPoints, whatever the geodesic and dashed flags were then.
   */
  private List<LatLng> points;
  private float lineWidth;
  private int color;
  private float zIndex;
  private boolean visible;
  private String id;
  private boolean dashed;
  private boolean geodesic;
  /**
   * Geographic extent of the last rebuild that produced pixel points, including arc midpoints in
   * geodesic mode; null until then, which makes isInBounds return false.
   */
  private LatLngBounds bounds;

  public PolylineDelegateImp(MapDelegate paramMapView)
  {
    this.lineWidth = 10.0F;
    // -16777216 is 0xFF000000, opaque black as an Android ARGB int.
    this.color = -16777216;
    this.zIndex = 0.0F;
    this.visible = true;
    this.dashed = false;
    this.geodesic = false;
    this.pixelPoints = new ArrayList();
    this.points = new ArrayList();
    this.bounds = null;
    this.mapDelegate = paramMapView;
    try {
      // getId creates and caches the id on its first call, so each instance gets its id here and
      // remove passes this same id to removeOverlay.
      this.id = getId();
    } catch (RemoteException localRemoteException) {
      ErrorLogger.log(localRemoteException, "PolylineDelegateImp", "PolylineDelegateImp");
    }
  }
  
  @Override
  public void remove() throws RemoteException {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    this.mapDelegate.removeOverlay(getId());
  }

  @Override
  public String getId() throws RemoteException {
    if (this.id == null) {
      this.id = Localizer.createId("Polyline");
    }
    return this.id;
  }


  /**
   * Rebuilds pixelPoints and bounds from a list with the same straight and geodesic rules as
   * setPoints, leaving the stored points list untouched; null or empty input changes nothing.
   */
  private void buildPixelPoints(List<LatLng> paramList) throws RemoteException {
    if ((paramList == null) || (paramList.size() == 0)) {
      return;
    }
    LatLngBounds.Builder localBuilder = LatLngBounds.builder();
    this.pixelPoints.clear();
    if (paramList != null) {
    	LatLng localLatLng1 = null;
		PixelPoint localPixelPoint;
    	for (LatLng localLatLng2 : paramList) {
			// Nulls and repeats of the last kept point are skipped: for A, A, null, B only A and B
			// are used, and the previous point for B is A.
			if (localLatLng2 == null || localLatLng2.equals(localLatLng1)) {
				continue;
			}
    	  	  if (!this.geodesic) {
    	        localPixelPoint = new PixelPoint();
    	        this.mapDelegate.latLngToPixels(localLatLng2.latitude, localLatLng2.longitude, localPixelPoint);
    	        this.pixelPoints.add(localPixelPoint);
    	        localBuilder.include(localLatLng2);
    	        
    	  	  }else  {
    	  		  	  // In geodesic mode the first point emits nothing on its own; it becomes the
    	  		  	  // start of the next segment.
    	  		  	  if(localLatLng1 ==null ){
    	  		  	  }else if(Math.abs(localLatLng2.longitude - localLatLng1.longitude) < 0.01d) {
    	  		  	  PixelPoint localPixelPoint2 = new PixelPoint();  
    	  		  	  this.mapDelegate.latLngToPixels(localLatLng1.latitude, localLatLng1.longitude, localPixelPoint2);
    	  		  	  this.pixelPoints.add(localPixelPoint2);
    	  		  	  localBuilder.include(localLatLng1);
    	  		  	  
    	  		  	  PixelPoint localPixelPoint3 = new PixelPoint();
    	  		  	  this.mapDelegate.latLngToPixels(localLatLng2.latitude, localLatLng2.longitude, localPixelPoint3);
    	  		  	  this.pixelPoints.add(localPixelPoint3);
    	  		  	  localBuilder.include(localLatLng2);
    	  		  	  
    	  		  	 }else{
		  		    // Sweep angle in radians from the longitude gap: points 90 degrees apart give
		  		    // π/2.
		  		    double d1 = Math.abs(localLatLng1.longitude - localLatLng2.longitude) * 3.141592653589793D / 180.0D;
		  		    LatLng localLatLng3 = new LatLng((localLatLng1.latitude + localLatLng2.latitude) / 2.0D, (localLatLng1.longitude + localLatLng2.longitude) / 2.0D);
		            localBuilder.include(localLatLng1).include(localLatLng3).include(localLatLng2);
		            int i = localLatLng3.latitude > 0.0D ? 1 : -1;
		            PixelPoint localPixelPoint1 = new PixelPoint();
		            this.mapDelegate.latLngToPixels(localLatLng1.latitude, localLatLng1.longitude, localPixelPoint1);
		            PixelPoint localPixelPoint2 = new PixelPoint();
		            this.mapDelegate.latLngToPixels(localLatLng2.latitude, localLatLng2.longitude, localPixelPoint2);
		            PixelPoint localPixelPoint3 = new PixelPoint();
		            this.mapDelegate.latLngToPixels(localLatLng3.latitude, localLatLng3.longitude, localPixelPoint3);
		            double d2 = Math.cos(d1 * 0.5D);
		            double d3 = Math.hypot(localPixelPoint1.x - localPixelPoint2.x, localPixelPoint1.y - localPixelPoint2.y) * 0.5D * Math.tan(0.5D * d1);
		            // Control point offset from the chord midpoint; its side depends on the hemisphere
		            PixelPoint localPixelPoint4 = new PixelPoint();
		            double d4 = localPixelPoint2.x - localPixelPoint1.x;
		            double d5 = localPixelPoint2.y - localPixelPoint1.y;
		            localPixelPoint4.y = ((int)(i * d3 / Math.sqrt(d5 * d5 / (d4 * d4) + 1.0D) + localPixelPoint3.y));
		            localPixelPoint4.x = ((int)(d5 * (localPixelPoint3.y - localPixelPoint4.y) / d4 + localPixelPoint3.x));

		            ArrayList localArrayList = new ArrayList();
		            localArrayList.add(localPixelPoint1);
		            localArrayList.add(localPixelPoint4);
		            localArrayList.add(localPixelPoint2);
		            // Adds samples that start at the first end and finish at the second, so each
		            // inner vertex appears twice in pixelPoints, once per adjacent segment.
		            addBezierPoints(localArrayList, this.pixelPoints, d2);
    	  		  	 }
    	          } 
    	  	  localLatLng1 = localLatLng2;
        } 
      }
    // Bounds are replaced only when something was produced; a single geodesic point leaves
    // pixelPoints empty and the old bounds in place.
    if (this.pixelPoints.size() > 0) {
      this.bounds = localBuilder.build();
    }
  }
  
  /**
   * Replaces the vertices: stores the list, then re-projects it into pixelPoints and recomputes
   * bounds under the geodesic flag as it stands now; a later flag change needs another setPoints
   * before the drawn shape follows it.
   */
  @Override
  public void setPoints(List<LatLng> paramList) throws RemoteException {
	  // Stored by reference, so getPoints can return it once geodesic or dashed is switched on.
	  this.points = paramList;
	  // Null or empty input returns here with the old pixel points and bounds, even though points
	  // has already been replaced above.
	  if ((paramList == null) || (paramList.size() == 0)) {
		  return;
	  }
	  // The builder collects every kept vertex, plus each arc's geographic midpoint in geodesic
	  // mode.
	  LatLngBounds.Builder localBuilder = LatLngBounds.builder();
	  this.pixelPoints.clear();
	  if (paramList != null) {
		  LatLng localLatLng1 = null;
		  PixelPoint localPixelPoint;
	      for (LatLng localLatLng2 : paramList) {
	    	  	// Compared with the last kept point, not the last input, so A, null, A still keeps
	    	  	// a single A.
	    	  	if (localLatLng2 == null || localLatLng2.equals(localLatLng1)) {
	    	  			continue;
	    	  	}
	    	  	// Straight mode: one pixel point per kept vertex, in input order.
	    	  	if (!this.geodesic) {
		    	         localPixelPoint = new PixelPoint();
		    	         this.mapDelegate.latLngToPixels(localLatLng2.latitude, localLatLng2.longitude, localPixelPoint);
		    	         this.pixelPoints.add(localPixelPoint);
		    	         localBuilder.include(localLatLng2);
		    	  	 }else  {
		    	  		  	  // The first kept point waits to become the start of the next
		    	  		  	  // segment; a one-point list yields no pixel points.
		    	  		  	  if(localLatLng1 ==null ){
		    	  		  	  }else if(Math.abs(localLatLng2.longitude - localLatLng1.longitude) < 0.01d) {
		    	  		  	  PixelPoint localPixelPoint2 = new PixelPoint();  
		    	  		  	  this.mapDelegate.latLngToPixels(localLatLng1.latitude, localLatLng1.longitude, localPixelPoint2);
		    	  		  	  this.pixelPoints.add(localPixelPoint2);
		    	  		  	  localBuilder.include(localLatLng1);
		    	  		  	  
		    	  		  	  PixelPoint localPixelPoint3 = new PixelPoint();
		    	  		  	  this.mapDelegate.latLngToPixels(localLatLng2.latitude, localLatLng2.longitude, localPixelPoint3);
		    	  		  	  this.pixelPoints.add(localPixelPoint3);
		    	  		  	  localBuilder.include(localLatLng2);
		    	  		  	  
		    	  		  	 }else{
				  		      // Longitude gap in radians: a gap of 90 degrees gives π/2, which
				  		      // sets both the bulge and the weight below.
				  		      double d1 = Math.abs(localLatLng1.longitude - localLatLng2.longitude) * 3.141592653589793D / 180.0D;
				  		      // The midpoint is the plain average of latitudes and of longitudes,
				  		      // and joins the bounds along with both ends.
				  		      LatLng localLatLng3 = new LatLng((localLatLng1.latitude + localLatLng2.latitude) / 2.0D, (localLatLng1.longitude + localLatLng2.longitude) / 2.0D);
				              localBuilder.include(localLatLng1).include(localLatLng3).include(localLatLng2);
				              // +1 when the midpoint is north of the equator, -1 at or south of
				              // it; the sign picks which side of the chord the control point lands
				              // on in pixel space.
				              int i = localLatLng3.latitude > 0.0D ? 1 : -1;
				              PixelPoint localPixelPoint1 = new PixelPoint();
				              this.mapDelegate.latLngToPixels(localLatLng1.latitude, localLatLng1.longitude, localPixelPoint1);
				              PixelPoint localPixelPoint2 = new PixelPoint();
				              this.mapDelegate.latLngToPixels(localLatLng2.latitude, localLatLng2.longitude, localPixelPoint2);
				              PixelPoint localPixelPoint3 = new PixelPoint();
				              this.mapDelegate.latLngToPixels(localLatLng3.latitude, localLatLng3.longitude, localPixelPoint3);
				              // Rational Bezier weight on the control point: 1 would give a plain
				              // quadratic curve and smaller values pull the curve toward the
				              // chord; 90 degrees gives cos(π/4) ≈ 0.707.
				              double d2 = Math.cos(d1 * 0.5D);
				              // Distance of the control point from the projected midpoint: half
				              // the pixel chord times tan(d1/2), so a 100 px chord and 90 degrees
				              // give 50 × tan(π/4) = 50 px.
				              double d3 = Math.hypot(localPixelPoint1.x - localPixelPoint2.x, localPixelPoint1.y - localPixelPoint2.y) * 0.5D * Math.tan(0.5D * d1);
				              // Control point offset from the chord midpoint; its side depends on the hemisphere
				              PixelPoint localPixelPoint4 = new PixelPoint();
				              double d4 = localPixelPoint2.x - localPixelPoint1.x;
				              double d5 = localPixelPoint2.y - localPixelPoint1.y;
				              // Steps d3 from the projected midpoint along the chord's
				              // perpendicular: the y step is d3·|dx| divided by the chord length,
				              // and x then moves by −dy/dx times that step. For a chord from (0,0)
				              // to (100,0) with d3 = 50 and the +1 sign, the control point is
				              // (P3.x, P3.y + 50).
				              localPixelPoint4.y = ((int)(i * d3 / Math.sqrt(d5 * d5 / (d4 * d4) + 1.0D) + localPixelPoint3.y));
				              localPixelPoint4.x = ((int)(d5 * (localPixelPoint3.y - localPixelPoint4.y) / d4 + localPixelPoint3.x));

				              ArrayList localArrayList = new ArrayList();
				              localArrayList.add(localPixelPoint1);
				              localArrayList.add(localPixelPoint4);
				              localArrayList.add(localPixelPoint2);
				              // In that example the middle sample lies about 20.7 px off the
				              // chord, the height of a 90 degree circular arc over a 100 px chord
				              // when the projected midpoint sits at the chord's centre.
				              addBezierPoints(localArrayList, this.pixelPoints, d2);
		    	  		  }
	    	          } 
	    	  	  localLatLng1 = localLatLng2;
	      } 
	  }
	    // Bounds change only when this rebuild produced pixel points.
	    if (this.pixelPoints.size() > 0) {
	      this.bounds = localBuilder.build();
	    }
  }

  /**
   * When neither flag is set, the kept pixel points are converted back, so nulls and consecutive
   * repeats are gone, and each coordinate has passed through integer pixels and may differ
   * slightly from the input.
   */
  @Override
  public List<LatLng> getPoints() throws RemoteException {
	  dex2jar2.b(dex2jar2.a() ? 1 : 0);
	  // Returns the stored caller list.
	  if(this.geodesic||dashed){
		  return points;
	  }
	  if (this.pixelPoints != null) {
	      ArrayList localArrayList = new ArrayList();
	      for (PixelPoint localPixelPoint : this.pixelPoints) {
	    	  if (localPixelPoint != null) {
	    		  GeoPoint localGeoPoint = new GeoPoint();
		          this.mapDelegate.pixelsToLatLng(localPixelPoint.x, localPixelPoint.y, localGeoPoint);
		          // GeoPoint y is read as latitude and x as longitude.
		          localArrayList.add(new LatLng(localGeoPoint.y, localGeoPoint.x));
		    	  }
	      }
	      return localArrayList;
	  }
	  return null;
  }
  /**
   * Same pixel-to-LatLng conversion as getPoints' fallback, applied whatever the geodesic and
   * dashed flags are, so arc samples come back as extra vertices.
   */
  private List<LatLng> getGeoPoints() throws RemoteException {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    if (this.pixelPoints != null) {
	      ArrayList localArrayList = new ArrayList();
	      for (PixelPoint localPixelPoint : this.pixelPoints) {
	    	  if (localPixelPoint != null) {
	    		  GeoPoint localGeoPoint = new GeoPoint();
		          this.mapDelegate.pixelsToLatLng(localPixelPoint.x, localPixelPoint.y, localGeoPoint);
		          localArrayList.add(new LatLng(localGeoPoint.y, localGeoPoint.x));
		    	  }
	      }
      return localArrayList;
    }
    return null;
  }

  @Override
  public void setLineWidth(float paramFloat) throws RemoteException {
    this.lineWidth = paramFloat;
  }

  @Override
  public float getLineWidth() throws RemoteException {
    return this.lineWidth;
  }
  
  /**
   * Read by draw and getPoints, so the change shows on the next draw without new points.
   */
  @Override
  public void setDashed(boolean  dash) {
	    this.dashed = dash;
	}
	
	@Override
	public boolean isDashed() {
	    return dashed;
	}

  /**
   * Only stores the flag; pixelPoints keep the shape built at the last setPoints until points are
   * set again, while getPoints switches to the caller list at once.
   */
  @Override
  public void setGeodesic(boolean paramBoolean) throws RemoteException {
    if (this.geodesic != paramBoolean) {
      this.geodesic = paramBoolean;
    }
  }

  @Override
  public boolean isGeodesic() {
    return this.geodesic;
  }

  @Override
  public void setColor(int paramInt) throws RemoteException {
    this.color = paramInt;
  }

  @Override
  public int getColor() throws RemoteException {
    return this.color;
  }

  /**
   * Unlike the color, width and visibility setters, this one asks the map to invalidate.
   */
  @Override
  public void setZIndex(float paramFloat) throws RemoteException {
    this.zIndex = paramFloat;
    this.mapDelegate.invalidate();
  }

  @Override
  public float getZIndex() throws RemoteException {
    return this.zIndex;
  }

  @Override
  public void setVisible(boolean paramBoolean) throws RemoteException {
    this.visible = paramBoolean;
  }

  @Override
  public boolean isVisible() throws RemoteException {
    return this.visible;
  }

  @Override
  public boolean isSameOverlay(Overlay paramOverLay) throws RemoteException {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // Two instances with the same id count as the same overlay.
    return (equals(paramOverLay)) || (paramOverLay.getId().equals(getId()));
  }

  @Override
  public int identityHash() throws RemoteException {
    // The superclass is Object, so this is Object's identity-based hash.
    return super.hashCode();
  }

  /**
   * False until bounds exist; true when the map reports no bounds; otherwise true when the map
   * bounds contain or intersect the line's bounds.
   */
  @Override
  public boolean isInBounds() {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    boolean inBounds = false;
    if (this.bounds != null) {
    	LatLngBounds localLatLngBounds1 = this.mapDelegate.getMapBounds();
      if (localLatLngBounds1 == null) {
        inBounds = true;
      }
      else if ((localLatLngBounds1.contains(this.bounds)) || (this.bounds.intersects(localLatLngBounds1))) {
        inBounds = true;
      }
    }
    return inBounds;
  }

  @Override
  public void draw(Canvas paramCanvas)
    throws RemoteException
  {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // Nothing is drawn without points or with a width of zero or less.
    if ((this.pixelPoints == null) || (this.pixelPoints.size() == 0)) {
      return;
    }
    if (this.lineWidth <= 0.0F) {
      return;
    }
    Path localPath = new Path();
    // The path starts at the first stored point, and each point is mapped to screen through the
    // map's converter on every draw; IntPoint receives the y value first and x second, here and in
    // the loop.
    Object localObject1 = new IntPoint(((PixelPoint)this.pixelPoints.get(0)).y, pixelPoints.get(0).x);
    Object localObject2 = new Point();
    localObject2 = this.mapDelegate.getPointConverter().toScreen((IntPoint)localObject1, (Point)localObject2);
    localPath.moveTo(((Point)localObject2).x, ((Point)localObject2).y);
    for (int i = 1; i < this.pixelPoints.size(); i++)
    {
      localObject1 = new IntPoint(this.pixelPoints.get(i).y, pixelPoints.get(i).x);
      localObject2 = new Point();
      localObject2 = this.mapDelegate.getPointConverter().toScreen((IntPoint)localObject1, (Point)localObject2);
      localPath.lineTo(((Point)localObject2).x, ((Point)localObject2).y);
    }
    Paint localPaint = new Paint();
    localPaint.setColor(getColor());
    localPaint.setAntiAlias(true);
    localPaint.setStrokeWidth(getLineWidth());
    localPaint.setStyle(Paint.Style.STROKE);
    localPaint.setStrokeJoin(Paint.Join.ROUND);
    if (this.dashed) {
      int j = (int)getLineWidth();
      // Pattern of 3w on, w off, with w the width truncated to int: width 10 gives 30 px dashes
      // and 10 px gaps, starting 1 px into the pattern.
      PathEffect localPathEffect = new DashPathEffect(new float[] { 3 * j, j, 3 * j, j }, 1.0F);
      localPaint.setPathEffect(localPathEffect);
    }
    paramCanvas.drawPath(localPath, localPaint);
  }

  @Override
  public void destroy() {}


/**
 * Returns the point at distance paramDouble5 from paramPixelPoint3 on the perpendicular to the
 * line from paramPixelPoint1 to paramPixelPoint2, on the side given by paramInt's sign; the
 * geodesic branches compute this same point inline.
 */
private static PixelPoint computeArcPoint(PixelPoint paramPixelPoint1, PixelPoint paramPixelPoint2, PixelPoint paramPixelPoint3, double paramDouble5, int paramInt)
  {

    PixelPoint localPixelPoint = new PixelPoint();
    double d1 = paramPixelPoint2.x - paramPixelPoint1.x;
    double d2 = paramPixelPoint2.y - paramPixelPoint1.y;
    localPixelPoint.y = ((int)(paramInt * paramDouble5 / Math.sqrt(d2 * d2 / (d1 * d1) + 1.0D) + paramPixelPoint3.y));
    localPixelPoint.x = ((int)(d2 * (paramPixelPoint3.y - localPixelPoint.y) / d1 + paramPixelPoint3.x));
    return localPixelPoint;
  }

  // Samples a weighted quadratic Bezier curve through the three control points at 11 steps
  private static void addBezierPoints(List<PixelPoint> paramList, List<PixelPoint> paramArrayList, double paramDouble)
  {
    // Other list sizes add nothing. Samples run f = 0, 0.1 … 1.0, so the first output is exactly
    // the first point and the last is the third. Each is the weighted sum of the three points
    // divided by (1−f)² + 2f(1−f)w + f²; for (0,0), (50,50), (100,0) and w ≈ 0.707, f = 0.5 gives
    // y ≈ 17.68 / 0.854 ≈ 20.7 and x = 50.
    if (paramList.size() == 3) {
      for (int i = 0; i <= 10; i = (int)(i + 1.0F)) {
        float f = i / 10.0F;
        PixelPoint localPixelPoint = new PixelPoint();
        double d1 = (1.0D - f) * (1.0D - f) * paramList.get(0).x + 2.0F * f * (1.0D - f) * paramList.get(1).x * paramDouble + paramList.get(2).x * (f * f);
        double d2 = (1.0D - f) * (1.0D - f) * paramList.get(0).y + 2.0F * f * (1.0D - f) * paramList.get(1).y * paramDouble + paramList.get(2).y * (f * f);
        double d3 = (1.0D - f) * (1.0D - f) + 2.0F * f * (1.0D - f) * paramDouble + f * f;
        // Cast truncates toward zero, giving whole pixels.
        localPixelPoint.x = ((int)(d1 / d3));
        localPixelPoint.y = ((int)(d2 / d3));
        paramArrayList.add(localPixelPoint);
      }
    }
  }
  
  /**
   * Builds one geodesic segment from two LatLngs into paramArrayList and widens paramBuilder, with
   * the same steps as the arc branch of setPoints.
   */
  private void addArcPoints(LatLng paramlatLng1, LatLng paramlatLng2, List<PixelPoint> paramArrayList, LatLngBounds.Builder paramBuilder)
  {
    double d1 = Math.abs(paramlatLng1.longitude - paramlatLng2.longitude) * 3.141592653589793D / 180.0D;
    LatLng localLatLng = new LatLng((paramlatLng1.latitude + paramlatLng2.latitude) / 2.0D, (paramlatLng1.longitude + paramlatLng2.longitude) / 2.0D);
    paramBuilder.include(paramlatLng1).include(localLatLng).include(paramlatLng2);
    int i = localLatLng.latitude > 0.0D ? 1 : -1;
    PixelPoint localPixelPoint1 = new PixelPoint();
    this.mapDelegate.latLngToPixels(paramlatLng1.latitude, paramlatLng1.longitude, localPixelPoint1);
    PixelPoint localPixelPoint2 = new PixelPoint();
    this.mapDelegate.latLngToPixels(paramlatLng2.latitude, paramlatLng2.longitude, localPixelPoint2);
    PixelPoint localPixelPoint3 = new PixelPoint();
    this.mapDelegate.latLngToPixels(localLatLng.latitude, localLatLng.longitude, localPixelPoint3);
    double d2 = Math.cos(d1 * 0.5D);
    double d3 = Math.hypot(localPixelPoint1.x - localPixelPoint2.x, localPixelPoint1.y - localPixelPoint2.y) * 0.5D * Math.tan(0.5D * d1);
    PixelPoint localPixelPoint4 = new PixelPoint();
    double d4 = localPixelPoint2.x - localPixelPoint1.x;
    double d5 = localPixelPoint2.y - localPixelPoint1.y;
    localPixelPoint4.y = ((int)(i * d3 / Math.sqrt(d5 * d5 / (d4 * d4) + 1.0D) + localPixelPoint3.y));
    localPixelPoint4.x = ((int)(d5 * (localPixelPoint3.y - localPixelPoint4.y) / d4 + localPixelPoint3.x));

    ArrayList localArrayList = new ArrayList();
    localArrayList.add(localPixelPoint1);
    localArrayList.add(localPixelPoint4);
    localArrayList.add(localPixelPoint2);
    addBezierPoints(localArrayList, paramArrayList, d2);
  }

}
