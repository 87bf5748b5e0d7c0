/*
 * Wraps another ILoginCallBack so that each of its five callbacks is handed to a RunQueueContext
 * as a Runnable instead of being called directly; when and on which thread the delegate runs is up
 * to that context. The context starts as a fresh RunQueueContext and can be replaced through
 * setRunQueueContext, which ignores null. The delegate is fixed at construction.
 */
package com.garroto.flyingfish.login;

import com.taobao.android.dispatchqueue.RunQueueContext;

import org.jetbrains.annotations.NotNull;

public final class QueueLoginCallback implements ILoginCallBack {

    private final ILoginCallBack delegate;

    private RunQueueContext runQueueContext = new RunQueueContext();
    /**
     * A null argument keeps the current context, so runQueueContext is never null when a callback
     * is forwarded.
     */
    private void setRunQueueContext(RunQueueContext runQueueContext) {
        if(runQueueContext != null) {
            this.runQueueContext = runQueueContext;
        }
    }

    /**
     * A null delegate is not rejected here; it would only fail with NullPointerException inside
     * the runnable once a callback runs.
     */
    public QueueLoginCallback(@NotNull ILoginCallBack delegate) {
        this.delegate = delegate;
    }

    /**
     * Each override makes the same move: wrap exactly one delegate call and queue it, with no
     * extra work done on the calling thread.
     */
    @Override
    public final void onSuccess() {
        runQueueContext.run(new Runnable() {
            @Override
            public void run() {
                delegate.onSuccess();
            }
        });
    }

    @Override
    public final void onFailed() {
        runQueueContext.run(new Runnable() {
            @Override
            public void run() {
                delegate.onFailed();
            }
        });
    }

    @Override
    public final void onCancel() {
        runQueueContext.run(new Runnable() {
            @Override
            public void run() {
                delegate.onCancel();
            }
        });
    }

    @Override
    public final void onLogout() {
        runQueueContext.run(new Runnable() {
            @Override
            public void run() {
                delegate.onLogout();
            }
        });
    }

    @Override
    public final void isInLogin() {
        runQueueContext.run(new Runnable() {
            @Override
            public void run() {
                delegate.isInLogin();
            }
        });
    }

}
