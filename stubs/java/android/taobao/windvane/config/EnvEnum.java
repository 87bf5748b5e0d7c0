package android.taobao.windvane.config;

/**
 * Stand-in for WindVane's server environments.
 */
public enum EnvEnum {
    ONLINE,
    PRE,
    DAILY
}
