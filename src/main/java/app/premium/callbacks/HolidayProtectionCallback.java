/*
 * Wraps a HolidayProtectionEntity result in a navigation request for HolidayProtectionView, with
 * no extra bundle, and passes it to the async-call listener.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.HolidayProtectionView;

public final class HolidayProtectionCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is discarded; a non-null result of another type throws
        // ClassCastException at the cast.
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(HolidayProtectionView.class, (HolidayProtectionEntity) entity, null);
            callback.onResult(newNav);
        }
    }

    public HolidayProtectionCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
