/*
 * Starts a capitulate request for a gold amount and hands its result to a TaldarelCallback, which
 * builds the navigation request for TaldarelTabsFragment.
 */
package app.taldarel;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;

import app.controller.BaseScreenController;
import app.util.BundleFactory;
public final class TaldarelPresenter extends BaseScreenController {
    /**
     * Sends the taldarel for the given gold amount and navigates once the result arrives.
     */
    public final void capitulate(int gold) {
        Class serviceClass = TaldarelAsyncService.class;
        // The bundle built from 1 and arg_change_tab travels with the navigation request that
        // TaldarelCallback sends once the service replies.
        Bundle bundle = BundleFactory.withInt(1, "arg_change_tab");
        ((TaldarelAsyncService) AsyncServiceFactory.createAsyncService(serviceClass, new TaldarelCallback(bundle, navigationListener))).capitulate(gold);
    }
}
