/*
 * Adds nothing to AsyncServiceCallbackForView. It only exposes the three-argument constructor, so
 * results open the given controller with requestParams.
 */
package app.quests;

import android.os.Bundle;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class ViewCallback extends AsyncServiceCallbackForView {

    public ViewCallback(ScreenNavigator.AsyncCallListener navigationListener, Class controller, Bundle requestParams) {
        super(navigationListener, controller, requestParams);
    }
}
