package bridge;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.games.PlayerEntity;

import app.service.bridge.ServiceInterface;
import games.api.Games;

/**
 * The connection to the games service that Games.GamesClientBuilder builds; the games calls
 * reach the service through getService() and deliver their results through the callbacks below.
 */
public class BridgeClient extends GmsClient<ServiceInterface>
{
    /**
     * Where the games popups show: the view they attach to and their gravity.
     */
    public static final class PopupState
    {
        public final PopupLocation popupLocation = new PopupLocation();
        public View popupView;
    }

    public static final class PopupLocation
    {
        public int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    public final PopupState state = new PopupState();
    public final Games.GamesOptions options;

    /**
     * The signed-in player once known; null until then.
     */
    public PlayerEntity player;

    public BridgeClient(Context context, Looper looper, ClientSettings clientSettings, Games.GamesOptions options,
                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
    {
        super(context, looper, 1, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    protected ServiceInterface createServiceInterface(IBinder binder)
    {
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local instanceof ServiceInterface ? (ServiceInterface) local : null;
    }

    @Override
    protected String getServiceDescriptor()
    {
        return "com.google.android.gms.games.internal.IGamesService";
    }

    @Override
    protected String getStartServiceAction()
    {
        return "com.google.android.gms.games.service.START";
    }

    public final void setPopupView(View view)
    {
        state.popupView = view;
    }

    /**
     * Asks the service for data by name; the answer goes to call, or nowhere when call is null.
     */
    public final void submitNamedRequest(BaseImplementation.ApiMethodImpl call, String name) throws RemoteException
    {
        getService().requestByName(new ResultCallback(call), name);
    }

    /**
     * A call the service refused for lack of sign-in fails with SIGN_IN_REQUIRED.
     */
    public static void handleSecurityException(BaseImplementation.ApiMethodImpl call)
    {
        call.setFailedResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    public static void logException(RemoteException e)
    {
        Log.w("GamesClient", "service died", e);
    }

    /**
     * Hands the service's answer to the call it was made for.
     */
    public static class ResultCallback
    {
        public final BaseImplementation.ApiMethodImpl call;

        public ResultCallback(BaseImplementation.ApiMethodImpl call)
        {
            this.call = call;
        }

        @SuppressWarnings("unchecked")
        public void onResult(Result result)
        {
            if (call != null)
            {
                call.setResult(result);
            }
        }
    }
}
