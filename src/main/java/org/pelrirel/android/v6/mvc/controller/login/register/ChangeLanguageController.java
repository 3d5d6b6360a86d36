/*
 * Sends the chosen language to ChangeLanguageAsyncService. The result handler is empty, so nothing
 * is shown or passed on, and any effect comes from the service itself.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;

public final class ChangeLanguageController extends BaseController {

    public final void changeLanguage(String language) {
        ChangeLanguageAsyncService service = AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					// Reaching this handler only ends the request; no view is opened.
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
					}
				});
        service.load(language);
    }
}
