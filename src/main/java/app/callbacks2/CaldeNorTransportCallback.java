/*
 * Opens the gold transfer tabs view with every service result, null included. When the result is a
 * CaldeNorTransportEntity, the arguments carry has_gold_transfer, which is true only if the entity
 * both has a gold transfer and reports it available. For any other result the Bundle stays empty.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.depot.GoldTransferTabs;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CaldeNorTransportCallback extends AbstractAsyncServiceCallback {

	public CaldeNorTransportCallback(Presenter.PresenterCallback callback) {
		super(callback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		Bundle args = new Bundle();
		if (result instanceof CaldeNorTransportEntity)
			args.putBoolean("has_gold_transfer", ((CaldeNorTransportEntity) result).hasGoldTransfer() && ((CaldeNorTransportEntity) result).isGoldTransferAvailable());

		NavigationRequest request = new NavigationRequest<>(GoldTransferTabs.class, result, args);
		callback.openView(request);
	}
}
