/*
 * Defines the binder contract a location service uses to call back into a client: a status reply
 * for a token, a batch of points with an index, and start and end notices for a scene. Stub runs
 * on the receiving side, reads each incoming Parcel by its transaction code and dispatches to the
 * abstract methods. Proxy runs on the calling side and writes the arguments in exactly the order
 * Stub reads them. Each Proxy call passes flag 0 to transact, so the caller blocks until the
 * receiver has run and replied.
 */
package com.garroto.flyingfish.location.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.garroto.flyingfish.location.client.model.DPoint;

public interface LocationCallback extends IInterface {
	/**
	 * 定位状态回调
	 * 
	 * @param token 调用定位接口时传入的token
	 * @param started 定位是否已启动
	 */
	public void onLocationStatusReturned(String token,boolean started)
			throws RemoteException;

	/**
	 * 定位回调
	 */
	public void onLocationChanged(DPoint[] locations,int curr) throws RemoteException;

	/**
	 * 定位开始的回调
	 */
	public void onLocationStarted(String scene) throws RemoteException;
	
	/**
	 * 定位结束的回调
	 */
	public void onLocationEnded(String scene) throws RemoteException;


	public static abstract class Stub extends Binder implements LocationCallback {
		/**
		 * The descriptor is written as the interface token by Proxy and checked by
		 * enforceInterface in Stub, so both sides must use the same string or every call fails.
		 */
		private static final String DESCRIPTOR = "com.garroto.flyingfish.location.service.LocationCallback";
		/**
		 * These codes tie each Proxy method to its case in onTransact; renumbering one side
		 * without the other sends calls to the wrong method.
		 */
		static final int TRANSACTION_onLocationStatusReturned = 1;
		static final int TRANSACTION_onLocationChanged = 2;
		static final int TRANSACTION_onLocationStarted = 3;	
		static final int TRANSACTION_onLocationEnded = 4;

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering this object under DESCRIPTOR lets queryLocalInterface hand it straight
			// back in the same process, so no Proxy or parcelling is needed there.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.garroto.flyingfish.location.service.LocationCallback interface,
		 * generating a proxy if needed.
		 */
		public static LocationCallback asInterface(IBinder obj) {
			// A null binder gives a null callback, so callers must check before use.
			if ((obj == null)) {
				return null;
			}
			// A same-process binder yields the Stub itself; any other binder is wrapped in a new
			// Proxy, so two calls with one remote binder give two distinct Proxy objects.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof LocationCallback))) {
				return ((LocationCallback) iin);
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query so the remote side can learn which
			// interface this binder implements.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onLocationStatusReturned: {
				data.enforceInterface(DESCRIPTOR);
				String token = data.readString();
				// Booleans travel as ints: Proxy writes 1 or 0, and any non-zero value reads back
				// as true.
				boolean started = (0 != data.readInt());
				this.onLocationStatusReturned(token,started);
				// writeNoException puts the status header that Proxy's readException consumes;
				// leaving it out would break that read.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onLocationChanged: {
				data.enforceInterface(DESCRIPTOR);
				// The array is read with DPoint.CREATOR to match Proxy's writeTypedArray, and curr
				// is read after it because Proxy writes it second.
				DPoint[] locations = data.createTypedArray(DPoint.CREATOR);
				int curr = data.readInt();
				this.onLocationChanged(locations,curr);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onLocationStarted: {
				data.enforceInterface(DESCRIPTOR);
				String scene = data.readString();
				this.onLocationStarted(scene);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onLocationEnded:{
				data.enforceInterface(DESCRIPTOR);
				String scene = data.readString();
				this.onLocationEnded(scene);
				reply.writeNoException();
				return true;
			}
			default: {
				// Unknown codes go to Binder's own handling instead of being treated as a
				// callback.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * Proxy holds the remote binder and turns each interface call into one synchronous
		 * transact.
		 */
		private static class Proxy implements LocationCallback {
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
			public void onLocationStatusReturned(String token, boolean started)
					throws RemoteException {
				// The Parcels come from a shared pool and are recycled in finally, so they go back
				// even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(token);
					data.writeInt(started ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_onLocationStatusReturned, data,
							_reply, 0);
					// readException rethrows an exception the receiver sent back, so a failure on
					// the remote side shows up here as an exception rather than a silent return.
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onLocationChanged(DPoint[] locations,int curr) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 writes the points plainly; a null array is also written and read back
					// as null by createTypedArray.
					data.writeTypedArray(locations, 0);
					data.writeInt(curr);
					mRemote.transact(Stub.TRANSACTION_onLocationChanged, data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onLocationStarted(String scene) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(scene);
					mRemote.transact(Stub.TRANSACTION_onLocationStarted, data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onLocationEnded(String scene) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(scene);
					mRemote.transact(Stub.TRANSACTION_onLocationEnded, data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}

		}
	}
}
