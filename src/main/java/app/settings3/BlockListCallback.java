/*
 * Hooks into an asynchronous service as its completion step: the base class keeps the navigation
 * listener, and each result becomes a request for BlockListView that the listener then acts on.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.blocklist.BlockListView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens BlockListView with the result and the Bundle given at construction, passed on
 * unchanged.
 */
public final class BlockListCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public BlockListCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Without a listener the result is dropped. The raw NavigationRequest leaves type safety
		// to the cast, which throws ClassCastException unless result is a BlockListEntity or null.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<BlockListEntity> request = new NavigationRequest(BlockListView.class,
					(BlockListEntity) result, args);
			callback.onResult(request);
		}
	}
}
