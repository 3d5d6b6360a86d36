/*
 * Reacts to a service completion by asking its ViewLoader to show the chat tab screen; the result
 * itself is never read.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import app.chat.ui.ChatTabFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class SelectedTabCallback extends AsyncServiceCallbackForView {
    public final ViewLoader viewLoader;

    public SelectedTabCallback(ViewLoader viewLoader, ScreenNavigator.AsyncCallListener listener) {
        // The target screen class is given to the superclass constructor alongside the listener.
        super(listener, ChatTabFragment.class);
        this.viewLoader = viewLoader;
    }


    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        this.viewLoader.showSelectedTab();
    }
}
