package com.garroto.flyingfish.server_proxy.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garroto.flyingfish.server_proxy.service.ServiceProxyInterface;

/**
 * 单工程,多进程,独立线程服务方案的客户端
 */
public final class ServiceProxyClient {

    ServiceBindedListener mListener;

    /**
     * 工厂方法，返回{@link ServiceProxyClient}对象
     *
     * @param listener ServiceBindedListener
     * @return ServiceProxyClient
     */
    public static ServiceProxyClient getInstance(ServiceBindedListener listener) {
        return new ServiceProxyClient(listener);
    }

    private ServiceProxyClient(final ServiceBindedListener listener) {
        mListener = listener;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            try {
                // The raw binder is wrapped as ServiceProxyInterface before the listener sees it.
                // Any exception thrown by the listener is swallowed here.
                mListener.onServiceBinded(ServiceProxyInterface.Stub.asInterface(iBinder));
            } catch (Exception e) {
                //
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            //
        }
    };
    /**
     * bind远程服务进程
     *
     * @param context Context
     */
    public void bind(Context context) {
        try {
            // The service is looked up by this action string within this app (Android refuses
            // implicit service intents). A bind failure is swallowed, so the listener is simply
            // never called.
            Intent intent = new Intent("com.garroto.flyingfish.server_proxy.service.ServiceProxy");
            intent.setPackage(context.getPackageName());
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            //
        }
    }

    /**
     * 解除{@link ServiceProxyClient#bind(Context)}
     *
     * @param context Context
     */
    public void unBind(Context context) {
        try {
            // Android throws if this connection is not bound. That case is caught, so calling this
            // twice or without a bind is harmless.
            context.unbindService(mServiceConnection);
        } catch (Exception e) {
            //
        }
    }

    public interface ServiceBindedListener {
        void onServiceBinded(ServiceProxyInterface serviceProxy);
    }
}
