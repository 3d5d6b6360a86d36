package alliance4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

/**
 * Opens RalleNexView with the caller's bundle, which this callback changes in place.
 */
public final class RalleNexCallback extends AbstractAsyncServiceCallback {
	public final Bundle arguments;

	public RalleNexCallback(Bundle arguments, PresenterCallback callback) {
		super(callback);
		this.arguments = arguments;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E importantValue) {
		if (callback != null) {
			// Only a RalleNexResultEntity sets has_generals_tab. Any other result opens with
			// the bundle left as the caller passed it.
			if (importantValue instanceof RalleNexResultEntity) {
				RalleNexResultEntity resultEntity = (RalleNexResultEntity) importantValue;
				arguments.putBoolean("has_generals_tab", resultEntity.getShowGeneralsTab());
			}
			NavigationRequest<E> request = new NavigationRequest(RalleNexView.class,
					importantValue, arguments);
			callback.openView(request);
		}
	}
}
