/*
 * Starts an exchange load for the given type string, using a new ExchangeCallback that opens
 * ExchangeView with the result.
 */
package app.market;

import androidx.annotation.NonNull;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.ExchangeAsyncService;

import app.mvc.model.BasePresenter;

public final class ExchangeController extends BasePresenter {
	public void exchange(@NonNull String type) {
		// callback here is the presenter callback inherited from BasePresenter, read when this
		// call runs.
		ExchangeAsyncService service = AsyncServiceFactory.createAsyncService(ExchangeAsyncService.class, new ExchangeCallback(callback));
		service.loadExchange(type);
	}
}
