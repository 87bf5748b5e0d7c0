/*
 * Operations a loading listener calls on its host: query the loading state, post work, report
 * results and abort the loading animation.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

public interface ILoadingHost {

    boolean isLoading();

    void postHelper(final Runnable runnable);

    void postDelayedHelper(final Runnable runnable, final long delayMillis);

    void loadingUpdateUI(final ILoadingListener loadingListener, final boolean success);

    BackgroundShowView.LoadingState getLoadingState();

    void abortLoadingAnimation();

}
