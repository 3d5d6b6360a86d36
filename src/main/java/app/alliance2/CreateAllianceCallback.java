/*
 * Turns the result of an asynchronous alliance-creation request into a typed navigation request
 * for CreateAllianceFragment and passes it to the presenter callback the constructor stored.
 */
package app.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import app.alliance7.CreateAllianceFragment;

public final class CreateAllianceCallback extends AbstractAsyncServiceCallback {

	public CreateAllianceCallback(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback attached the created-alliance result is discarded and nothing is shown.
		if(callback != null) {
			// The cast requires a CreateAllianceEntity result; any other type throws
			// ClassCastException before openView runs.
			final NavigationRequest<CreateAllianceEntity> request = new NavigationRequest<>(CreateAllianceFragment.class, (CreateAllianceEntity) result, null);
			callback.openView(request);
		}
	}
}
