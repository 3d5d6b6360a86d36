/*
 * Passes a service result, uncast, to the owning NewsCallbackBase's updateListener with a null
 * Bundle, only while the inherited callback is non-null.
 */
package news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class NewsOwnerCallback extends AbstractAsyncServiceCallback {

    public final NewsCallbackBase owner;

    public NewsOwnerCallback(NewsCallbackBase what, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	owner = what;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	if (callback != null) {
	    owner.updateListener.onResult(null, result);
	}
    }
}
