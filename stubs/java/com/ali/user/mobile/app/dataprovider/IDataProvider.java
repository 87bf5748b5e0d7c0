package com.ali.user.mobile.app.dataprovider;

/**
 * Stand-in for the sign-in SDK's app data, as DataProviderFactory hands it out.
 */
public interface IDataProvider {
    String getTTID();

    String getAppkey();

    String getAlipaySsoDesKey();
}
