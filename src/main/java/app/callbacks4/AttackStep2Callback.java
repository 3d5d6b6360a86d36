/*
 * Opens AttackStep2View with the second attack step entity and the bundle given at construction,
 * so the same arguments AttackStep2Loader read its request from also reach the screen.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackStep2Callback extends AbstractAsyncServiceCallback {
    /**
     * Assigned directly from the constructor argument and forwarded unchanged as the screen's
     * arguments; it is not checked for null.
     */
    public final Bundle bundle;

	public AttackStep2Callback(Bundle bundle, AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
        this.bundle = bundle;
	}

	@Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A missing listener drops the result; a non-null result of another type throws
        // ClassCastException, and null reaches the view as a null entity.
        if (callback != null) {
            NavigationRequest<AttackStep2Entity> request =
                    new NavigationRequest<AttackStep2Entity>(AttackStep2View.class,
                            (AttackStep2Entity) result, bundle);
            callback.onResult(request);
        }
    }
}
