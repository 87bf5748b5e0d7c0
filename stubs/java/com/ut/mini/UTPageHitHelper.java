package com.ut.mini;

/**
 * Stand-in for the UT page tracking helper: automatic page tracking can be switched off.
 */
public final class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private boolean autoPageTrack = true;

    private UTPageHitHelper() {
    }

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }
}
