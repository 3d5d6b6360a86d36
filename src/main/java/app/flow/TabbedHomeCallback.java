/*
 * View-bound callback for ChatTabFragment whose result is discarded. On arrival it just asks
 * MenuActions to open the tabbed home, which reads the active chat type itself.
 */
package app.flow;

import java.io.Serializable;

import app.chat.ui.ChatTabFragment;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class TabbedHomeCallback extends AsyncServiceCallbackForView {
    public final MenuActions actions;

    public TabbedHomeCallback(MenuActions menuActions, Presenter.PresenterCallback callback) {
        super(callback, ChatTabFragment.class);
        actions = menuActions;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        actions.openTabbedHome();
    }
}
