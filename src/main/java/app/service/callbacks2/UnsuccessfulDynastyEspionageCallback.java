/*
 * Turns an unsuccessful dynasty espionage message result into a NavigationRequest for
 * BreakPeaceView and hands it to the inherited callback. The request carries the message id in a
 * Bundle under the key message.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import alliance.messages.BreakPeaceView;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UnsuccessfulDynastyEspionageCallback extends AbstractAsyncServiceCallback {
    public final int messageId;

    public UnsuccessfulDynastyEspionageCallback(int i, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.messageId = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // When the inherited callback is null, the result is dropped and no Bundle is built.
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("message", this.messageId);
            // The cast checks the erased result at run time: any other non-null type throws
            // ClassCastException, and null passes through.
            this.callback.onResult(new NavigationRequest(BreakPeaceView.class, (MessagesSystemUnsuccessfulDynastyEspionageEntity) e, bundle));
        }
    }
}
