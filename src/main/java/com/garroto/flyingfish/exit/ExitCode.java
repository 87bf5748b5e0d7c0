/*
 * Lists the server return codes that mean the app should exit, and tests a code against them.
 */
package com.garroto.flyingfish.exit;

public final class ExitCode {

    public static final String EXIT_2003 = "2003";
    public static final String EXIT_2004 = "2004";
    public static final String EXIT_2005 = "2005";
    public static final String EXIT_2006 = "2006";

    private ExitCode() {
    }

    /**
     * equals is called on the constants, so a null retCode gives false; "2004" gives true and
     * "2007" gives false.
     */
    public static boolean shouldExit(String retCode) {
        return EXIT_2003.equals(retCode)
                || EXIT_2004.equals(retCode)
                || EXIT_2005.equals(retCode)
                || EXIT_2006.equals(retCode);
    }

}
