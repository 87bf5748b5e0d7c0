package com.ut.mini.core.sign;

/**
 * Stand-in for the UT request signer interface.
 */
public interface IUTRequestAuthentication {
    String getSign(String toBeSigned);
}
