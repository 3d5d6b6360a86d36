/*
 * Builds the same request as SelectGovernorCallback: SelectGovernorView, the result cast to
 * SelectGovernorEntity, and the stored Bundle.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.SelectGovernorView;

public final class SelectGovernorListCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public SelectGovernorListCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The inherited callback is dereferenced without a null check, so it must be set; another
	// result type throws ClassCastException at the cast.
	NavigationRequest<SelectGovernorEntity> rep;
	rep = new NavigationRequest(SelectGovernorView.class, (SelectGovernorEntity) result, arguments);
	callback.openView(rep);
    }
}
