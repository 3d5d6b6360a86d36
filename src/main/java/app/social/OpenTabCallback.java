/*
 * Ignores the service result and has its SocialController reopen ChatTabFragment on the active
 * chat type; ChatTabFragment is also the view class given to the base callback.
 */
package app.social;

import java.io.Serializable;

import app.chat.ui.ChatTabFragment;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class OpenTabCallback extends AsyncServiceCallbackForView {
    public final SocialController parent;

    public OpenTabCallback(SocialController controller, PresenterCallback callback) {
        super(callback, ChatTabFragment.class);
        this.parent = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        parent.showSelectedTab();
    }
}
