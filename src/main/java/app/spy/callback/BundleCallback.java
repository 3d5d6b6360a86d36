/*
 * Forwards a service result to the EspionageController's updateListener along with the Bundle
 * given at construction.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class BundleCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;
    public final EspionageController target;

    public BundleCallback(EspionageController target, ScreenNavigator.AsyncCallListener asyncCallListener, Bundle bundle) {
        super(asyncCallListener);
        this.target = target;
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(final E entity) {
        // When the inherited callback is null the result is dropped. Otherwise the stored Bundle,
        // which the constructor accepts even if null, is passed on unchanged with the entity.
        if (callback != null) {
           target.updateListener.onResult(arguments, entity);
        }
    }
}
