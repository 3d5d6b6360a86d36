/*
 * A PresenterCallback that navigates nowhere: openView discards the request and the other events
 * only write a debug line under the iolog1 tag.
 */
package app.mvc.model;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public final class CanceledPresenterCallback implements Presenter.PresenterCallback {
    @Override
    public final void onFinish() {
        Log.d("iolog1", "Canceled onFinishAsyncCall handeled");
    }

    /**
     * Dropping the request here is what keeps a presenter reset by resetCallback from opening
     * views for late results.
     */
    @Override
    public final <E extends Serializable> void openView(NavigationRequest<E> request) {

    }

    @Override
    public final void leaveCurrentView() {
        Log.d("iolog1", "Canceled onStartAsyncCall handeled");
    }

    @Override
    public final void onNavigate(Bundle arguments, String viewName) {
        Log.d("iolog1", "Canceled onStartAsyncCall handeled");
    }

    @Override
    public final void onFailure() {
        Log.d("iolog1", "Canceled onFailure handeled");
    }
}
