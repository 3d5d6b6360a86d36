/*
 * Handles a tap on the game-of-luck row's button. It plays the click sound on the owning
 * ResourceCasketsView and then asks ResourceCasketsAsyncService for the game-of-luck prize.
 * GameOfLuckPrizeCallback wraps the presenter's callback to receive the answer.
 */
package premium;

import android.view.View;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import presenters.GameOfLuckPrizeCallback;
import presenters.ResourceCasketsPresenter;

public final class GameOfLuckClickListener implements View.OnClickListener {
    public final ResourceCasketsView.ResourceCasketsAdapter adapter;

    public GameOfLuckClickListener(ResourceCasketsView.ResourceCasketsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ResourceCasketsView resourceCasketsView = adapter.getOuter();
        resourceCasketsView.playSoundFx();
        Class<ResourceCasketsAsyncService> cls = ResourceCasketsAsyncService.class;
        // getAdapterController returns the same controller field as getController, so this is the
        // presenter that CasketClickListener uses too.
        BasePresenter presenter = (ResourceCasketsPresenter) ResourceCasketsView.getAdapterController(resourceCasketsView);
        ((ResourceCasketsAsyncService) AsyncServiceFactory.createAsyncService(cls, new GameOfLuckPrizeCallback(presenter.callback))).receiveGameOfLuckPrize();
    }
}
