/*
 * Opens NewsTabsFragment with the service result as its data; nothing is sent while the inherited
 * callback is null.
 */
package news;

import app.util.BundleFactory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ui.news.NewsTabsFragment;

public final class CurrentNewsCallback extends AbstractAsyncServiceCallback {

    public CurrentNewsCallback(Presenter.PresenterCallback callback) {
	super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

	if (callback != null) {
            // Unlike the archive callback, the result is not cast, so any Serializable is accepted
            // as the view's data.
            NavigationRequest<?> rep;
            // The arguments are built by BundleFactory.booleanBundle with "hasNews" set to false.
            rep = new NavigationRequest(NewsTabsFragment.class, result,
		    BundleFactory.booleanBundle("hasNews", false));
	    callback.openView(rep);
	}
    }
}
