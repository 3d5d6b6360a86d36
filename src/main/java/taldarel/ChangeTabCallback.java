package taldarel;

import android.os.Bundle;

import java.io.Serializable;

import velnovik.TaldarelTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ChangeTabCallback extends AbstractAsyncServiceCallback {
	public final Bundle bundle;

	public ChangeTabCallback(Bundle bundle, PresenterCallback callback) {
		super(callback);
		this.bundle = bundle;
	}

	/**
	 * Opens TaldarelTabsFragment with the entity and the stored bundle, so the view gets the
	 * caller's prepared arguments. Skipped when there is no presenter callback.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(TaldarelTabsFragment.class, entity,
					bundle);
			callback.openView(navigationRequest);
		}
	}
}
