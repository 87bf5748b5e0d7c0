package mtopsdk.mtop.domain;

/**
 * Stand-in for the network client's environment switch. The stand-in client sends every
 * environment to the same base URL (system property mtop.url).
 */
public enum EnvModeEnum {
    ONLINE,
    PREPARE,
    TEST
}
