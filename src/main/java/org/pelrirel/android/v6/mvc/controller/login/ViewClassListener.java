/*
 * When a view result arrives, opens a fixed view with a fixed bundle through the given
 * LoginController's controllerCallback, ignoring the result it is handed.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.MapController;

public final class ViewClassListener implements MapController.ViewResultListener {
    final LoginController loginController;
    final Class viewClass;
    final Bundle params;

    public ViewClassListener(LoginController loginController, final Class viewClass, final Bundle params) {
        this.loginController = loginController;
        this.viewClass = viewClass;
        this.params = params;
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(final Object modelObject,
                                                                            final Bundle params) {
        // this.params is the bundle from the constructor. The method's own params argument shadows
        // the field and is not read.
        final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(viewClass.getName(), null, this.params);
        loginController.controllerCallback.onViewAndModel(viewAndModel);
    }
}
