/*
 * Adds a has_gold_transfer flag to the request bundle, then lets the base class navigate to the
 * given controller with that bundle.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class DepotTransportCallback extends AsyncServiceCallbackForView {

	public DepotTransportCallback(ScreenNavigator.AsyncCallListener navigationListener, Class controller, Bundle requestParams) {
		super(navigationListener, controller, requestParams);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (result instanceof CaldeNorTransportEntity) {
            CaldeNorTransportEntity entity = (CaldeNorTransportEntity) result;
            // The flag is true only when transfer is allowed and gold is present. Any other result
            // type leaves the bundle untouched.
            boolean hasGoldTransfer = entity.canTransfer() && entity.hasGold();
			params.putBoolean("has_gold_transfer", hasGoldTransfer);
		}
		super.onServiceResult(result);
	}
}
