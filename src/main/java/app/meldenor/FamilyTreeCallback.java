/*
 * Turns an async service result into a request to open EmperorFragment, with the stored bundle as
 * arguments and the result cast to FamilyTreeEntity.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import meldenor.ui.EmperorFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public FamilyTreeCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}


	/**
	 * The inherited callback is used without a null check, so it must be set before a result
	 * arrives. A non-null result of another type makes the cast throw ClassCastException.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
			NavigationRequest navigationRequest = new NavigationRequest(EmperorFragment.class,
					(FamilyTreeEntity) result, bundle);
			callback.openView(navigationRequest);
	}
}
