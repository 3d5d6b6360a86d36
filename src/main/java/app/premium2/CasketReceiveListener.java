/*
 * Handles a tap on one casket's receive button: it plays the click sound, stores a success message
 * on the owning ResourceCasketsView, and sends the asynchronous receive request for that casket.
 * The message is built from the chest's count before the request goes out. The view's next
 * onRefreshUi shows it as a toast and then clears it.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.BaseScreenController;
import app.premium.callbacks.ResourceCasketsCallback;
import app.premium.callbacks.ResourceCasketsStub;

public final class CasketReceiveListener implements View.OnClickListener {
    public final ResourceCasketsView.CasketsAdapter adapter;
    public final ResourceCasketsEntity.ChestsItem chest;

    public CasketReceiveListener(ResourceCasketsView.CasketsAdapter casketsAdapter, ResourceCasketsEntity.ChestsItem chestsItem) {
        this.adapter = casketsAdapter;
        this.chest = chestsItem;
    }

    @Override
    public final void onClick(View view) {
        ResourceCasketsView.CasketsAdapter adapter = this.adapter;
        adapter.outer.playSoundFx();
        ResourceCasketsView resourceCasketsView = adapter.outer;
        // The message is set no matter what the request later returns. The chest count fills the
        // string resource's placeholder.
        resourceCasketsView.pendingMessage = StringFormatter.format(resourceCasketsView.getStringRes(R.string.premium_receive_casket_positive_message), chest.count);
        // controllerForCasket returns the view's controller cast to ScreenNavigator, and here it
        // is cast again to ResourceCasketsStub. Its navigationListener goes to the callback that
        // receives the service result.
        BaseScreenController controller = (ResourceCasketsStub) ResourceCasketsView.controllerForCasket(resourceCasketsView);
        // the receive button carries the casket id as its view id
        AsyncServiceFactory.createAsyncService(ResourceCasketsAsyncService.class, new ResourceCasketsCallback(controller.navigationListener)).receiveCasket(view.getId());
    }
}
