/*
 * Signs in with a Viber token by building UserData and sending it to the Viber service; the
 * service's answer is passed unchanged to the inherited updateListener with no bundle.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public final class ViberLoginController extends BaseController {
    public final void continueWithViber(String token) {
        UserData userData = new UserData();
        userData.token = token;
        // Every request marks acceptance as 1, and no path here sends any other value.
        userData.accepted = 1;
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                ViberLoginController.this.updateListener.onViewResult(entity, null);
            }
        });
        service.continueWithViber(userData);
    }
}
