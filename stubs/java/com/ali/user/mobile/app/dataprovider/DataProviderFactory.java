package com.ali.user.mobile.app.dataprovider;

/**
 * Stand-in for the sign-in SDK's holder of the app data; Login.init sets the app's provider.
 */
public final class DataProviderFactory {
    private static volatile IDataProvider dataProvider;

    private DataProviderFactory() {
    }

    public static IDataProvider getDataProvider() {
        return dataProvider;
    }

    public static void setDataProvider(IDataProvider provider) {
        dataProvider = provider;
    }
}
