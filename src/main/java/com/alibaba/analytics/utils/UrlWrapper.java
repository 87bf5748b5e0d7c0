/*
 * Builds signed request URLs for the analytics transfer, configuration and A/B-test endpoints.
 * Each public builder assembles its own extra query text and signing data, then hands both to
 * _wrapUrl. _wrapUrl gathers app, device and SDK fields from Variables, AppInfoUtil, DeviceUtil
 * and UTBuildInfo. It MD5-hashes them in a fixed order, has the configured request authentication
 * sign that hash, and formats the final query string.
 */
package com.alibaba.analytics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.analytics.core.Variables;
import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.version.UTBuildInfo;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class UrlWrapper {
    private static final String TAG = UrlWrapper.class.getSimpleName();

    public static final String FIELD_UTDID = "utdid"; // utdid
    public static final String FIELD_T = "t"; // 时间戳
    public static final String FIELD_V = "v"; // 版本号
    public static final String FIELD_APPKEY = "appkey"; // appKey
    public static final String FIELD_CHANNEL = "channel"; // channel
    public static final String FIELD_APPVERSION = "app_version"; // appVersion
    public static final String FIELD_PLATFORM = "platform"; // os
    public static final String FIELD_SDK_VERSION = "sdk_version"; // sdk version


    /**
     * The signing data is each key followed by the MD5 hex of its value, joined in the order
     * KeyArraySorter returns, so every value in dataMap must be a byte array.
     */
    public static String getSignedTransferUrl(String url, Map<String, Object> dataMap)
            throws Exception {
        String lSignDataStr = "";
        if (dataMap != null && dataMap.size() > 0) {
            Set<String> keys = dataMap.keySet();
            String[] lKeysArr = new String[keys.size()];
            keys.toArray(lKeysArr);

            String[] lSortedKeys = KeyArraySorter.getInstance().sortResourcesList(lKeysArr);

            for (String key : lSortedKeys) {
                byte[] lValue = (byte[]) dataMap.get(key);
                // Changing the key order changes this string and so the signature; keys "a" and
                // "b" give "a" + md5(a) + "b" + md5(b).
                lSignDataStr += key + MD5Utils.getMd5Hex(lValue);
            }
        }
        String lUrl = null;
        try{
            lUrl = _wrapUrl(url, null, null, lSignDataStr);
        }catch(Throwable e){
            // Retries with Variables' stored transfer URL when wrapping the given URL throws; only
            // the base URL differs, and a second failure propagates to the caller.
            lUrl = _wrapUrl(Variables.getInstance().mTransferUrl, null, null, lSignDataStr);
        }
        String debugkey=Variables.getInstance().getDebugKey();//调试key
        if(!TextUtils.isEmpty(debugkey)){
            // The debug key is appended after signing, so it is not covered by the signature.
            lUrl += "&dk=" + URLEncoder.encode(debugkey, "UTF-8");
        }
        return lUrl;
    }

    /**
     * 签名数据为dataMap中cf参数的MD5
     */
    public static String getSignedConfigurationUrl(String pUrl, Map<String, Object> pDataMap)
            throws Exception {
        String lUrlQueryStr = String.format("dd=%s&nsgs=1",
                URLEncoder.encode(_getDebugIDValue(), "UTF-8"));
        // The dd value is URL-encoded here, while the signing query below uses the raw Base64
        // text.
        lUrlQueryStr = "dd=" + URLEncoder.encode(_getDebugIDValue(), "UTF-8") + "&nsgs=1";
        String lSignQueryStr = _getDebugIDValue();
        String lSignDataStr = "";
        // pDataMap must be non-null; only its "cf" entry feeds the signature, hashed from the
        // platform-default byte encoding.
        if (pDataMap.size() > 0) {
            String pCfStr = (String) pDataMap.get("cf");
            if (pCfStr != null) {
                lSignDataStr = MD5Utils.getMd5Hex(pCfStr.getBytes());
            }

        }

        return _wrapUrl(pUrl, lUrlQueryStr, lSignQueryStr, lSignDataStr);
    }

    /**
     * A non-empty map without a usable logid yields null rather than a URL; a null or empty map
     * produces a URL with no logid part.
     */
    public static String getSignedABTestUrl(String pUrl, Map<String, Object> pQueryMap)
            throws Exception {
        String lUrlQueryStr = "";
        String lSignQueryStr = "";
        String lSignDataStr = "";
        if (pQueryMap != null && pQueryMap.size() > 0) {
            String lLogId = (String) pQueryMap.get("logid");
            if (TextUtils.isEmpty(lLogId)) {
                Logger.d(TAG, "getSignedABTestUrl logid is null,return abtest!");
                return null;
            }
            // The logid goes into the query unencoded but is also the signing query text.
            lUrlQueryStr = "logid=" + lLogId;
            lSignQueryStr = lLogId;
        }

        return _wrapUrl(pUrl, lUrlQueryStr, lSignQueryStr, lSignDataStr);
    }


    /**
     * Returns the Base64 of the MD5 of the long login nick's UTF-8 bytes, or an empty string when
     * the digest is empty or encoding fails.
     */
    private static String _getDebugIDValue() {
        String longLoginUsernick = AppInfoUtil.getLongLoginUsernick();

        byte[] lBMd5;
        try {
            lBMd5 = MD5Utils.getMd5(longLoginUsernick.getBytes("UTF-8"));
            if (lBMd5 != null && lBMd5.length > 0) {
                String debugValue = Base64.encodeToString(lBMd5);
                return debugValue;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String _wrapUrl(String url, String pUrlQueryStr, String pSignQueryStr,
            String pSignDataStr)throws Exception {
        Context lContext = Variables.getInstance().mContext;
        String lAppkey = AppInfoUtil.getAppkey();
        String lChannel = AppInfoUtil.getChannel();
        if (lChannel == null) {
            lChannel = "";
        }
        String lAppVersion = (String) DeviceUtil.getDeviceInfo(lContext).get(
                LogField.APPVERSION.toString());
        // 开发者设置过appversion时,使用设置的版本
        if (Variables.getInstance().mAppVersion != null) {
            // A version set on Variables overrides the one read from device info.
            lAppVersion = Variables.getInstance().mAppVersion;
        }

        String lPlatform = (String) DeviceUtil.getDeviceInfo(lContext).get(
                LogField.OS.toString());
        String lSdkVersion = UTBuildInfo.getInstance().getFullSDKVersion();
        String lUtdid = (String) DeviceUtil.getDeviceInfo(lContext).get(
                LogField.UTDID.toString());
        String v = "3.0";
        String t = String.valueOf(System.currentTimeMillis());
        IUTRequestAuthentication lRequestAuthentication = Variables.getInstance().mRequestAuthenticationInstance;
        // The flag is "1" only for the security-SDK authentication; it is both signed and sent as
        // the is parameter.
        String lisSecureflag = "0";
        if(lRequestAuthentication instanceof UTSecuritySDKRequestAuthentication){
            lisSecureflag = "1";
        }

        // The field order here must stay aligned with what the signature is checked against; a
        // null signing query or data string contributes nothing.
        String ltoBeSignedStr = MD5Utils.getMd5Hex(new StringBuilder().append(lAppkey)
                .append(lChannel).append(lAppVersion).append(lPlatform).append(lSdkVersion)
                .append(lUtdid).append(t).append(v).append(lisSecureflag).append(pSignQueryStr == null? "" : pSignQueryStr)
                        .append(pSignDataStr == null ? "" : pSignDataStr)
                        .toString().getBytes());
        // Requires Variables to hold a request authentication instance; the returned sign becomes
        // the s parameter.
        String lSignValue = lRequestAuthentication.getSign(ltoBeSignedStr);

        String lUrlQueryStr = "";
        // The optional query is placed before ak with a trailing ampersand, so "logid=42" gives
        // "url?logid=42&ak=...".
        if (!TextUtils.isEmpty(pUrlQueryStr)) {
            lUrlQueryStr += pUrlQueryStr + "&";
        }

        // Appkey, app version, channel, v, sign and utdid are URL-encoded, while sv, p and t are
        // inserted as they are and u is always empty.
        return String.format(
                "%s?%sak=%s&av=%s&c=%s&v=%s&s=%s&d=%s&sv=%s&p=%s&t=%s&u=%s&is=%s",
                url, lUrlQueryStr, _getEncoded(lAppkey), _getEncoded(lAppVersion),
                _getEncoded(lChannel), _getEncoded(v),
                _getEncoded(lSignValue), _getEncoded(lUtdid), lSdkVersion, lPlatform, t,
                "" ,lisSecureflag);
    }


    /**
     * Null becomes an empty string; if encoding fails, the raw value is returned unchanged.
     */
    private static String _getEncoded(String aValue) {
        if (aValue == null) {
            aValue = "";
        } else {
            try {
                aValue = URLEncoder.encode(aValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return aValue;
    }

}
