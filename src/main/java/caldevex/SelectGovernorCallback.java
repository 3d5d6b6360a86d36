/*
 * Opens SelectGovernorView with the service result as a SelectGovernorEntity and the Bundle given
 * at construction.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.SelectGovernorView;

public final class SelectGovernorCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public SelectGovernorCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	this.arguments = bundle;
    }
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The inherited callback is used unchecked and must be set; a result that is not a
	// SelectGovernorEntity throws ClassCastException here.
	NavigationRequest<SelectGovernorEntity> request = new NavigationRequest(SelectGovernorView.class, (SelectGovernorEntity) result, arguments);
	callback.openView(request);
    }
}
