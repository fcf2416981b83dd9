/*
 * Client-side proxy for a remote Binder interface. a() builds a request parcel stamped with the
 * interface descriptor, and the caller fills it and passes it to b(), c() or d(), which differ in
 * how they treat the reply. Each of those three recycles the request parcel, so it must not be
 * used again after the call.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab implements IInterface {
    private final IBinder zaa;
    private final String zab;

    protected zab(IBinder iBinder, String str) {
        this.zaa = iBinder;
        this.zab = str;
    }

    public IBinder asBinder() {
        return this.zaa;
    }

    protected final Parcel a() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zab);
        return obtain;
    }

    /**
     * Sends the call with code i. The request is always recycled, and the caller must
     * recycle the returned reply.
     */
    protected final Parcel b(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    /**
     * Two-way call with no result: the reply is only checked for a remote exception, then recycled
     * along with the request.
     */
    protected final void c(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    /**
     * One-way call, since flag 1 is FLAG_ONEWAY, so no reply parcel is passed and none is waited
     * for. Any throwable, including RemoteException, escapes unchecked.
     */
    protected final void d(int i, Parcel parcel) {
        try {
            try {
                this.zaa.transact(i, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
