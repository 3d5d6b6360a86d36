/*
 * Finishes the armies flow once personal missions arrive. It opens MissionsView with the missions
 * result as the model and a bundle that holds the alliance flag read from that result, the earlier
 * armies entity, and the "fromTelviDex" marker.
 */
package app.telvidex;

import app.util.BundleFactory;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {

	/**
	 * Set once at construction and attached to every view this callback opens.
	 */
	private final TelviDexArmiesEntity entity;

	public PersonalMissionsCallback(Presenter.PresenterCallback callback, TelviDexArmiesEntity entity) {
		super(callback);
		this.entity = entity;
	}

	@Override
	public <M extends Serializable> void onServiceResult(M result) {
		if (null != callback) {
			// A result of another type throws ClassCastException, and a null result throws
			// NullPointerException when isInAlliance is called.
			Bundle bundle = BundleFactory.createBundle("hasAlliance", ((MissionsPersonalEntity) result).isInAlliance());
			bundle.putSerializable("serverMessage", entity);
			bundle.putString("fromTelviDex", "yes");
			NavigationRequest request = new NavigationRequest<>(MissionsView.class, result, bundle);
			callback.openView(request);
		}
	}
}
