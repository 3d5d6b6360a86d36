/*
 * Handles the game-of-luck row's receive button: it plays the click sound, then asks the caskets
 * service for the game-of-luck prize. Unlike a casket receive, no id is read from the clicked
 * view. The result goes to a redirect callback built on the controller's navigationListener, not
 * to the plain callback that CasketReceiveListener uses.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;

import app.controller.BaseScreenController;
import app.premium.callbacks.ResourceCasketsRedirectCallback;
import app.premium.callbacks.ResourceCasketsStub;

public final class GameOfLuckListener implements View.OnClickListener {
    public final ResourceCasketsView.CasketsAdapter adapter;

    public GameOfLuckListener(ResourceCasketsView.CasketsAdapter casketsAdapter) {
        this.adapter = casketsAdapter;
    }

    @Override
    public final void onClick(View view) {
        ResourceCasketsView.CasketsAdapter adapter = this.adapter;
        adapter.outer.playSoundFx();
        BaseScreenController controller = (ResourceCasketsStub) ResourceCasketsView.controllerForGameOfLuck(adapter.outer);
        AsyncServiceFactory.createAsyncService(ResourceCasketsAsyncService.class, new ResourceCasketsRedirectCallback(controller.navigationListener)).receiveGameOfLuckPrize();
    }
}
