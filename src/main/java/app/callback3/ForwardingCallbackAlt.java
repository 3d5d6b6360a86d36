/*
 * Passes a service result to the owner's updateListener with a null Bundle, but only while the
 * presenter callback is non-null. updateListener itself is not checked, so it must already be set.
 */
package app.callback3;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardingCallbackAlt extends AbstractAsyncServiceCallback {
    public final AllianceInvitationController owner;

    public ForwardingCallbackAlt(AllianceInvitationController owner, Presenter.PresenterCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null)
            owner.updateListener.onResult(null, result);
    }
}
