/*
 * Carries timer events from the time-tick service back to a client across processes: the service
 * calls a TimeTickCallback, a Proxy writes each call into a Parcel and transacts it, and the
 * client's Stub reads the parcel in onTransact and runs its own onStart, onTimeTick or onStop.
 */
package com.garroto.flyingfish.server_proxy.service.factory.timer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the time-tick service, implemented by the client and called by the service.
 */
public interface TimeTickCallback extends IInterface {

    public static abstract class Stub extends Binder implements TimeTickCallback {

        /**
         * Written as the interface token by every proxy call and checked by enforceInterface in
         * onTransact, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickCallback";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and are shared by Stub and Proxy; TimeTickService
         * also reuses them to tell broadcast which event to send.
         */
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onTimeTick = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within one process queryLocalInterface returns the Stub itself, which is called directly
         * without parcels; a binder from another process is wrapped in a Proxy, and a null binder
         * yields null.
         */
        public static TimeTickCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof TimeTickCallback) {
                return (TimeTickCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query without enforcing a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStart:
                    data.enforceInterface(DESCRIPTOR);
                    this.onStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimeTick:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the long the proxy wrote right after the token, so the argument order
                    // must match Proxy.call.
                    this.onTimeTick(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStop:
                    data.enforceInterface(DESCRIPTOR);
                    this.onStop();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements TimeTickCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStart() throws RemoteException {
                call(TRANSACTION_onStart, false, 0);
            }

            @Override
            public void onTimeTick(long time) throws RemoteException {
                call(TRANSACTION_onTimeTick, true, time);
            }

            @Override
            public void onStop() throws RemoteException {
                call(TRANSACTION_onStop, false, 0);
            }

            /**
             * Only onTimeTick writes its time after the token; withTime keeps the byte layout in
             * step with the Stub, which reads a long only for that code. Flag 0 makes the call
             * wait for the reply, readException rethrows an exception the other side reported, and
             * both parcels return to the pool in finally even when transact throws.
             */
            private void call(int code, boolean withTime, long time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (withTime) {
                        _data.writeLong(time);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 定时器开始
     */
    void onStart() throws RemoteException;

    /**
     * 定时器触发
     *
     * @param time 触发时的系统时间(毫秒)
     */
    void onTimeTick(long time) throws RemoteException;

    /**
     * 定时器结束
     */
    void onStop() throws RemoteException;
}
