/*
 * Starts profile and village loads on their async services, each paired with a callback that
 * navigates through this controller's navigation listener once the result arrives.
 */
package app.service.callbacks2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.controller.BaseScreenController;

 public final class ProfileController extends BaseScreenController {

    @Override
    public final void loadProfile2(int userId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new OtherProfileCallback(userId, navigationListener)).loadOtherProfile(userId);
    }

    /**
     * The village result is opened through VillageCallback, which adds the screen to the back
     * stack.
     */
    public final void loadVillage(int userId, int villageId) {
        AsyncServiceFactory.getVillageAsyncService(
                new VillageCallback(navigationListener)).load(userId, villageId);
    }
}
