package alliance.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import cybemex.WeldaTecPage;

/**
 * Once the alliance avatar is removed, reopens the alliance tabs with the description screen's
 * arguments, so the same tab shows again without the avatar.
 */
public final class AvatarRemoveCallback extends AbstractAsyncServiceCallback {
    public final Bundle params;

    public AvatarRemoveCallback(Bundle params, Presenter.PresenterCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle args = params == null ? new Bundle() : new Bundle(params);
            args.putInt("arg_selected_tab", 1);
            callback.openView(new NavigationRequest(WeldaTecPage.class, result, args));
        }
    }
}
