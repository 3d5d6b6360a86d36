package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import velnovik.TaldarelTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class RawResultCallback extends AbstractAsyncServiceCallback {
    public RawResultCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The result reaches TaldarelTabsFragment uncast and without arguments. Nothing
            // opens when the presenter callback is null.
            this.callback.openView(new NavigationRequest(TaldarelTabsFragment.class, e, null));
        }
    }
}
