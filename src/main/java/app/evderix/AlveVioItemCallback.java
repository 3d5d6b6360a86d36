/*
 * Turns an async service result into a navigation request for the create view, passing the result
 * as the model and the item type in a bundle under "itemType".
 */
package app.evderix;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.meldenor.create.CreateAlveVioView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class AlveVioItemCallback extends AbstractAsyncServiceCallback {

	/**
	 * Set once at construction and copied into each bundle.
	 */
	public final int itemType;

	public AlveVioItemCallback(int itemType, Presenter.PresenterCallback callback) {
		super(callback);
		this.itemType = itemType;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E model) {
		// With no callback, the result is dropped and no view opens.
		if (callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("itemType", itemType);
			// A model that is not a AlveVioEntity throws ClassCastException here.
			NavigationRequest req = new NavigationRequest(
					CreateAlveVioView.class, (AlveVioEntity) model, bundle);
			callback.openView(req);
		}
	}
}
