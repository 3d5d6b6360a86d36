package valdenix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import gardalia.ValdeNixFragment;

/**
 * Hands the answer to a gift claim to the gift screen: ValdeNixFragment opens with it and closes
 * once the gift is claimed.
 */
public final class ValdeNixRequest extends AbstractAsyncServiceCallback {

	public ValdeNixRequest(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			callback.openView(new NavigationRequest<BaseEntity>(ValdeNixFragment.class, (BaseEntity) result, null));
		}
	}
}
