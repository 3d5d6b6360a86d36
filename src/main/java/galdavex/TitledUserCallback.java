package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.profile.ProfileTabsFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TitledUserCallback extends AbstractAsyncServiceCallback {
    public final String title;
    public final int userId;

    public TitledUserCallback(int userId, String title, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.title = title;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Opens the profile tabs with title and userId. If the callback has been cleared
        // before the result arrives, the result is skipped.
        if (this.callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putInt("userId", this.userId);
        NavigationRequest navigationRequest = new NavigationRequest<>(ProfileTabsFragment.class, result, bundle);
        this.callback.openView(navigationRequest);
    }
}
