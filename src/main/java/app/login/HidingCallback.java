/*
 * Adapts a ViewContract.Callback to a UIHidingHelper listener, so that when hiding finishes the
 * callback proceeds; runCallback also calls onFinished directly when hide returns false.
 */
package app.login;

import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.ViewContract;

public final class HidingCallback implements UIHidingHelper.Listener {
    public final ViewContract.Callback callback;

    public HidingCallback(ViewContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinished() {
        // A null callback is allowed and does nothing.
        if (this.callback != null) {
            this.callback.proceed();
        }
    }
}
