/*
 * Defines the binder contract a client uses to drive a location service: pass a Config, fetch
 * stored points, query or change the location state for a token or scene with force and clear
 * switches, and register or unregister a LocationCallback. Stub on the service side checks the
 * interface token, reads arguments in a fixed order, calls the abstract method and writes the
 * reply. Proxy on the client side writes the same arguments in the same order and blocks on
 * transact. Callbacks cross as strong binders and are rebuilt through
 * LocationCallback.Stub.asInterface, which is how the service gets an object it can call back on.
 */
package com.garroto.flyingfish.location.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.garroto.flyingfish.location.client.model.Config;
import com.garroto.flyingfish.location.client.model.DPoint;

public interface LocationInterface extends IInterface {

	/**
	 * 通知配置已就绪
	 */
	public void notifyConfigReady(Config conf) throws RemoteException;

	/**
	 * 获取已有的定位结果
	 */
	public DPoint[] getLocationResults() throws RemoteException;

	/**
	 * 查询定位启动状态
	 */
	public void queryLocationStatus(String scene) throws RemoteException;

	/**
	 * 通知平台启动定位
	 * 
	 * @param token
	 *            定位识别标志
	 */
	public void startLocation(String token, boolean force, boolean clear)
			throws RemoteException;

	/**
	 * 通知平台结束定位
	 * 
	 * @param token
	 *            定位识别标志
	 */
	public void endLocation(String token, boolean force, boolean clear)
			throws RemoteException;

	/**
	 * 注册定位回调处理
	 */
	public void registerCallback(LocationCallback cb) throws RemoteException;

	/**
	 * 注销定位回调处理
	 */
	public void unregisterCallback(LocationCallback cb) throws RemoteException;

	public static abstract class Stub extends Binder implements
			LocationInterface {
		/**
		 * Shared by writeInterfaceToken in Proxy and enforceInterface in Stub; a mismatch rejects
		 * the call before any argument is read.
		 */
		private static final String DESCRIPTOR = "com.garroto.flyingfish.location.service.LocationInterface";
		/**
		 * Codes one to seven pair Proxy methods with onTransact cases; they only need to agree
		 * with each other, not with LocationCallback's codes, since each interface has its own
		 * binder.
		 */
		static final int TRANSACTION_notifyConfigReady = 1;
		static final int TRANSACTION_getLocationResults = 2;
		static final int TRANSACTION_queryLocationStatus = 3;
		static final int TRANSACTION_startLocation = 4;
		static final int TRANSACTION_endLocation = 5;
		static final int TRANSACTION_registerCallback = 6;
		static final int TRANSACTION_unregisterCallback = 7;

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// attachInterface makes queryLocalInterface return this object in-process, so
			// asInterface can skip the Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.garroto.flyingfish.location.service.LocationInterface interface,
		 * generating a proxy if needed.
		 */
		public static LocationInterface asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A local binder is cast back to the Stub; a remote one is wrapped, giving a new Proxy
			// on each call.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof LocationInterface))) {
				return ((LocationInterface) iin);
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_notifyConfigReady: {
				data.enforceInterface(DESCRIPTOR);
				// The Config is read with its own class's loader so the unparcelling can find the
				// Config class; Proxy's writeParcelable also stores the class name, which this
				// read depends on.
				Config _arg0 = data.readParcelable(Config.class.getClassLoader());
				this.notifyConfigReady(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLocationResults: {
				data.enforceInterface(DESCRIPTOR);
				DPoint[] _result = this.getLocationResults();
				reply.writeNoException();
				// The reply carries the status header first, then the array; Proxy reads them in
				// the same order. Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the points as a
				// return value.
				reply.writeTypedArray(_result, 1);
				return true;
			}
			case TRANSACTION_queryLocationStatus: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.queryLocationStatus(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startLocation: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// force is read before clear because Proxy writes them in that order; with
				// start(token, true, false) the ints on the wire are 1 then 0.
				boolean _arg1 = 0 != data.readInt();
				boolean _arg2 = 0 != data.readInt();
				this.startLocation(_arg0,_arg1,_arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_endLocation:{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _arg1 = 0 != data.readInt();
				boolean _arg2 = 0 != data.readInt();
				this.endLocation(_arg0,_arg1,_arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				// readStrongBinder gives the caller's callback binder, and asInterface turns it
				// into a LocationCallback, so a null binder reaches registerCallback as null.
				LocationCallback cb = LocationCallback.Stub.asInterface(data.readStrongBinder());
				this.registerCallback(cb);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				// Because asInterface builds a new Proxy for each remote binder, the object passed
				// here is not the same instance as the one given to registerCallback; matching the
				// two works through asBinder(), not through reference equality.
				LocationCallback cb = LocationCallback.Stub.asInterface(data.readStrongBinder());
				this.unregisterCallback(cb);
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * Each method obtains two pooled Parcels, writes the token and arguments, calls transact
		 * with flag 0 so it waits for the reply, checks for a remote exception and recycles both
		 * Parcels in finally.
		 */
		private static class Proxy implements LocationInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			private static String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void notifyConfigReady(Config conf) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeParcelable writes the class name before the contents, and that is what
					// lets Stub's readParcelable rebuild the Config.
					_data.writeParcelable(conf, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					mRemote.transact(Stub.TRANSACTION_notifyConfigReady, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public DPoint[] getLocationResults() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				DPoint[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLocationResults, _data,
							_reply, 0);
					_reply.readException();
					// The array is read only after readException succeeds; if that throws, the
					// exception leaves the method and _result is never returned.
					_result = _reply.createTypedArray(DPoint.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				// Returning after finally is safe because createTypedArray has already copied the
				// points out before the reply Parcel is recycled.
				return _result;
			}

			@Override
			public void queryLocationStatus(String scene) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(scene);
					mRemote.transact(Stub.TRANSACTION_queryLocationStatus, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void startLocation(String token, boolean force, boolean clear)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(token);
					// The order token, force, clear has to match the reads in the startLocation
					// case of onTransact.
					_data.writeInt(force ? 1:0);
					_data.writeInt(clear ? 1:0);
					mRemote.transact(Stub.TRANSACTION_startLocation, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public void endLocation(String token, boolean force, boolean clear)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(token);
					// endLocation uses the same layout as startLocation and differs only in its
					// transaction code.
					_data.writeInt(force ? 1:0);
					_data.writeInt(clear ? 1:0);
					mRemote.transact(Stub.TRANSACTION_endLocation, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerCallback(LocationCallback cb)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder, and Stub turns that back into
					// null.
					data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_registerCallback, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void unregisterCallback(LocationCallback cb)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The callback's binder is sent rather than the object itself, so the service
					// sees the same binder that registerCallback sent for the same callback.
					data.writeStrongBinder((cb != null ? cb.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

		}
	}
}
