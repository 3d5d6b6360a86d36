/*
 * Turns a current-status result into a request to open AllianceHoldingsPresenter, with the result
 * as the model and a bundle that carries the entity's alliance-holding flag under
 * "is_in_alliance_holding" when the result is a TelviDexCurrentEntity.
 */
package app.telvidex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CurrentCallback extends AbstractAsyncServiceCallback {

	public CurrentCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Without a presenter callback the result is dropped.
		if (null != callback) {
			Bundle bundle = new Bundle();
			// Because of the instanceof check, a null or differently typed result still opens the
			// view, with an empty bundle.
			if (result instanceof TelviDexCurrentEntity) {
				bundle.putBoolean("is_in_alliance_holding", ((TelviDexCurrentEntity) result).isInAllianceHolding());
			}
			NavigationRequest request = new NavigationRequest(AllianceHoldingsPresenter.class, result, bundle);
			callback.openView(request);
		}
	}
}
