/*
 * Static helpers for the app: lenient parsers that turn bad strings into zero or false instead of
 * throwing, toast display that reuses one plain and one custom Toast, package and metadata queries
 * through PackageManager, routing to a destination either in the AMap app or in an in-app
 * activity, notification and network checks, location client setup and a pattern match that finds
 * highlight ranges in a scanned batch string. Most methods swallow exceptions and return a
 * default, so callers get 0, false, an empty string or nothing rather than an error. The static
 * block runs once when the class loads, before any of these methods.
 */
package com.garroto.flyingfish.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.location.FFSearchRouteActivity;
import com.garroto.flyingfish.mtop.response.OrderModel;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {

    // location requests use the HTTP protocol
    static {
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
    }

    private Utils() {
    }

    /**
     * Accepts #RRGGBB or #AARRGGBB, the same hex without #, or one of the listed color names;
     * anything else, null or empty returns 0, which is fully transparent. Example: ff0000 becomes
     * #ff0000 before Color.parseColor.
     */
    public static int parseColorSecure(String color) {

        int cl = 0;

        if (!TextUtils.isEmpty(color)) {
            if (color.matches("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})")) {
                cl = Color.parseColor(color);
            } else if (color.matches("([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})")) {
                cl = Color.parseColor("#" + color);
            } else if (color.matches("red|blue|green|black|white|gray|cyan|magenta|yellow|lightgray|darkgray|grey|lightgrey|darkgrey|aqua|fuchsia|lime|maroon|navy|olive|purple|silver|teal")) {
                cl = Color.parseColor(color);
            }
        }

        return cl;
    }

    private static double parseDistanceSecure(String distance) {

        double dis = 0.00;
        if (!TextUtils.isEmpty(distance)) {
            // A number followed by a suffix from the first group is scaled by 1000, so 1.5km gives
            // 1500.0; a suffix from the second group is kept as written, so 300m gives 300.0; any
            // other form gives 0.
            if (distance.matches("([+-]?\\d*\\.*\\d+|\\d+\\.*\\d*)([kK][mM]|公里|千米)")) {
                dis = Double.parseDouble(distance.replaceAll("([kK][mM]|公里|千米)", "")) * 1000;
            } else if (distance.matches("([+-]?\\d*\\.*\\d+|\\d+\\.*\\d*)([mM]|米)")) {
                dis = Double.parseDouble(distance.replaceAll("([mM]|米)", ""));
            }
        }
        return dis;
    }

    public static int parseIntSecure(String val) {

        int v = 0;

        try {
            // Integer.parseInt throws for null, empty, non-numeric or out-of-range text, and every
            // such case returns 0.
            v = Integer.parseInt(val);
        } catch (Exception e) {
        }
        return v;
    }

    public static long parseLongSecure(String val) {

        long v = 0;

        try {
            // Same rule as parseIntSecure over the long range.
            v = Long.parseLong(val);
        } catch (Exception e) {
        }
        return v;
    }

    public static boolean parseBooleanSecure(String val) {

        boolean v = false;

        try {
            // Boolean.parseBoolean itself does not throw; it is true only for the text true in any
            // letter case, so null gives false.
            v = Boolean.parseBoolean(val);
        } catch (Exception e) {
        }
        return v;
    }

    public static float parseFloatSecure(String val) {

        Float v = 0f;

        try {
            // Float.parseFloat throws on null and on bad text, and both end as 0; the boxed value
            // is unboxed on return.
            v = Float.parseFloat(val);
        } catch (Exception e) {
        }
        return v;
    }

    public static double parseDoubleSecure(String val) {

        Double v = 0d;

        try {
            // Same fallback to 0 as parseFloatSecure, at double precision.
            v = Double.parseDouble(val);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Custom toast kept between calls; it starts null, so the first showMsg(Context, IToastCustom)
     * throws on it and the catch creates it.
     */
    private static Toast customedToast;

    public static void showMsg(Context context, IToastCustom custom) {
        try {
            // While the toast is still on screen its view and settings are kept, and show is
            // called again on the same toast.
            if (!customedToast.getView().isShown()) {
                initToast(customedToast, custom);
            }
        } catch (Exception e) {
            customedToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            initToast(customedToast, custom);
        }
        customedToast.show();
    }

    public static void showMsg(Context context, int resID) {
        showMsg(context, context.getString(resID), Toast.LENGTH_SHORT);
    }


    /**
     * Plain text toast reused across calls; like customedToast it is created in the catch on first
     * use, with the duration of that first call.
     */
    private static Toast toast;

    public static void showMsg(Context context, String msg, int duration) {
        try {
            // A visible toast keeps its current text, so only a hidden toast has its text replaced
            // by msg.
            if (!toast.getView().isShown()) {
                toast.setText(msg);
            }
        } catch (Exception e) {
            toast = Toast.makeText(context, msg, duration);
        }
        toast.show();
    }

    private static void initToast(Toast toast, IToastCustom custom) {
        if (toast == null || custom == null)
            return;

        try {
            View customedView = null;
            // The built view is cached process-wide under one key and tagged with the IToastCustom
            // view id.
            customedView = (View) NativeCache.getInstance().get("customed_view");

            // reuse the cached view only if it was built for the same view id
            if(customedView == null || !(customedView.getTag() instanceof Integer)
                    || ((Integer) customedView.getTag()).intValue() != custom.getViewId()) {
                // getView receives the parent of the toast's default view, read before setView
                // replaces it.
                customedView = custom.getView((ViewGroup) toast.getView().getParent());
                customedView.setTag(custom.getViewId());
                NativeCache.getInstance().put("customed_view", customedView);
            }

            toast.setView(customedView);
            custom.init(customedView);
            toast.setGravity(custom.gravity(), 0, 0);
        } catch (Exception ignore) {
        }
    }

    //高德地图需要appname
    private static String getApplicationName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Appending to the empty string turns the label CharSequence into a String; any
            // failure leaves the empty string.
            appName += packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception ignore) {
        }
        return appName;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        boolean avilible = false;
        try {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            // Collects every installed package name into a set and checks membership; any
            // exception reports false.
            final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            Set<String> pName = new HashSet<>();// 用于存储所有已安装程序的包名
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
                }
            }
            avilible = pName.contains(packageName);// 判断pName中是否存在目标程序的包名，有则表示已安装，否则未安装
        } catch (Exception ignore) {
        }
        return avilible;
    }

    public static String getMetaData(Context context, String meta_name) {
        String meta_value = "";
        try {
            // With no metaData bundle the chain throws and the empty string is returned; a missing
            // key gives null from Bundle.getString.
            meta_value = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).applicationInfo.metaData.getString(meta_name);
        } catch (Exception ignore) {
        }
        return meta_value;
    }

    public static void navAmapPathProgramming(Context context, OrderModel.Poi poi) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The URI passes the app label as source and the POI coordinates and name as
            // destination, with dev and t as fixed values. If no activity handles the androidamap
            // scheme, startActivity throws and the exception is swallowed.
            intent.setData(Uri.parse("androidamap://route?sourceApplication="
                    + getApplicationName(context)
                    + "&dlat=" + poi.getLatitude()
                    + "&dlon=" + poi.getLongitude()
                    + "&dname=" + poi.getPoi_name()
                    + "&dev=0&t=4"));
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    public static void navAmap(Context context, OrderModel.Poi poi) {

        try {
            // Opens the in-app route screen with the POI name, address and coordinates under these
            // extra keys; a null poi throws and is ignored.
            Intent intent = new Intent(context, FFSearchRouteActivity.class);
            intent.putExtra("poi_name", poi.getPoi_name());
            intent.putExtra("address", poi.getAddress());
            intent.putExtra("latitude", poi.getLatitude());
            intent.putExtra("longitude", poi.getLongitude());
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
    /**
     * Supplies what initToast needs: getViewId decides whether the cached view can be reused,
     * getView builds a new one, init fills it on each setup and gravity positions the toast.
     */
    public interface IToastCustom {

        int gravity();

        View getView(ViewGroup parent);

        int getViewId();

        void init(View view);
    }

    /**
     * Each of these three getters reads a config key with a string default and parses it
     * leniently, so an unparsable value becomes 0; the accuracy default 100. parses as 100.0f.
     */
    public static final int getCachesize() {
        return parseIntSecure(OrangeConfigUtil.getConfig("cache_size", "5"));
    }

    public static final long getMinTime() {
        return parseLongSecure(OrangeConfigUtil.getConfig("min_time", "3000"));
    }

    public static final float getAccuracy() {
        return parseFloatSecure(OrangeConfigUtil.getConfig("accuracy", "100."));
    }

    /**
     * Same as the getters above, but with a key and default chosen by the caller.
     */
    private static int getCachesize(String key, String defalult) {
        return parseIntSecure(OrangeConfigUtil.getConfig(key, defalult));
    }

    private static long getMinTime(String key, String defalult) {
        return parseLongSecure(OrangeConfigUtil.getConfig(key, defalult));
    }

    private static float getAccuracy(String key, String defalult) {
        return parseFloatSecure(OrangeConfigUtil.getConfig(key, defalult));
    }

    public static boolean isNotificationEnabled(Context context) {
        // Below KitKat, or with no context, notifications are reported as disabled.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; the field is
            // static, so the argument to get is ignored. The result is true only when the op mode
            // equals MODE_ALLOWED, and any reflection failure falls through to false.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) ==AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    //当前手机是否有网络连接
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取手机所有连接管理对象
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        boolean isWifiConnected = false;
        boolean isMoblieConnected = false;
        // Only networks whose type name is WIFI or MOBILE, ignoring case, count; any other
        // connected type does not make the result true.
        for (NetworkInfo networkInfo : networkInfos) {
            String name = networkInfo.getTypeName();
            if(name.equalsIgnoreCase("WIFI") && networkInfo.isConnected()){
                isWifiConnected = true;
            }
            if(name.equalsIgnoreCase("MOBILE") && networkInfo.isConnected()){
                isMoblieConnected = true;
            }
        }
        return isWifiConnected || isMoblieConnected;
    }

    public static AMapLocationClient buildLocationClient(Context ctx, long minTime, boolean locateOnce, AMapLocationClientOption.AMapLocationMode mode, AMapLocationListener listener) {
        // The client is configured with the given mode, interval and listener but not started
        // here.
        AMapLocationClient locationClient = new AMapLocationClient(ctx);
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式
        locationOption.setLocationMode(mode);
        //不需要地址信息
        locationOption.setNeedAddress(false);
        //是否只定位一次
        locationOption.setOnceLocation(locateOnce);
        //是否获取最近精度最高的一次定位结果
        locationOption.setOnceLocationLatest(locateOnce);
        //强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位频率，单位毫秒
        locationOption.setInterval(minTime);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(listener);

        return locationClient;
    }

    /**
     * Skips one leading character and captures six digits; the greedy .* then makes group 2 the
     * text after the last underscore.
     */
    private final static Pattern PATTERN_B2C_SCAN_BATCH_HIGHT_LIGHT = Pattern.compile("^.(\\d{6}).*_(.*)$");

    /**
     *
     * @param orig
     * @return [0] - {start, end} of the six-digit code, [1] - {start, end} of the part after the last underscore;
     * an empty array if there is no match
     */
    public static int[][] matchB2CScanBatchHightLight(String orig) {
        try {
            // Example: A123456xx_abc yields {1, 7} and {10, 13}.
            Matcher matcher = PATTERN_B2C_SCAN_BATCH_HIGHT_LIGHT.matcher(orig);
            if(matcher.find()) {
                int [][] values = {
                    {matcher.start(1), matcher.end(1)},
                    {matcher.start(2), matcher.end(2)},
                };
                return values;
            }
        } catch (Exception ignore) {
        }
        int [] values = {0, 0};
        // Array.newInstance with dimensions {0, 0} builds an int[0][0], the empty result, which is
        // also returned when orig is null and the matcher throws.
        return (int[][]) Array.newInstance(int.class, values);
    }

}
