/*
 * When its service finishes, it asks NavigationPresenter to open the chat tabs. That method reads
 * the active chat type on its own.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.chat.ui.ChatTabFragment;

import app.mvc.model.Presenter;

public final class NavigationTabCallback extends AsyncServiceCallbackForView {

    public final NavigationPresenter navigationPresenter;

    public NavigationTabCallback(NavigationPresenter navigationPresenter,
                                 Presenter.PresenterCallback presenterCallback) {
        // ChatTabFragment is the view class handed to the AsyncServiceCallbackForView base.
        super(presenterCallback, ChatTabFragment.class);
        this.navigationPresenter = navigationPresenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result is not read, so only the completion matters.
        navigationPresenter.openTabs();
    }
}
