/*
 * Embeds the map in a FrameLayout that the host drives by hand. Each constructor gives the
 * delegate the Context, and the AMapOptions constructor also gives it the options. onCreate asks
 * the delegate for the map's view and adds it to fill this layout, and the other public methods
 * forward the host's lifecycle calls. getMap wraps the delegate's MapProjection in an AMap once
 * and caches it. RemoteExceptions are logged and swallowed everywhere except in getMap, which
 * rethrows them unchecked.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.mapcore2d.ErrorLogger;
import com.amap.api.mapcore2d.MapFragmentDelegate;
import com.amap.api.mapcore2d.MapFragmentDelegateImpl;
import com.amap.api.mapcore2d.MapProjection;
import com.amap.api.maps2d.model.RuntimeRemoteException;
import com.pnf.dex2jar2;

/**
 * 定义一个用来显示地图的View
 *<p>创建MapView以后，通过getMap获取AMap。</p>
 *<p>在宿主的生命周期方法中分别调用MapView相应的方法。包括
 *onCreate(Bundle)->onCreate(Bundle);
 *onDestroy()->onDestroy();
 *onResume()->onResume();
 *onPause()->onPause();
 *onSaveInstanceState(Bundle outState)->onSaveInstanceState(Bundle outState);
 *</p>
 */

public class MapView extends FrameLayout
{
	/**
	 * Built once by getMap from the first non-null MapProjection and returned on every later call.
	 */
	private AMap map;
	private MapFragmentDelegate mapFragmentDelegate;
	
	public MapView(Context context)
	{
		super(context);
		getMapFragmentDelegate().setContext(context);
	}

	public MapView(Context context, AttributeSet attributeSet)
	{
		super(context,attributeSet);
		getMapFragmentDelegate().setContext(context);
	}

	public MapView(Context context, AttributeSet attributeSet, int paramInt)
	{
		super(context,attributeSet,paramInt);
		getMapFragmentDelegate().setContext(context);
	}

	public MapView(Context context, AMapOptions aMapOptions)
	{
		super(context);
		getMapFragmentDelegate().setContext(context);
		getMapFragmentDelegate().setOptions(aMapOptions);
	}
	
	/**
	 * Lazily creates the delegate. Every constructor calls this method, so the field is set before
	 * any public method runs. Because it is protected, a subclass can override it to return a
	 * different delegate.
	 */
	protected MapFragmentDelegate getMapFragmentDelegate()
	{
		if (mapFragmentDelegate == null) {
			mapFragmentDelegate = new MapFragmentDelegateImpl();
		}
		return mapFragmentDelegate;
	}
	
	/**
	 * 获取AMap地图对象，地图代理不可用时返回null。
	 * 
	 * @return 地图实例。
	 */
	public AMap getMap()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		// Returns null while the delegate has no projection, and a RemoteException becomes a
		// RuntimeRemoteException after logging.
		AMap iAMap = null;
		MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
		if (mapFragmentDelegate != null)
		{
			com.amap.api.mapcore2d.MapProjection api = null;
			try
			{
				api = mapFragmentDelegate.getMapProjection();
			} catch (RemoteException e)
			{
				ErrorLogger.log(e, "MapView", "getMap");
				throw new RuntimeRemoteException(e);
			}
			if (api != null)
			{
				if (map == null)
				{
					map = new AMap(api);
				}
				iAMap = map;
			}
		}
		return iAMap;
	}
	 
	/**
	 * 创建地图视图并填满当前View，需在宿主的onCreate中调用。
	 * 
	 * @param savedInstanceState 保存的状态
	 */
	public final void onCreate(Bundle savedInstanceState) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try {
			// A null inflater and container are passed, so the delegate builds its view without a
			// parent. The layout params -1, -1 mean MATCH_PARENT for both width and height.
			View view = getMapFragmentDelegate().onCreateView(null, null,
					savedInstanceState);
			addView(view, new ViewGroup.LayoutParams(-1, -1));
		} catch (RemoteException e) {
			ErrorLogger.log(e, "MapView", "onCreate");
		} catch (Throwable e) {
			ErrorLogger.log(e, "MapView", "onCreate");
		}
	}

	public final void onResume()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			// These methods call no superclass method and run only when the host calls them from
			// its own lifecycle.
			mapFragmentDelegate.onResume();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapView", "onResume");
		}
	}
	
	public final void onPause()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onPause();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapView", "onPause");
		}
	}
	
	public final void onDestroy()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onDestroy();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapView", "onDestroy");
		}
	}
	
	public final void onLowMemory()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onLowMemory();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapView", "onLowMemory");
		}
	}
	
	public final void onSaveInstanceState(Bundle outState)
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			// Only the delegate writes into outState, and its state is restored only if the host
			// passes this Bundle back to onCreate.
			mapFragmentDelegate.onSaveInstanceState(outState);
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapView", "onSaveInstanceState");
		}
	}
}
