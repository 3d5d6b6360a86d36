/*
 * Starts the online reward load on ObviRiaAsyncService. OnlineRewardOpenCallback then opens
 * OnlineRewardV6Fragment through this controller's navigationListener.
 */
package app.obviria;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.obviRia.ObviRiaAsyncService;

import app.controller.BaseScreenController;

public final class ObviRiaOpenController extends BaseScreenController {

    public final void openObviRia() {

        AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class, new OnlineRewardOpenCallback(navigationListener)).openOnlineRewardV6();
    }
}
