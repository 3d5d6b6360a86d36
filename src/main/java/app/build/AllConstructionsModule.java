/*
 * Screen controller whose one factory method builds the all-constructions async service wired to a
 * new AllConstructionsCallback, so service results flow back through this controller's
 * navigationListener.
 */
package app.build;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;

import app.controller.BaseScreenController;

public final class AllConstructionsModule extends BaseScreenController {

    public final AllConstructionsAsyncService createAllConstructionsService() {
        return AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class, new AllConstructionsCallback(navigationListener));
    }

}
