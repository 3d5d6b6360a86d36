/*
 * Sends a service result to MissionsView, first writing the tab selection into the stored bundle
 * and then building the navigation request.
 */
package app.attack2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens MissionsView with the raw result and the stored bundle, preselecting tab 1. Does
 * nothing when callback is null.
 */
public final class AttackTabCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public AttackTabCallback(Bundle bundle, Presenter.PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The local is an alias, not a copy, so the tab key is written into the constructor's
            // bundle and stays there for any later use of it.
            Bundle bundle = this.bundle;
            // Replaces any earlier arg_selected_tab value; the result is passed uncast, so any
            // Serializable is accepted.
            bundle.putInt("arg_selected_tab", 1);
            NavigationRequest navigationRequest = new NavigationRequest<>(MissionsView.class, result, bundle);
            callback.openView(navigationRequest);
        }
    }
}
