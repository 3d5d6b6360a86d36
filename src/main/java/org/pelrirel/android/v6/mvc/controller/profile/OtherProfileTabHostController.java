/*
 * Drives another player's tabbed profile screen. Selecting tab 0 or 1 reads the user id from the
 * inherited tabParams bundle and asks ProfileAsyncService for that tab's data. The result goes to
 * a TabServiceCallback built with the same tab index. openMerriages is a separate path: it loads
 * marriages data and hands it to controllerCallback with MarriagesView and the tab the caller
 * asked for. Each request builds its own service and callback, so the only state shared between
 * calls is tabParams and controllerCallback from TabHostController.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;

public class OtherProfileTabHostController extends TabHostController<OtherProfileTabHostView> {

    private static final int PLAYER_TAB = 0;
    private static final int DESCRIPTION_TAB = 1;

    public OtherProfileTabHostController() {
        super(OtherProfileTabHostView.class);
    }

    @Override
    public void selectTab(int newTab) {
        // Tab indexes other than 0 and 1 fall to the empty default and load nothing.
        switch (newTab) {
            case PLAYER_TAB:
                loadProfile();
                break;
            case DESCRIPTION_TAB:
                loadDescription();
                break;
            default:
        }
    }

    private void loadProfile() {
        // tabParams must carry "userId". Bundle.getInt returns 0 for a missing key, so a missing
        // id requests user 0.
        int userId = tabParams.getInt("userId");
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new TabServiceCallback(PLAYER_TAB));
        service.loadOtherProfile(userId);
    }

    private void loadDescription() {
        int userId = tabParams.getInt("userId");
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new TabServiceCallback(DESCRIPTION_TAB));
        service.otherProfileDescription(userId);
    }

    public void openMerriages(final int tab) {
        MarriagesAsynService service = AsyncServiceFactory.createAsyncService(MarriagesAsynService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // controllerCallback is checked when the answer arrives, not when the request
                // starts, so a callback cleared in between silently drops the result.
                if (OtherProfileTabHostController.this.controllerCallback != null) {
                    Bundle args = new Bundle();
                    // The tab argument is passed through unchanged; for example, openMerriages(2)
                    // yields a bundle with "arg_selected_tab" = 2 alongside the raw result.
                    args.putInt("arg_selected_tab", tab);
                    OtherProfileTabHostController.this.controllerCallback.onViewAndModel(new ViewAndModel(MarriagesView.class, result, args));
                }
            }
        });
        service.load();
    }
}
