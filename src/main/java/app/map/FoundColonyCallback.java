package app.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView;
import app.globalmap.GlobalMapFragment;

/**
 * Opens FoundColonyView with the caller's args. Certain messages instead send the user to the
 * detail screen for tile posX, posY.
 */
public final class FoundColonyCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;
    public final int posX;
    public final int posY;

    public FoundColonyCallback(ScreenNavigator.AsyncCallListener listener, int posX, int posY, Bundle args) {
        super(listener);
        this.posX = posX;
        this.posY = posY;
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            FoundColonyEntity foundColonyEntity = (FoundColonyEntity) e;
            // A blocking message, or one of type 6, redirects to GlobalMapFragment.
            if (AbstractView.hasErrorMessage(foundColonyEntity) || AbstractView.hasMessageOfType(foundColonyEntity, new int[]{6})) {
                // The detail screen gets a new bundle holding only the coordinates. args reach
                // only FoundColonyView.
                Bundle bundle = new Bundle();
                bundle.putInt("x", this.posX);
                bundle.putInt("y", this.posY);
                NavigationRequest navigationRequest = new NavigationRequest(GlobalMapFragment.class, foundColonyEntity, bundle);
                this.callback.onResult(navigationRequest);
                // Returning here keeps a second navigation from being issued for the same result.
                return;
            }
            NavigationRequest navigationRequest = new NavigationRequest(FoundColonyView.class, foundColonyEntity, this.args);
            this.callback.onResult(navigationRequest);
        }
    }
}
