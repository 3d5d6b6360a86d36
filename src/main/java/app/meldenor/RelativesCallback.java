package app.meldenor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RelativesCallback extends AbstractAsyncServiceCallback {

	/**
	 * Opens RelativesFragment with no argument bundle. The cast throws unless the result is a
	 * RelativesEntity or null. Skipped with no presenter callback.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {

		if (callback != null) {
			NavigationRequest navigationRequest = new NavigationRequest(RelativesFragment.class,
					(RelativesEntity) result, null);
			callback.openView(navigationRequest);
		}
	}

	public RelativesCallback(PresenterCallback callback) {
		super(callback);
	}
}
