/*
 * Receives the outcome of the login that ChestValueController starts for tab 0. A cancel calls
 * onFinish on the presenter callback, and an error calls onFailure. A success passes the UserData
 * to the presenter's attached view. Each step is skipped when its target is null.
 */
package app.auth;

import org.pelrirel.android.v6.authentication.data.UserData;

import login.AuthRequest;
import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;

public final class LoginCallback implements AuthRequest.FragmentRequestArguments {
    public final ChestValueController owner;

    public LoginCallback(ChestValueController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        Presenter.PresenterCallback callback = owner.callback;
        if (callback != null)
            callback.onFinish();
    }

    @Override
    public final void onError(String error) {
        Presenter.PresenterCallback callback = owner.callback;
        if (callback != null)
            callback.onFailure();
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be UserData, or the cast throws ClassCastException.
        UserData data = (UserData) result;
        // The view is read when the callback fires, so if it was detached during login the loaded
        // data is not delivered.
        ViewPresenter.ResultListener listener = owner.view;
        if (listener != null)
            listener.onUserLoaded(data, 0);
    }
}
