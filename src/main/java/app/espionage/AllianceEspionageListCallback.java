/*
 * Turns a finished service reply into a request to open MassEspionageAllianceView, with the reply
 * as its entity and no extra bundle.
 */
package app.espionage;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceEspionageListCallback extends AbstractAsyncServiceCallback {

	public AllianceEspionageListCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no presenter callback attached, the reply is dropped. The cast below throws
		// ClassCastException for any other entity type, while a null reply passes through.
		if (callback != null) {
			NavigationRequest request = new NavigationRequest<>(MassEspionageAllianceView.class,
					(MassEspionageAllianceEntity) result, null);
			callback.openView(request);
		}
	}

}
