/*
 * Starts one of two WelbeRixAsyncService loads: position 0 calls loadGet and position 1 calls
 * loadSend. Each runs on a newly created service with a ServiceResultAdapter built from the same
 * position.
 */
package app.welberix;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixFragment;

import app.controller.ForkedViewController;

/**
 * Loads one WelbeRixFragment tab, chosen by position.
 */
public final class WelbeRixLoader extends ForkedViewController<WelbeRixFragment> {
    public WelbeRixLoader() {
        super(WelbeRixFragment.class);
    }

    @Override
    public void showTab(int position) {
        // Positions other than 0 and 1 start no load.
        if (position == 0) {
            AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class, new ForkedViewController.ServiceResultAdapter(0)).loadGet();
        } else if (position == 1) {
            AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class, new ForkedViewController.ServiceResultAdapter(1)).loadSend();
        }
    }
}
