/*
 * Implements MTLog on top of TLog. The constructor turns logging on at ERROR level with
 * auto-close, then initializes the TLog controller and the config-switch receiver with the
 * context. init hands the app key, utdid, ttid and app version to TLogInitializer, both through
 * its setters and through an IEnvironment that returns the same captured values, then starts it.
 * Both loge variants forward to TLog.loge.
 */
package com.garroto.mati.log;

import android.content.Context;

import com.taobao.tao.log.IEnvironment;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tlog.adapter.TLogConfigSwitchReceiver;
import com.garroto.mati.Mati;
import com.garroto.mati.utils.MTStringBuilder;
import com.garroto.mati.utils.MatiTools;

public final class MTLogImpl implements MTLog {
    private Context mContext;

    public MTLogImpl(Context context) {
        mContext = context;
        // The controller is configured before its init call here, and
        // TLogInitializer.setTLogController later reuses this same singleton.
        TLogController.getInstance().openLog(true);
        TLogController.getInstance().setLogLevel("ERROR");
        TLogController.getInstance().openAutoClose(true);
        //Tlog初始化
        TLogController.getInstance().init(context);
        TLogConfigSwitchReceiver.init(context);
    }

    @Override
    public final void init(final String appkey, final String utdid, final String ttid) {
        //tlog数据初始化
        TLogInitializer.setAppKey(appkey);
        TLogInitializer.setUtdid(utdid);
        // Reads Mati.mContext, which Mati.init sets before any fetcher can create this object.
        final String version = String.valueOf(MatiTools.getVerCode(Mati.mContext));
        TLogInitializer.setAppVersion(version);
        TLogInitializer.setTTID(ttid);
        TLogInitializer.setEnvironment(new IEnvironment() {

            @Override
            public final String getUtdid(Context context) {
                return utdid;
            }

            @Override
            public final String getAppkey(Context context) {
                return appkey;
            }

            @Override
            public final String getTTID(Context context) {
                return ttid;
            }

            @Override
            public final String getAppVersion(Context context) {
                return version;
            }
        });
        //插入TLog控制器到TLogInitializer
        TLogInitializer.setTLogController(TLogController.getInstance());
        //TLog正式初始化
        TLogInitializer.init(mContext, "logs", "HEMA");
    }

    @Override
    public final void loge(String module, String... message) {
        MTStringBuilder stringBuilder = null;
        // A null array logs nothing; otherwise the elements are appended in order, with nothing
        // between them, so ("a", "b") logs "ab" under module.
        if (message != null) {
            stringBuilder = new MTStringBuilder();
            String aMessage = null;
            for (int i = 0, j = message.length; i < j; i++) {
                aMessage = message[i];
                stringBuilder.mStringBuilder.append(aMessage);
            }
            TLog.loge(module, stringBuilder.toString());
        }
    }

    @Override
    public final void loge(String module, String message, Throwable e) {
        TLog.loge(module, message, e);
    }
}
