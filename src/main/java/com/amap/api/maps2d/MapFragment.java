/*
 * Hosts a map inside an Android Fragment by forwarding each lifecycle callback to a
 * MapFragmentDelegate that is created lazily and kept for the fragment's life. Map options travel
 * in the arguments Bundle, and onCreateView uses that Bundle whenever there is no saved state.
 * getMap wraps the delegate's MapProjection in an AMap once and caches it. Lifecycle methods only
 * log a RemoteException from the delegate. getMap logs it and then rethrows it as an unchecked
 * RuntimeRemoteException.
 */
package com.amap.api.maps2d;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.mapcore2d.ErrorLogger;
import com.amap.api.mapcore2d.MapFragmentDelegate;
import com.amap.api.mapcore2d.MapFragmentDelegateImpl;
import com.amap.api.mapcore2d.MapProjection;
import com.amap.api.maps2d.model.RuntimeRemoteException;
import com.pnf.dex2jar2;

/**
 * 定义显示地图的Fragment，生命周期方法都转交给地图代理处理。
 */
public final class MapFragment extends Fragment
{
	/**
	 * Created by getMapFragmentDelegate on first use and reused afterwards; every lifecycle call
	 * goes through it.
	 */
	private MapFragmentDelegate mapFragmentDelegate;
	/**
	 * Cached wrapper built once by getMap and returned on every later call.
	 */
	private AMap map;
    /**
     * 使用默认的地图属性创建MapFragment。
     *
     * @return 新建的MapFragment。
     */
    private static MapFragment newInstance()
    {
        AMapOptions aMapOptions = new AMapOptions();
        MapFragment mapFragment = new MapFragment();
        Bundle bundle = new Bundle();
        // The options are stored under the key MapOptions, which is what the delegate receives
        // through getArguments in onCreateView.
        bundle.putParcelable("MapOptions", aMapOptions);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }
    
    /**
	 * 使用指定的地图属性创建MapFragment。
	 * 
	 * @param aMapOptions 地图属性变量
	 * @return 新建的MapFragment。
	 */
    private static MapFragment newInstance(AMapOptions aMapOptions)
    {

        MapFragment mapFragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions", aMapOptions);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }
    
    /**
     * Creates the delegate on first use. On every call it then hands the delegate the current
     * Activity if one is attached, so the delegate's context follows re-attachment. Before
     * attachment, the context is left as it was last set.
     */
    private MapFragmentDelegate getMapFragmentDelegate()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		if (mapFragmentDelegate == null)
		{
			mapFragmentDelegate = new MapFragmentDelegateImpl();
		}
		if (this.getActivity() != null) {
			mapFragmentDelegate.setContext(this.getActivity());
		}
		return mapFragmentDelegate;
	}
    
    /**
     * 获取AMap地图对象，地图代理不可用时返回null。
     * 
     * @return 地图实例。
     */
    private AMap getMap()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		// Returns null while the delegate has no MapProjection yet. The first non-null projection
		// is wrapped once, and that AMap is returned on every later call, even if the delegate
		// later reports a different projection.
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
				ErrorLogger.log(e, "MapFragment", "getMap");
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
    
    @Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
    
    @Override
	public final void onInflate(Activity activity, AttributeSet attributeSet,
			Bundle savedInstanceState)
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		super.onInflate(activity, attributeSet, savedInstanceState);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			// A fresh default AMapOptions is passed here and attributeSet is not read, so XML
			// attributes do not reach the delegate through this path.
			AMapOptions aMapOptions = new AMapOptions();
			mapFragmentDelegate.onInflate(activity, aMapOptions, savedInstanceState);
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onInflate");
		}
	}
    
    @Override
	public final void onCreate(Bundle bundle)
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		super.onCreate(bundle);
		// A RemoteException from the delegate is only logged, here and in the later lifecycle
		// methods, and the fragment carries on.
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onCreate(bundle);
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onCreate");
		}
	}
    
	@Override
	public final void setArguments(Bundle bundle)
	{
		super.setArguments(bundle);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		View view = null;
		
		try
		{
			// With no saved state, the arguments Bundle (holding MapOptions when the fragment came
			// from newInstance) is handed to the delegate instead.
			if (savedInstanceState == null) {
				savedInstanceState = this.getArguments();
			}
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			view = mapFragmentDelegate.onCreateView(inflater, container, savedInstanceState);
		} catch (RemoteException e)
		{
			// On failure the method returns null, which leaves the fragment without a view.
			ErrorLogger.log(e, "MapFragment", "onCreateView");
			return view;
		}
		return view;
	}
	
	@Override
	public final void onResume()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		super.onResume();
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onResume();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onResume");
		}
	}
	
	@Override
	public final void onPause()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		super.onPause();
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onPause();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onPause");
		}
	}
	
	@Override
	public final void onDestroyView()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		// The delegate releases its view before super.onDestroyView runs. onDestroy and
		// onSaveInstanceState keep the same delegate-first order, while onResume, onPause and
		// onLowMemory call super first.
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onDestroyView();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onDestroyView");
		}
		super.onDestroyView();
	}
	
	@Override
	public final void onDestroy()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onDestroy();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onDestroy");
		}
		super.onDestroy();
	}
	
	@Override
	public final void onLowMemory()
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		super.onLowMemory();
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			mapFragmentDelegate.onLowMemory();
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onLowMemory");
		}
	}
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		try
		{
			MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
			// The delegate writes its state into outState before the framework adds its own, so
			// that state is in the Bundle later passed back to onCreate and onCreateView.
			mapFragmentDelegate.onSaveInstanceState(outState);
		} catch (RemoteException e)
		{
			ErrorLogger.log(e, "MapFragment", "onSaveInstanceState");
		}
		super.onSaveInstanceState(outState);
	}

}
