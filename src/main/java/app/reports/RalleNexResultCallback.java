/*
 * Opens RalleNexView with the loaded result and a caller-supplied bundle, first recording whether
 * the generals tab should show when the result carries that flag.
 */
package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class RalleNexResultCallback extends AbstractAsyncServiceCallback {
    /**
     * The same instance is written to and handed to the view, so the caller's bundle also gets
     * has_generals_tab.
     */
    public final Bundle bundle;

    public RalleNexResultCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // For other result types has_generals_tab stays as the caller set it, or absent.
            if (result instanceof RalleNexResultEntity) {
                bundle.putBoolean("has_generals_tab", ((RalleNexResultEntity) result).showGeneralsTab);
            }
            NavigationRequest<E> request = new NavigationRequest(RalleNexView.class, result, bundle);
            callback.openView(request);
        }
    }
}
