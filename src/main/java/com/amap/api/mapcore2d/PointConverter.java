/*
 * Declares two-way conversion between IntPoint values and screen x, y points.
 */
package com.amap.api.mapcore2d;

import android.graphics.Point;

interface PointConverter {
	Point toScreen(IntPoint IntPoint, Point point);
	IntPoint fromScreen(int x, int y);
	
}
