package bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Hands a data buffer answer of the games service to the call that asked for it.
 */
public final class DataBufferCallback extends BridgeClient.ResultCallback
{
    public DataBufferCallback(BaseImplementation.ApiMethodImpl call)
    {
        super(call);
    }
}
