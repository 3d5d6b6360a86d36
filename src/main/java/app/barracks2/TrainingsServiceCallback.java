/*
 * Turns a non-null asynchronous service result into a navigation request for the barracks
 * trainings view, passing along the bundle given at construction.
 */
package app.barracks2;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TrainingsServiceCallback extends AbstractAsyncServiceCallback {
	/**
	 * Passed unchanged as the third argument of each navigation request built here.
	 */
	public final Bundle args;

	public TrainingsServiceCallback(Bundle args, Presenter.PresenterCallback callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A null result opens no view; any other result is cast to BarracksTrainingsEntity, so a
		// different type throws ClassCastException.
		if (result != null) {
			NavigationRequest request = new NavigationRequest<>(BarracksTrainingsFragment.class, (BarracksTrainingsEntity) result, args);
			callback.openView(request);
		}
	}
}
