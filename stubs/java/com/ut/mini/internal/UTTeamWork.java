package com.ut.mini.internal;

/**
 * Stand-in for the UT team-work switches: real-time debugging can be switched off.
 */
public final class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    private boolean realTimeDebug;

    private UTTeamWork() {
    }

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void turnOffRealTimeDebug() {
        realTimeDebug = false;
    }
}
