/*
 * Asks GDPRService for an asynchronous setting update; the newRealm flag is not sent to the
 * service but rides in a NewRealmBundleCallback and comes back with the result under
 * "in_new_realm".
 */
package app.callback2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

import app.mvc.model.BasePresenter;

public final class GdprController extends BasePresenter {

    public final void updateGdprSetting(boolean newRealm) {
        GDPRService service = AsyncServiceFactory.createAsyncService(GDPRService.class,
                new NewRealmBundleCallback(this, callback, newRealm));
        service.updateSetting(1, true);
    }
}
