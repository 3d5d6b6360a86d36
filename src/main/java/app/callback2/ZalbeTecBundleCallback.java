package app.callback2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.login.ZalbeTecFragment3;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens ZalbeTecFragment3 with the service result and the bundle given at construction, passed on
 * unchanged.
 */
public final class ZalbeTecBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public ZalbeTecBundleCallback(Bundle bundle, Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException if the result is anything other than an
            // ZalbeTecEntity.
            ZalbeTecEntity zalbeTecEntity = (ZalbeTecEntity) result;
            NavigationRequest navigationRequest = new NavigationRequest(ZalbeTecFragment3.class, zalbeTecEntity, bundle);
            callback.openView(navigationRequest);
        }
    }
}
