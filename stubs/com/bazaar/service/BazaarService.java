/*
 * Stand-in for the Bazaar (Iranian app store) client interface com.bazaar.service.BazaarService, an AIDL
 * interface that no registry serves: the client side of the store's "latest version" call, in the usual
 * binder proxy form. Under the test host no store app is installed, so no binder is ever handed to it.
 */
package com.bazaar.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Asks the store for the newest version code of a package.
 */
public interface BazaarService extends IInterface {
    long getLatestVersionCode(String packageName) throws RemoteException;

    /** Turns a binder into the interface. */
    abstract class Stub {
        static final String DESCRIPTOR = "com.bazaar.service.BazaarService";
        static final int TRANSACTION_getLatestVersionCode = IBinder.FIRST_CALL_TRANSACTION;

        private Stub() {
        }

        /** The local implementation when the binder has one, else a proxy; null for a null binder. */
        public static BazaarService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BazaarService) {
                return (BazaarService) local;
            }
            return new Proxy(obj);
        }

        private static final class Proxy implements BazaarService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long getLatestVersionCode(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_getLatestVersionCode, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
