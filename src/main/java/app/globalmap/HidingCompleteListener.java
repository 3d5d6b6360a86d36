/*
 * Waits for UIHidingHelper to report that hiding is finished, then lets the held ViewContract
 * callback proceed; a null callback is ignored.
 */
package app.globalmap;

import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.ViewContract;

public final class HidingCompleteListener implements UIHidingHelper.Listener {
    private final ViewContract.Callback callback;

    public HidingCompleteListener(ViewContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.proceed();
        }
    }
}
