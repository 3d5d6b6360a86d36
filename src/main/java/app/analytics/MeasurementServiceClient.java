/*
 * Service client that binds to the measurement service by its descriptor and start action, and
 * turns the bound binder into an UploadService. The constructor passes every argument straight to
 * the base client.
 */
package app.analytics;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import availability.AvailabilityChecker;

import common.BaseServiceClient;
import common.ServiceSupervisor;

public final class MeasurementServiceClient extends BaseServiceClient {
    @Override
    @NonNull
    public final String getServiceDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    @NonNull
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null. When the binder's local interface is already an UploadService
        // it is used directly; otherwise the binder is wrapped in an UploadServiceProxy, which
        // makes the calls through the binder.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (queryLocalInterface instanceof UploadService) {
            return (UploadService) queryLocalInterface;
        }
        return new UploadServiceProxy(iBinder);
    }

    public MeasurementServiceClient(Context context, Looper looper, ServiceSupervisor serviceSupervisor, AvailabilityChecker availabilityChecker, int i, BaseServiceClient.ConnectedCallback connectedCallback, BaseServiceClient.FailedCallback failedCallback, String str) {
        super(context, looper, serviceSupervisor, availabilityChecker, i, connectedCallback, failedCallback, str);
    }
}
