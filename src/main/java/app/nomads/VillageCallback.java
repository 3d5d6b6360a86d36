package app.nomads;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import app.map.holdings.HoldingsController;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import village.VillageFragment;

/**
 * Requests navigation to the village screen for a loaded village and also hands the same model to
 * a host.
 */
public final class VillageCallback extends AbstractAsyncServiceCallback {
    /**
     * The host is held weakly so a pending request does not keep it reachable. If it has been
     * collected, the host step is skipped.
     */
    public final WeakReference<HoldingsController.HoldingsResultListener> dialogRef;

    /**
     * public constructor<br>
     * listener is where will be notified about navigation request
     *
     * @param listener - the listener
     * @param dialogRef - weak reference to the host that also receives the result
     */
    public VillageCallback(ScreenNavigator.AsyncCallListener listener, WeakReference<HoldingsController.HoldingsResultListener> dialogRef) {
        super(listener);
        this.dialogRef = dialogRef;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            final NavigationRequest<VillageEntity> nr = new NavigationRequest(VillageFragment.class, (VillageEntity) model, null);
            // The village screen is kept off the back stack.
            nr.addToBackStack = false;
            callback.onResult(nr);
        }
        // The host is notified even when there is no listener, and always after navigation has
        // been requested.
        HoldingsController.HoldingsResultListener handler = dialogRef.get();
        if (handler != null) {
            handler.onResult(null, model);
        }
    }
}
