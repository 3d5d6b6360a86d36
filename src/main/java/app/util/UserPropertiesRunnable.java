/*
 * Fetches user properties for an origin and name from the measurement service and hands them to a
 * receiver as a Bundle. A missing service or a RemoteException is logged, and an empty bundle is
 * sent instead. Each property becomes one bundle entry, typed by its first non-null value.
 * Delivery sits in a finally block, so the receiver is answered on the success path and both
 * logged failure paths. markServiceCall runs only after a successful service call.
 */
package app.util;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;
import common.Preconditions;

import java.util.List;

public final class UserPropertiesRunnable implements Runnable {
    public final MeasurementSession session;
    public final String origin;
    public final String name;
    public final zzq metadata;
    public final boolean includeAll;
    public final com.google.android.gms.internal.measurement.c1_2 receiver;

    public UserPropertiesRunnable(MeasurementSession session, String origin, String name, zzq metadata, boolean includeAll, com.google.android.gms.internal.measurement.c1_2 receiver) {
        this.session = session;
        this.origin = origin;
        this.name = name;
        this.metadata = metadata;
        this.includeAll = includeAll;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        String name = this.name;
        String origin = this.origin;
        MeasurementSession measurementSession = this.session;
        zzq metadata = this.metadata;
        com.google.android.gms.internal.measurement.c1_2 receiver = this.receiver;
        Bundle bundle = new Bundle();
        try {
            AppInstanceIdClient appInstanceIdClient = measurementSession.service;
            AppContext appContext = measurementSession.context;
            // With no service connected, the task only logs, and the receiver later gets the
            // initial empty bundle.
            if (appInstanceIdClient == null) {
                Logger logger = appContext.logger;
                AppContext.requireInitialized(logger);
                logger.errors.logArgs("Failed to get user properties; not connected to service", origin, name);
            } else {
                Preconditions.checkNotNull(metadata);
                List<zzlk> properties = appInstanceIdClient.getUserProperties(origin, name, this.includeAll, metadata);
                Bundle bundle2 = new Bundle();
                // A null list still counts as success: the bundle stays empty and markServiceCall
                // still runs.
                if (properties != null) {
                    // The string value wins, then the Long, then the Double, and a property with
                    // all three null is skipped. For example, a null string with Long 5 under key
                    // "k" gives putLong("k", 5). Repeated keys keep the last property's value.
                    for (zzlk property : properties) {
                        String stringValue = property.h;
                        String key = property.b;
                        if (stringValue != null) {
                            bundle2.putString(key, stringValue);
                        } else {
                            Long l = property.e;
                            if (l != null) {
                                bundle2.putLong(key, l.longValue());
                            } else {
                                Double d = property.u;
                                if (d != null) {
                                    bundle2.putDouble(key, d.doubleValue());
                                }
                            }
                        }
                    }
                }
                // The filled bundle replaces the empty one only after the whole loop finishes.
                bundle = bundle2;
                measurementSession.markServiceCall();
            }
        } catch (RemoteException e) {
            Logger logger2 = measurementSession.context.logger;
            AppContext.requireInitialized(logger2);
            logger2.errors.logArgs("Failed to get user properties; remote exception", origin, e);
        } finally {
            // the receiver always gets a bundle, empty when the lookup failed
            EventDispatcher eventDispatcher = measurementSession.context.dispatcher;
            AppContext.requirePresent(eventDispatcher);
            eventDispatcher.returnBundle(receiver, bundle);
        }
    }
}
