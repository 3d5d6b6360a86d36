/*
 * Builds the same missions-view request as MissionsPersonalCloseCallback: the result plus
 * hasAlliance, arg_selected_tab set to 0 and close_from_back_button set to true. hasAlliance comes
 * from isInAlliance() on a MissionsPersonalEntity result and is true for every other result,
 * including null. A null presenter callback means nothing opens.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionsPersonalTabCallback extends AbstractAsyncServiceCallback {

	public MissionsPersonalTabCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			boolean isInAlliance = true;
			if (result instanceof MissionsPersonalEntity)
				isInAlliance = ((MissionsPersonalEntity) result).isInAlliance();
			Bundle args = new Bundle();
			args.putBoolean("hasAlliance", isInAlliance);
			args.putInt("arg_selected_tab", 0);
			args.putBoolean("close_from_back_button", true);

			NavigationRequest request = new NavigationRequest<>(MissionsView.class, result, args);
			callback.openView(request);
		}
	}
}
