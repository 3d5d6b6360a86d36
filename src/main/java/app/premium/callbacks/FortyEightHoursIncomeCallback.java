/*
 * Wraps a FortyEightHoursIncomeEntity result in a navigation request for
 * FortyEightHoursIncomeView, with no extra bundle, and hands it to the async-call listener.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.FortyEightHoursIncomeView;

public final class FortyEightHoursIncomeCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is discarded; a non-null result of another type throws
        // ClassCastException at the cast.
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(FortyEightHoursIncomeView.class, (FortyEightHoursIncomeEntity) entity, null);
            callback.onResult(newNav);
        }
    }

    public FortyEightHoursIncomeCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
