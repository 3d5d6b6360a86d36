/*
 * Opens whatever screen class was given at construction, with the service entity cast to
 * BuildScreenEntity and the stored arguments bundle. With a null presenter callback the result is
 * dropped.
 */
package build2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class ClassBundleCallback extends AbstractAsyncServiceCallback {
	public final Class screenClass;
	public final Bundle args;

	public ClassBundleCallback(PresenterCallback callback, Class screenClass, Bundle args) {
		super(callback);
		this.screenClass = screenClass;
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// A result of another type makes this cast throw ClassCastException.
			callback.openView(new NavigationRequest(screenClass, (BuildScreenEntity) entity, args));
		}
	}
}
