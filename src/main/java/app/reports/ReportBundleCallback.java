/*
 * Hands each service result to the owning group controller's update listener together with the
 * bundle fixed at construction.
 */
package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class ReportBundleCallback extends AbstractAsyncServiceCallback {
    public final RalleNexGroupController owner;
    public final Bundle arguments;
    public ReportBundleCallback(RalleNexGroupController c, Presenter.PresenterCallback presenterCallback, Bundle arguments) {
        super(presenterCallback);
        owner = c;
        this.arguments = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // No presenter callback check: delivery relies only on owner and its listener, and the
        // same arguments bundle goes out on every call.
        owner.updateListener.onResult(arguments, result);
    }
}
