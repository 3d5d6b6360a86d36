/*
 * Bridges an asynchronous service result to navigation. The result is cast to CourtEntity and
 * handed, with the bundle given at construction, to the presenter callback as a request to open
 * CourtView.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CourtBackupCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public CourtBackupCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            // A result that is not a CourtEntity throws ClassCastException here, while a null
            // result passes the cast.
            callback.openView(new NavigationRequest(CourtView.class, (CourtEntity) model, arguments));
        }
    }
}
