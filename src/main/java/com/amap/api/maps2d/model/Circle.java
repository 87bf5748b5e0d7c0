/*
 * Wraps a single delegate of type x and reaches the circle's center, radius, stroke, fill,
 * z-order, visibility, point containment, id and equality through it. Every method follows one
 * path: with a null delegate, setters do nothing and getters return a fixed default; otherwise the
 * call goes to one delegate method. A RemoteException from the delegate is passed to ck.a with the
 * class and method name, then rethrown wrapped in RuntimeRemoteException, which callers need not
 * declare. The delegate reference is the only state kept here.
 */
package com.amap.api.maps2d.model;

import android.os.RemoteException;

import com.amap.api.mapcore2d.ck;
import com.amap.api.mapcore2d.x;
import com.pnf.dex2jar2;

/**
 * 一个地图圆形覆盖物，由中心点和半径定义。
 */
public final class Circle {
	/**
	 * Set once by the constructor and never reassigned; it may be null, which is why every method
	 * checks it before use.
	 */
	private final x delegate;

	public Circle(x circleDelegate) {
		// No null check here, so a null delegate is accepted and yields a circle whose setters do
		// nothing and whose getters return defaults.
		delegate = circleDelegate;
	}

	/**
	 * 删除圆形覆盖物
	 */
	private void remove() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				delegate.b();
			}
		} catch (RemoteException e) {
			// Every method below handles errors with the same two steps: report through ck.a,
			// labelled with the class name and the method name, then rethrow unchecked so the
			// signature needs no throws clause.
			ck.a(e, "Circle", "remove");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形的id。
	 * 
	 * @return 此圆形的id
	 */
	private String getId() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				// With no delegate the id is the empty string rather than null, so callers can use
				// it without a null check.
				return "";
			}else{
				return delegate.c();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getId");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形的center属性。
	 * 
	 * @param center 一个LatLng对象，它定义圆形的中心点
	 */
	private void setCenter(LatLng center) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				delegate.a(center);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setCenter");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形的center属性
	 * 
	 * @return 一个LatLng对象，它定义圆形的中心点
	 */
	private LatLng getCenter() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				// Unlike the numeric getters, the center falls back to null, so callers must check
				// it before reading its fields.
				return null;
			}else{				
				return delegate.g();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getCenter");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形的半径属性
	 * 
	 * @param radius 半径
	 */
	private void setRadius(double radius) {
		try {
			if (delegate != null) {
				// The radius is passed straight through; this class applies no range or sign
				// check.
				delegate.a(radius);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setRadius");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形的半径属性
	 * 
	 * @return 半径
	 */
	private double getRadius() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				// Defaults for a missing delegate are 0.0 radius here, 0.0F stroke width, 0 for
				// both colors, 0.0F z-index and false for visibility.
				return 0.0;
			}else{				
				return delegate.h();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getRadius");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形边界的宽度
	 * 
	 * @param width 圆形边界的宽度
	 */
	private void setStrokeWidth(float width) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				delegate.b(width);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setStrokeWidth");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形边界的宽度
	 * 
	 * @return 圆形边界的宽度
	 */
	private float getStrokeWidth() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				return 0.0F;
			}else{				
				return delegate.i();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getStrokeWidth");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形边界的颜色
	 */
	private void setStrokeColor(int color) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				// Stroke color goes to the int overload named a, while fill color goes to the one
				// named b; exchanging them would exchange the two colors.
				delegate.a(color);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setStrokeColor");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形边界的颜色
	 * 
	 * @return 圆形边界的颜色,以int表示的ARGB十六进制数值
	 */
	private int getStrokeColor() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				return 0;
			}else{				
				return delegate.j();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getStrokeColor");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形内部的填充颜色
	 * 
	 * @param color 以int表示的ARGB十六进制数值
	 */
	private void setFillColor(int color) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				delegate.b(color);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setFillColor");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形内部的填充颜色
	 * 
	 * @return 以int表示的ARGB十六进制数值
	 */
	private int getFillColor() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				return 0;
			}else{				
				return delegate.k();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getFillColor");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形的zIndex。
	 * 
	 * @param zIndex 按z轴索引排序
	 */
	private void setZIndex(float zIndex) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				delegate.a(zIndex);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setZIndex");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回圆形的zIndex
	 * 
	 * @return float值，代表z轴索引
	 */
	private float getZIndex() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				return 0.0F;
			}else{				
				return delegate.d();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "getZIndex");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置圆形的可见属性
	 * 
	 * @param visible 若visible为true，则绘制此圆形覆盖物
	 */
	private void setVisible(boolean visible) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate != null) {
				delegate.a(visible);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "setVisible");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回是否绘制该圆形的指示器
	 * 
	 * @return 如果绘制圆形，则返回true
	 */
	private boolean isVisible() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				return false;
			}else{				
				return delegate.e();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "isVisible");
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 检测地图上的一个点是否在圆形区域内
	 * 
	 * @param point 该点的LatLng对象
	 * @return 如果圆形覆盖物区域包含此点，则返回true，否则返回false
	 */
	private boolean contains(LatLng point) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				// Without a delegate no point counts as inside, whatever the argument.
				return false;
			}else{				
				return delegate.b(point);
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "contains");
			throw new RuntimeRemoteException(e);
		}
	}

	@Override
	public final boolean equals(Object other) {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		if (other instanceof Circle) {
			try {
				// The delegate decides equality and is given the other circle's delegate, which
				// may itself be null. When this circle has no delegate the result is false, even
				// if other is this same object.
				return (delegate == null) ? false : delegate.a(((Circle) other).delegate);
			} catch (RemoteException e) {
				ck.a(e, "Circle", "equals");
				throw new RuntimeRemoteException(e);
			}
		} else {
			// Any argument that is not a Circle, null included, is unequal without consulting the
			// delegate.
			return false;
		}
	}

	@Override
	public final int hashCode() {
		dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
		try {
			if (delegate == null){
				// The hash comes from the delegate; a circle without one hashes to 0.
				return 0;
			}else{				
				return delegate.f();
			}
		} catch (RemoteException e) {
			ck.a(e, "Circle", "hashCode");
			throw new RuntimeRemoteException(e);
		}
	}
}
