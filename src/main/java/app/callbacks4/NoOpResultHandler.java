/*
 * A controller whose activity-result, view-binding and restore hooks do nothing. Its only behavior
 * is passing a null result to a success callback when one is given.
 */
package app.callbacks4;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import login.AuthRequest;
import app.mvc.model.LogoutCallback;

public final class NoOpResultHandler extends BaseController {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No-op
    }

    @Override
    public final void onViewBound(AbstractView serverNewsOfficialTab) {
        // No-op
    }

    @Override
    public final void onRestore(AbstractView<? extends Serializable, ? extends Presenter> view, Bundle savedState, AuthRequest.FragmentRequestArguments authCallback) {
        // No-op
    }

    @Override
    public final void handleSuccess(LogoutCallback successCallback) {
        // A null callback is skipped. Otherwise onSuccess receives null rather than a result
        // object.
        if (successCallback != null) {
            successCallback.onSuccess(null);
        }
    }
}
