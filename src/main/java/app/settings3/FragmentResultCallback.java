/*
 * Sends a service result to the update listener of a SettingsHolder instead of turning it into
 * navigation; the listener handed to the base class is kept but never used here.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FragmentResultCallback extends AbstractAsyncServiceCallback {
	public final SettingsHolder controller;
	public final Bundle args;

	public FragmentResultCallback(SettingsHolder controller, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.controller = controller;
		// With this as the only constructor and args final, the update listener always receives a
		// null Bundle.
		args = null;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		HoldingsController.HoldingsResultListener updateListener = controller.updateListener;
		// The listener is read when the result arrives; if the holder has none at that moment, the
		// result is discarded.
		if (updateListener != null) {
			updateListener.onResult(args, result);
		}
	}
}
