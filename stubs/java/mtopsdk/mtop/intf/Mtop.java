package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Stand-in for the network client's instance, one per ttid. The stand-in client sends every
 * environment to the same base URL (system property mtop.url), and the stand-in server finds the
 * courier by the token each request carries, so the environment and the signed-in session given
 * here are accepted and not sent.
 */
public class Mtop {
    private static final String DEFAULT_TTID = "";
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private Mtop() {
    }

    public static Mtop instance(Context context) {
        return instance(context, DEFAULT_TTID);
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        final String key = ttid == null ? DEFAULT_TTID : ttid;
        Mtop mtop = INSTANCES.get(key);
        if (mtop == null) {
            mtop = new Mtop();
            INSTANCES.put(key, mtop);
        }
        return mtop;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        return this;
    }

    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        return this;
    }

    public Mtop logout() {
        return this;
    }

    public void unInit() {
        synchronized (Mtop.class) {
            INSTANCES.values().remove(this);
        }
    }
}
