/*
 * Base for a call that runs against an Api client and completes a TaskCompletionSource. It also
 * carries the features the call needs and whether missing features may be resolved automatically.
 */
package apiclient;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

import g4.TaskCompletionSource;

public abstract class ApiMethodCall<A extends Api.AnyClient, ResultT> {
    @Nullable
    public final Feature[] requiredFeatures;
    public final boolean autoResolveMissingFeatures;
    public final int version;

    /**
     * Deprecated form with no required features and no auto-resolve.
     */
    @Deprecated
    public ApiMethodCall() {
        this.requiredFeatures = null;
        this.autoResolveMissingFeatures = false;
        this.version = 0;
    }

    public abstract void execute(@NonNull A client, @NonNull TaskCompletionSource<ResultT> taskCompletionSource) throws RemoteException;

    /**
     * autoResolveMissingFeatures is true only when a feature array is given. For example, (null,
     * true) stores false. Both constructors set version to 0.
     */
    public ApiMethodCall(@Nullable Feature[] featureArr, boolean autoResolve) {
        this.requiredFeatures = featureArr;
        this.autoResolveMissingFeatures = featureArr != null && autoResolve;
        this.version = 0;
    }

    public static final class Builder<A extends Api.AnyClient, ResultT> {
        public a4.e2_2 call;
    }
}
