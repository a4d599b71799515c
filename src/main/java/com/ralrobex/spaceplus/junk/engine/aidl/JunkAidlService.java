package com.ralrobex.spaceplus.junk.engine.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;

/**
 * Runs in the service process, where JunkSizeManager keeps the junk sizes, and serves them to the
 * app's other processes: transaction GET_JUNK_SIZE (int type -> long size) and NOTIFY_JUNK_SIZE
 * (int type, long size).
 */
public class JunkAidlService extends Service {
    public static final String DESCRIPTOR = "com.ralrobex.spaceplus.junk.engine.aidl.JunkAidlService";
    public static final int GET_JUNK_SIZE = IBinder.FIRST_CALL_TRANSACTION;
    public static final int NOTIFY_JUNK_SIZE = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case GET_JUNK_SIZE:
                    data.enforceInterface(DESCRIPTOR);
                    long size = JunkSizeManager.getInstance().getJunkSize(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(size);
                    return true;
                case NOTIFY_JUNK_SIZE:
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    JunkSizeManager.getInstance().notifyJunkSize(type, data.readLong());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
