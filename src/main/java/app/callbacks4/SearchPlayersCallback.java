/*
 * Turns a player-search service result into a request that opens the global map at the result's x
 * and y coordinates, then passes that request to the inherited callback.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import androidx.constraintlayout.core.IntPairBundles;
import app.globalmap.GlobalMapFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SearchPlayersCallback extends AbstractAsyncServiceCallback {

	public SearchPlayersCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The cast assumes the service delivers only SearchPlayersEntity; any other Serializable
		// fails here with ClassCastException.
		SearchPlayersEntity entity = (SearchPlayersEntity) result;
		Bundle args = IntPairBundles.of(entity.getX(), entity.getY(), "x", "y");
		NavigationRequest request = new NavigationRequest(
				GlobalMapFragment.class, null, args);
		request.addToBackStack = true;
		callback.onResult(request);
	}
}
