/*
 * Turns a finished service result into a request to open GovernorsView, carrying the result as the
 * entity and the stored Bundle. Nothing is sent while the inherited callback is null.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.GovernorsView;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public GovernorsCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The cast below throws ClassCastException for a result that is not a GovernorsEntity.
	if (callback != null) {
	    NavigationRequest<GovernorsEntity>
		    rep =
		    new NavigationRequest(GovernorsView.class, (GovernorsEntity) result, arguments);
	    callback.openView(rep);
	}
    }
}
