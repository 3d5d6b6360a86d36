package app.gdpr;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

import app.mvc.model.BasePresenter;
import app.privacy.PrivacyFragment;
import app.util.BundleFactory;

/**
 * Drives the privacy screen: sends consent changes and the erase request. Each reply reaches the
 * update listener with "do_logout" set when the request ends the session (erasing the data, or
 * withdrawing consent 1, the terms agreement).
 */
public final class PrivacyController extends BasePresenter {

    public PrivacyFragment view;

    /**
     * Sends the new state of one consent; withdrawing consent 1 logs out on success.
     */
    public final void updateSetting(int consentId, boolean enabled) {
        GDPRService service = AsyncServiceFactory.createAsyncService(GDPRService.class,
                new LogoutFlagCallback(this, consentId == 1 && !enabled));
        service.updateSetting(consentId, enabled);
    }

    /**
     * Asks the server to erase the player's data; password is null for accounts without one.
     */
    public final void eraseData(String password) {
        GDPRService service = AsyncServiceFactory.createAsyncService(GDPRService.class,
                new LogoutFlagCallback(this, true));
        service.erasePrivateData(password);
    }

    /**
     * Hands the reply to the update listener with the do_logout flag of its request.
     */
    public static final class LogoutFlagCallback extends AbstractAsyncServiceCallback {
        public final PrivacyController controller;
        public final boolean doLogout;

        public LogoutFlagCallback(PrivacyController controller, boolean doLogout) {
            super(controller.callback);
            this.controller = controller;
            this.doLogout = doLogout;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // Nothing is delivered once callback is null.
            if (callback != null) {
                Bundle extras = BundleFactory.createBundle("do_logout", doLogout);
                controller.updateListener.onResult(extras, result);
            }
        }
    }
}
