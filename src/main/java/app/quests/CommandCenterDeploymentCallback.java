/*
 * Handles a command-center result. For two action ids, and a game state outside an excluded set,
 * it starts a deployment load whose callback opens DeploymentFragment. Every other result goes to
 * the base class, which targets CommandCenterFragment. The deployment callback uses the
 * presenter's navigationListener, not the listener passed to this constructor.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.controller.ScreenNavigator;
import app.commandcenter.deployment.DeploymentFragment;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;

public final class CommandCenterDeploymentCallback extends AsyncServiceCallbackForView {
    public final ServiceRequestPresenter presenter;
    /**
     * Decides whether the deployment branch is considered at all. Any value other than 21 or 22
     * goes straight to super.
     */
    public final int actionId;

    public CommandCenterDeploymentCallback(ServiceRequestPresenter presenter, ScreenNavigator.AsyncCallListener navigationListener, int actionId) {
        super(navigationListener, CommandCenterFragment.class);
        this.presenter = presenter;
        this.actionId = actionId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        // Actions 21 and 22 go on to the deployment screen unless the game state is 0, 1 or 6
        if (actionId == 22 || actionId == 21) {
            // The cast is unchecked, so for these action ids the result must be a
            // CommandCenterEntity or the cast throws. Example: action 21 with state 3 loads
            // deployment, while state 1 falls through.
            int state = ((CommandCenterEntity) data).getGameState();
            if (state != 6 && state != 1 && state != 0) {
                DeploymentAsyncService asyncService = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class,
                        new AsyncServiceCallbackForView(presenter.navigationListener, DeploymentFragment.class));
                asyncService.load();
                // Returning here skips super, so on this path the command-center result is never
                // shown itself.
                return;
            }
        }
        super.onServiceResult(data);
    }
}
