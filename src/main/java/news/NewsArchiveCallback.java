/*
 * Opens NewsArchiveFragment with the result as a NewsArchiveEntity, skipping navigation while the
 * inherited callback is null.
 */
package news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ui.news.NewsArchiveFragment;

public final class NewsArchiveCallback extends AbstractAsyncServiceCallback {

    public NewsArchiveCallback(Presenter.PresenterCallback callback) {
	super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

	if (callback != null) {
            NavigationRequest<NewsArchiveEntity> rep;
            // The cast throws ClassCastException for any other result type, and the request
            // carries a null Bundle.
            rep = new NavigationRequest<NewsArchiveEntity>(NewsArchiveFragment.class,
		    (NewsArchiveEntity) result, null);
	    callback.openView(rep);
	}
    }
}
