/*
 * Base presenter for person-profile screens that starts removal and profile-load requests and
 * turns their replies into navigation. Each reply uses the presenter callback as it stood when its
 * request started, and opens nothing if that was null.
 */
package renlarel;

import app.util.BundleFactory;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;

public abstract class MeldeNorProfileController extends BasePresenter {
    /**
     * Shared Bundle that every loadPersonProfile reply fills and hands to the request; the same
     * object is reused across loads, with its five keys overwritten each time.
     */
    public final Bundle bundle = new Bundle();

    public final void removePerson(final int personId, final int personType, boolean isGeneral) {
        // This local Bundle shadows the field, so removal replies get a new Bundle holding only
        // dont_go_to_top_of_screen true.
        Bundle bundle = BundleFactory.createBooleanBundle("dont_go_to_top_of_screen", true);
        // true removes a general in defense and reopens GeneralsInDefenseView; false removes a
        // governor and reopens GovernorsView.
        if (isGeneral) {
            AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
                    new GeneralInDefenseRemovedCallback(bundle, callback))
                    .removeGeneralInDefense(personId, personType);
        } else {
            AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
                    new GovernorRemovedCallback(bundle, callback))
                    .removeGovernor(personId, personType);
        }
    }

    public void loadPersonProfile(int personId, boolean isPendingToCourt, boolean isBaby, boolean isAlive) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // Example: loadPersonProfile(7, false, false, true) stores personId 7,
                            // isPendingToCourt false, isBaby false, isAlive true and
                            // dont_go_to_top_of_screen true.
                            bundle.putInt("personId", personId);
                            bundle.putBoolean("isPendingToCourt", isPendingToCourt);
                            bundle.putBoolean("isBaby", isBaby);
                            bundle.putBoolean("isAlive", isAlive);
                            bundle.putBoolean("dont_go_to_top_of_screen", true);
                            NavigationRequest request = new NavigationRequest<>(GreatPersonProfileView.class, result, bundle);
                            callback.openView(request);
                        }
                    }
                });
        // Only isPendingToCourt picks the request; isBaby and isAlive just reach the view.
        if (isPendingToCourt) {
            service.loadPendingToCourtPersonProfile(personId);
        } else {
            service.loadProfile(personId);
        }
    }
}
