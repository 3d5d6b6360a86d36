/*
 * Runs the two tabs of a forked controller bound to SocialProfileFragment: tab 0 starts a login
 * through the handler picked by the current user's login type, and tab 1 sends an asynchronous
 * chest-value request. The login outcome comes back through LoginCallback, which reads this
 * controller's inherited navigation listener and result handler when it fires.
 */
package app.auth.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.LoginHandlerFactory;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import socialprofile.SocialProfileFragment;

/**
 * Forked controller of the social profile tabs (SocialProfileFragment). Its view field is handed to the login handler when tab
 * 0 runs.
 */
public final class ChestPage extends ForkedViewController<SocialProfileFragment> {
    public AbstractView<? extends Serializable, ? extends ScreenNavigator> view;

    public ChestPage() {
        super(SocialProfileFragment.class);
    }

    // Tab 0 starts the login flow, tab 1 requests the chest value.
    @Override
    public final void showTab(int tab) {
        // Any tab number other than 0 or 1 returns without doing anything.
        if (tab != 0) {
            if (tab != 1) {
                return;
            }
            // The result goes to a ServiceResultAdapter built with 1, the same number as this tab.
            AsyncServiceFactory.createAsyncService(CommonAsyncService.class, new ForkedViewController.ServiceResultAdapter(1)).getChestValue(2.0f);
            return;
        }
        // Login starts only when a result handler is set; otherwise tab 0 does nothing, and
        // onStartCall is not sent either.
        if (this.resultHandler != null) {
            ScreenNavigator.AsyncCallListener asyncCallListener = this.navigationListener;
            if (asyncCallListener != null) {
                asyncCallListener.onStartCall();
            }
            // The listener has already been told the call started.
            LoginHandlerFactory.getHandler(UserSingleton.getInstance().loginType).login(this.view, null, new LoginCallback(this));
        }
    }
}
