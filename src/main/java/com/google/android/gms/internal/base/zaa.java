/*
 * Base for a Binder service stub that registers itself under a given interface descriptor. It
 * routes incoming transactions to a(), which subclasses override and which by default handles
 * nothing.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa extends Binder implements IInterface {
    private static zac zaa_3 = null;

    protected zaa(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z;
        // 16777215 is IBinder.LAST_CALL_TRANSACTION. Codes up to it are user calls, and their
        // request must carry the matching interface token or enforceInterface throws.
        if (i > 16777215) {
            z = super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
            z = false;
        }
        return z ? true : a(i, parcel, parcel2, i2);
    }

    protected boolean a(int i, Parcel parcel, Parcel parcel2, int i2) {
        return false;
    }
}
