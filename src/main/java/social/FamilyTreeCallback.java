/*
 * Opens EmperorFragment with the result as a FamilyTreeEntity and the Bundle given at
 * construction.
 */
package social;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import meldenor.ui.EmperorFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {

	// member variables
	public final Bundle args;

	// primary constructor
	public FamilyTreeCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	// overrides superclass
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// No null checks here: callback must be set, and a non-null result of any other type
		// throws ClassCastException; a null result passes the cast and is forwarded.
		FamilyTreeEntity emperorEntity = (FamilyTreeEntity) result;
		Class<EmperorFragment> fragmentClass = EmperorFragment.class;
		NavigationRequest
				request = new NavigationRequest(fragmentClass, emperorEntity, args);
		callback.openView(request);
	}
}
