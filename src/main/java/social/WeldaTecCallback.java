package social;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import cybemex.WeldaTecPage;

/**
 * Opens the alliance members page for allianceId.
 */
public final class WeldaTecCallback extends AbstractAsyncServiceCallback {

	// member variables
	public final int allianceId;

	// primary constructor
	public WeldaTecCallback(int allianceId, Presenter.PresenterCallback callback){
		super(callback);
		this.allianceId = allianceId;
	}

	// overrides superclass
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			Bundle bundle = new Bundle();
			// alliance_id is always set. alliance_name and isAlly are set only for an
			// WeldaTecEntity result. The page still opens for a null or other result.
			bundle.putInt("alliance_id", allianceId);
			if(result != null && result instanceof WeldaTecEntity){
				WeldaTecEntity entity = (WeldaTecEntity) result;
				bundle.putString("alliance_name", entity.getAllianceName());
				bundle.putBoolean("isAlly", entity.isAlly());
			}
			Class<WeldaTecPage> fragmentClass = WeldaTecPage.class;
			NavigationRequest request = new NavigationRequest(fragmentClass, result, bundle);
			callback.openView(request);
		}
	}
}
