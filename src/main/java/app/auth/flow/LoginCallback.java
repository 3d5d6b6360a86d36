/*
 * Carries a login outcome back to the ChestPage that started it. A cancel becomes onFinishCall and
 * an error becomes onFailure on the controller's navigation listener. A success hands the user
 * data to its result handler. Both are read from the controller when the callback fires, not when
 * it is created.
 */
package app.auth.flow;

import org.pelrirel.android.v6.authentication.data.UserData;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.authentication.AuthenticationService;

public final class LoginCallback implements AuthenticationService.UserCallback {
    public final ChestPage controller;

    public LoginCallback(ChestPage chestPage) {
        this.controller = chestPage;
    }

    @Override
    public final void onCancel() {
        ScreenNavigator.AsyncCallListener asyncCallListener = this.controller.navigationListener;
        if (asyncCallListener != null) {
            asyncCallListener.onFinishCall();
        }
    }

    @Override
    public final void onError(String errorText) {
        ScreenNavigator.AsyncCallListener asyncCallListener = this.controller.navigationListener;
        if (asyncCallListener != null) {
            // The error text is not passed on.
            asyncCallListener.onFailure();
        }
    }

    @Override
    public final void onSuccess(UserData userData) {
        ForkedViewController.ItemResultHandler itemResultHandler = this.controller.resultHandler;
        if (itemResultHandler != null) {
            // Index 0 is the tab that started this login.
            itemResultHandler.onItemResult(userData, 0);
        }
    }
}
