/*
 * Wraps a TenHoursIncomeEntity result in a navigation request for TenHoursIncomeView, with no
 * extra bundle, and passes it to the async-call listener.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

public final class TenHoursIncomeCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is discarded; a non-null result of another type throws
        // ClassCastException at the cast.
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(TenHoursIncomeView.class, (TenHoursIncomeEntity) entity, null);
            callback.onResult(newNav);
        }
    }

    public TenHoursIncomeCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
