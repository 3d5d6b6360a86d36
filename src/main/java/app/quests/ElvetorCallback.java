package app.quests;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.elvetor.ElvetorView;

import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ElvetorCallback extends AbstractAsyncServiceCallback {
	public ElvetorCallback(ScreenNavigator.AsyncCallListener navigationListener) {
		super(navigationListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// When callback is null the result is dropped. The cast throws if the service returns
		// anything other than an ElvetorEntity.
		if (callback != null) {
            callback.onResult(new NavigationRequest(ElvetorView.class, (ElvetorEntity) result, null));
		}
	}
}
