/*
 * Handles the current-village result in two steps. It asks the presenter callback to open
 * VillageView with the entity while keeping the back stack, then passes the same result to the
 * weakly held listener's onResult with null params. The result must be a VillageEntity for the
 * cast to work.
 */
package app.nomads2;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import app.map.holdings.HoldingsController;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class RefreshVillageCallback extends AbstractAsyncServiceCallback {

    public final WeakReference dialogRef;

    public RefreshVillageCallback(Presenter.PresenterCallback callback, WeakReference ref) {
        super(callback);
        this.dialogRef = ref;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // Navigation is skipped without a callback, but the listener is still notified.
        if (callback != null) {
            NavigationRequest<VillageEntity> request = new NavigationRequest<>(VillageView.class, (VillageEntity) e, null);
            request.clearStack = false;
            callback.openView(request);
        }
        HoldingsController.HoldingsResultListener listener = (HoldingsController.HoldingsResultListener) dialogRef.get();
        if (listener != null) {
            listener.onResult(null, e);
        }
    }
}
