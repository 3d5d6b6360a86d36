/*
 * Sends measurement calls across a binder by writing each call's arguments into a Parcel in a
 * fixed order, tagged with a per-method numeric code. Calls with no result hand the Parcel to k
 * and return nothing. Calls with a result pass it to j, read the returned Parcel, recycle it and
 * return what was read. The receiving side reads fields in the order they were written, so adding,
 * removing or reordering a write changes how every later field is read.
 */
package app.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.o0;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds a fresh Parcel through i(), so calls share no buffer state.
 */
public final class MeasurementServiceProxy extends com.google.android.gms.internal.measurement.m0_2 implements AppInstanceIdClient {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor string is given to the superclass together with the binder.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void logEvent(zzau event, zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, event);
        o0.c(data, metadata);
        // Nothing is read back, so this call returns as soon as k returns.
        k(data, 1);
    }

    @Override
    public final List getConditionalUserProperties(String appId, String origin, String name) throws RemoteException {
        Parcel data = i();
        // the first argument is always sent as null
        data.writeString((String) null);
        data.writeString(origin);
        data.writeString(name);
        Parcel reply = j(data, 17);
        // The typed list is built from the reply using zzac.CREATOR before the reply is recycled.
        // After recycling, the Parcel must not be read.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzac.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setupAppInstance(zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, metadata);
        k(data, 4);
    }

    @Override
    public final List queryConditionalUserProperties(String origin, String name, zzq metadata) throws RemoteException {
        Parcel data = i();
        data.writeString(origin);
        data.writeString(name);
        o0.c(data, metadata);
        Parcel reply = j(data, 16);
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzac.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void logEventAt(long timestamp, String appId, String origin, String name) throws RemoteException {
        Parcel data = i();
        data.writeLong(timestamp);
        data.writeString(appId);
        data.writeString(origin);
        data.writeString(name);
        k(data, 10);
    }

    @Override
    public final void resetAnalyticsData(zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, metadata);
        k(data, 20);
    }

    @Override
    public final List getUserProperties(String origin, String name, boolean includeAll, zzq metadata) throws RemoteException {
        Parcel data = i();
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = o0.a;
        // The boolean travels as an int, 1 for true and 0 for false, written between name and
        // metadata.
        data.writeInt(includeAll ? 1 : 0);
        o0.c(data, metadata);
        Parcel reply = j(data, 14);
        // Entries are rebuilt with zzlk.CREATOR, so the reply must hold zzlk records.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzlk.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setConsent(zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, metadata);
        k(data, 18);
    }

    @Override
    public final void beginSession(zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, metadata);
        k(data, 6);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, bundle);
        o0.c(data, metadata);
        k(data, 19);
    }

    @Override
    public final void setConditionalUserProperty(zzac conditionalProperty, zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, conditionalProperty);
        o0.c(data, metadata);
        k(data, 12);
    }

    @Override
    public final List getUserPropertiesByOrigin(String appId, String origin, String name, boolean includeAll) throws RemoteException {
        Parcel data = i();
        // the first argument is always sent as null
        data.writeString((String) null);
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = o0.a;
        // Unlike getUserProperties, this call writes no metadata after the flag, so the Parcel
        // ends with the int.
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = j(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzlk.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] logEventAndBundle(zzau event, String appId) throws RemoteException {
        Parcel data = i();
        o0.c(data, event);
        data.writeString(appId);
        Parcel reply = j(data, 9);
        // The reply carries a byte array, which is copied out before the reply is recycled.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final String getAppInstanceId(zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, metadata);
        Parcel reply = j(data, 11);
        // Reads a single string from the reply, which may be null if the reply holds one.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setUserProperty(zzlk userAttribute, zzq metadata) throws RemoteException {
        Parcel data = i();
        o0.c(data, userAttribute);
        o0.c(data, metadata);
        k(data, 2);
    }
}
