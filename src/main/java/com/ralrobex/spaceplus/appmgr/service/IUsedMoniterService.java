package com.ralrobex.spaceplus.appmgr.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the usage monitor running in SecularService, written in the form aidl
 * generates for:
 * <pre>
 * interface IUsedMoniterService {
 *     void getReFreqList(out List&lt;AppUsedInfoRecord&gt; list);
 *     void getLastAppOpenTime(out List&lt;AppUsedFreqInfo&gt; list);
 * }
 * </pre>
 * Both lists are out parameters: the service fills them and the proxy copies the result back into
 * the caller's list.
 */
public interface IUsedMoniterService extends IInterface {

    /**
     * Fills list with the per-day usage records of the recent days.
     */
    void getReFreqList(List<AppUsedInfoRecord> list) throws RemoteException;

    /**
     * Fills list with one entry per package carrying its last open time.
     */
    void getLastAppOpenTime(List<AppUsedFreqInfo> list) throws RemoteException;

    abstract class Stub extends Binder implements IUsedMoniterService {
        private static final String DESCRIPTOR = "com.ralrobex.spaceplus.appmgr.service.IUsedMoniterService";

        static final int TRANSACTION_getReFreqList = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getLastAppOpenTime = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, otherwise a proxy; null for a
         * null binder.
         */
        public static IUsedMoniterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUsedMoniterService) {
                return (IUsedMoniterService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getReFreqList: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.ArrayList<AppUsedInfoRecord> list = new java.util.ArrayList<AppUsedInfoRecord>();
                    this.getReFreqList(list);
                    reply.writeNoException();
                    reply.writeTypedList(list);
                    return true;
                }
                case TRANSACTION_getLastAppOpenTime: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.ArrayList<AppUsedFreqInfo> list = new java.util.ArrayList<AppUsedFreqInfo>();
                    this.getLastAppOpenTime(list);
                    reply.writeNoException();
                    reply.writeTypedList(list);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUsedMoniterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getReFreqList(List<AppUsedInfoRecord> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getReFreqList, data, reply, 0);
                    reply.readException();
                    reply.readTypedList(list, AppUsedInfoRecord.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getLastAppOpenTime(List<AppUsedFreqInfo> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLastAppOpenTime, data, reply, 0);
                    reply.readException();
                    reply.readTypedList(list, AppUsedFreqInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
