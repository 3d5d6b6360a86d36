/*
 * Delivers any service result, uncast, to the owning calculation's updateListener with a null
 * Bundle.
 */
package cydario;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class CydaRioOwnerCallback extends AbstractAsyncServiceCallback {

    public final CydaRioCalculation owner;

    public CydaRioOwnerCallback(CydaRioCalculation what, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	owner = what;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// No null check here: the owner and its updateListener must be set before a result arrives.
	owner.updateListener.onResult(null, result);
    }
}
