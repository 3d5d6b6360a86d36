/*
 * Base controller for profile screens. It loads a person's profile and removes generals or
 * governors from their assigned positions, pairing each ProfileAsyncService or
 * GeneralsGovernorsAsyncService call with a callback that opens the matching view. Profile loads
 * use an anonymous callback that fills the shared bundle field before opening
 * GreatPersonProfileView. Removals build a fresh bundle and choose GeneralsInDefenseRemoveCallback
 * or GovernorsRemoveCallback. Both methods give their callbacks the inherited navigationListener.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import app.util.BundleFactory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;

public abstract class MeldeNorProfileController extends BaseScreenController {
    /**
     * Shared by every profile load: each result overwrites the same five keys in it and passes
     * this same object as the request's arguments.
     */
    public final Bundle bundle = new Bundle();

    /**
     * The parameters are final so the anonymous callback can read them later, when the result
     * arrives.
     */
    public void loadPersonProfile(final int personId, final boolean pendingToCourt, final boolean baby, final boolean isAlive) {
        final AbstractAsyncServiceCallback cb = new AbstractAsyncServiceCallback(this.navigationListener) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                // The bundle is written only at result time and only when a callback is set, so
                // its values come from the load whose result arrived last.
                if (callback != null) {
                    bundle.putInt("personId", personId);
                    bundle.putBoolean("isPendingToCourt", pendingToCourt);
                    bundle.putBoolean("isBaby", baby);
                    bundle.putBoolean("isAlive", isAlive);
                    bundle.putBoolean("dont_go_to_top_of_screen", true);
                    NavigationRequest request = new NavigationRequest(GreatPersonProfileView.class, entity, bundle);
                    callback.onResult(request);
                }
            }
        };

        final ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, cb);
        // A person pending to court is loaded through a separate service call. Either way the same
        // callback builds the request, and "isPendingToCourt" records which branch ran.
        if (pendingToCourt) {
            service.loadPendingToCourtPersonProfile(personId);
        } else {
            service.loadProfile(personId);
        }
    }

    /**
     * isGeneralInDefense selects both the service call and the callback. For example, true calls
     * removeGeneralInDefense and reopens GeneralsInDefenseFragment, while false calls
     * removeGovernor and reopens GovernorsFragment; both pass the same personId and
     * assignedPosition.
     */
    public final void removeFromDefense(int personId, int assignedPosition, boolean isGeneralInDefense) {
        // A new bundle on every call, unlike the shared field used by loadPersonProfile. It holds
        // only "dont_go_to_top_of_screen" set to true.
        Bundle args = BundleFactory.createBooleanBundle("dont_go_to_top_of_screen", true);
        if (isGeneralInDefense) {
            AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class, new GeneralsInDefenseRemoveCallback(args, navigationListener))
                    .removeGeneralInDefense(personId, assignedPosition);
        } else {
            AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class, new GovernorsRemoveCallback(args, navigationListener))
                    .removeGovernor(personId, assignedPosition);
        }
    }
}
