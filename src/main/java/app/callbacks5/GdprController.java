/*
 * Starts the asynchronous GDPR setting update; the service reports back through a
 * GdprSettingCallback, which forwards the result and the inNewRealm flag to updateListener.
 */
package app.callbacks5;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

import app.controller.BaseScreenController;

public final class GdprController extends BaseScreenController {
    public void updateGdprSetting(boolean inNewRealm) {
        GDPRService gdprService = AsyncServiceFactory.createAsyncService(GDPRService.class,
                new GdprSettingCallback(this, navigationListener, inNewRealm));
        gdprService.updateSetting(1, true);
    }
}
