/*
 * Hands a service result, uncast, to the controller's updateListener together with the stored
 * Bundle, rather than building a navigation request.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class GeneralsResultCallback extends AbstractAsyncServiceCallback {

    public final MeldeNorController controller;
    public final Bundle arguments;

    public GeneralsResultCallback(MeldeNorController meldeNorController, Presenter.PresenterCallback presenterCallback,
                           Bundle bundle) {
	super(presenterCallback);
	controller = meldeNorController;
	this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The inherited callback only decides whether the result is delivered;
	// controller.updateListener must be non-null once it is set.
	if (callback != null) {
	    controller.updateListener.onResult(arguments, result);
	}
    }
}
