package alliance.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import cybemex.WeldaTecPage;

/**
 * Reopens the alliance tabs on the description tab (1) with the answer, as the report and avatar
 * calls of the description screen do.
 */
public class AllianceTabsReopenCallback extends AbstractAsyncServiceCallback {

    public AllianceTabsReopenCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle args = new Bundle();
            args.putInt("arg_selected_tab", 1);
            callback.openView(new NavigationRequest(WeldaTecPage.class, result, args));
        }
    }
}
