/*
 * Keeps a registry of module fetchers keyed by name, filled lazily from the application manifest's
 * meta-data. init must run first: it stores the application context and turns each key of the form
 * name:fetcherClass into a MetaData entry, whose value may list dependency names separated by ';'.
 * getModule returns a registered fetcher's module; on a miss, initComponent registers dependencies
 * depth-first, then creates the fetcher reflectively, initializes it and adds it to mModules. The
 * running mode decides whether failures are only printed (online) or rethrown.
 */
package com.garroto.mati;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Mati {
    public static int MODE_DEBUG = 1;
    public static int MODE_GRAY = 2;
    public static int MODE_ONLINE = 4;
    private static int sMode = Mati.MODE_ONLINE;
    private static final Map<String, MatiModuleFetcher> mModules = new HashMap<>();
    private static Map<String, MetaData> sMetaDataMap;

    public static Context mContext;

    /**
     * The mode decides error handling in init and initComponent, so it must be set before init to
     * affect manifest parsing.
     */
    public static void setDebugMode(boolean debug) {
        if (debug) {
            setRunningMode(MODE_DEBUG);
        } else {
            setRunningMode(MODE_ONLINE);
        }
    }

    @Deprecated
    private static boolean getDebugMode() {
        return sMode == MODE_DEBUG;
    }

    /**
     * 设置程序运行模式
     */
    private static void setRunningMode(int model) {
        if (validateMode(model)) {
            sMode = model;
        }
    }

    /**
     * 获取程序运行模式
     */
    private static int getRunningMode() {
        return sMode;
    }

    private static boolean validateMode(int mode) {
        return mode == MODE_DEBUG
                || mode == MODE_GRAY
                || mode == MODE_ONLINE;
    }

    /**
     * Returns null when the name is not in the manifest, when parsing found nothing, or when
     * registration failed in online mode.
     */
    public static synchronized Object getModule(String name) {
        if (mContext == null) {
            throw new RuntimeException("please call Doraemon init method first");
        }
        Object module = null;
        MatiModuleFetcher moduleFetcher = mModules.get(name);
        if (moduleFetcher != null) {
            module = moduleFetcher.getModule();
        } else {
            // Registering the entry also registers its dependencies; the second lookup below finds
            // the fetcher only if that succeeded.
            if (sMetaDataMap != null && sMetaDataMap.get(name) != null) {
                //这个地方需要检查依赖
                initComponent(sMetaDataMap.get(name), sMetaDataMap);
            }
            moduleFetcher = mModules.get(name);
            if (moduleFetcher != null) {
                module = moduleFetcher.getModule();
            }
        }
        return module;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new NullPointerException("use null to init mati");
        }
        if (mContext == null) {
            mContext = context.getApplicationContext();
            //解析Doraemon配置信息
            try {
                // 获取ApplicationInfo信息
                ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                        mContext.getPackageName(),
                        PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
                // A manifest without meta-data declares no modules.
                Set<String> keys = info.metaData == null ? Collections.<String>emptySet() : info.metaData.keySet();
                // mContext is set before parsing, so a later init never parses again, even if this
                // attempt failed.
                sMetaDataMap = new HashMap<>(30);
                String[] values;
                for (String key : keys) {
                    values = key.split(":");
                    // Accepts keys like "MTLOG:com.garroto.mati.log.MTLogFetcher": exactly one
                    // colon, a non-empty name, and a class part containing the package name.
                    if (values.length == 2 && values[0].length() > 0 && values[1].contains("com.garroto.mati")) {
                        // When two keys share a name, the first one the key set yields is kept.
                        if (null != sMetaDataMap.get(values[0])) {
                            continue;
                        }
                        MetaData metaData = new MetaData();
                        metaData.mName = values[0];
                        metaData.mFetcher = values[1];
                        // The value is the dependency list: "A;B" becomes {"A", "B"}; a missing or
                        // empty value leaves mDependencys null.
                        String dependencyName = info.metaData.getString(key);
                        if (!TextUtils.isEmpty(dependencyName)) {
                            metaData.mDependencys = dependencyName.split(";");
                        }
                        sMetaDataMap.put(metaData.mName, metaData);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // In online mode the error is only printed, leaving sMetaDataMap null, so
                // getModule has nothing to register.
                if (MODE_ONLINE != getRunningMode()) {
                    throw new RuntimeException(e);
                }
            }// end try
        }
    }

    private static void initComponent(MetaData metaData, Map<String, MetaData> allMetaData) {
        if (metaData.mIsReg) {
            return;
        }
        // mIsIniting marks entries on the current recursion path: if A depends on B and B on A,
        // A's second call lands here, and the exception reaches B's catch, which rethrows it
        // unless the mode is online.
        if (metaData.mIsIniting) {
            // Reached again through its own dependencies: the chain is a cycle and never ends.
            throw new RuntimeException(metaData.mName + "'s dependencies lead back to it");
        }
        metaData.mIsIniting = true;
        try {
            if (metaData.mDependencys == null || metaData.mDependencys.length == 0) {
                //ignore
            } else {
                MetaData dependMetaData;
                for (String dependencyName : metaData.mDependencys) {
                    dependMetaData = allMetaData.get(dependencyName);
                    if (dependMetaData == null) {
                        throw new RuntimeException("can't found " + metaData.mName + "'s dependency: " + dependencyName);
                    }
                    //如果依赖的meta没有实例化，那么实例化它
                    if (!dependMetaData.mIsReg) {
                        initComponent(dependMetaData, allMetaData);
                    }
                }
            }

            //实例化Fetcher
            Class fetcherClass = Class.forName(metaData.mFetcher);
            MatiModuleFetcher matiModuleFetcher = (MatiModuleFetcher) fetcherClass.newInstance();
            matiModuleFetcher.init(mContext);
            // Registered only after init returns, so getModule hands out only initialized
            // fetchers.
            Mati.registerModuleFetcher(metaData.mName, matiModuleFetcher);
            metaData.mIsReg = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (MODE_ONLINE != getRunningMode()) {
                throw new RuntimeException(e);
            }
        } finally {
            // Cleared on success and on failure, so an entry that failed can be tried again by a
            // later getModule call.
            metaData.mIsIniting = false;
        }
    }

    /**
     * Takes the same lock that getModule already holds; Java lets a thread re-enter it.
     */
    private static synchronized void registerModuleFetcher(String moduleName, MatiModuleFetcher fetcher) {
        if (fetcher != null) {
            mModules.put(moduleName, fetcher);
        }
    }

    static final class MetaData {
        public String mName;
        //fetch name
        public String mFetcher;
        //the component name dependencys
        public String[] mDependencys;
        //register the component
        public boolean mIsReg = false;
        //its dependencies are being registered
        public boolean mIsIniting = false;
    }
}
