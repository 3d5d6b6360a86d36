package service.lannetra.callbacks;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.lannetra.LanneTraService;

import app.lannetra.LanneTraTabsFragment;
import app.mvc.model.ViewPresenter;

/**
 * Presenter bound to LanneTraTabsFragment, where each tab loads its own page.
 */
public final class LanneTraLoader extends ViewPresenter<LanneTraTabsFragment> {
    public LanneTraLoader() {
        super(LanneTraTabsFragment.class);
    }

    // The service pages are one-based, the tabs zero-based.
    @Override
    public final void updateTab(int tab) {
        // The callback gets the zero-based index, so the result returns to that tab. Tab 0 fetches
        // page 1.
        AsyncServiceFactory.createAsyncService(LanneTraService.class, new ViewPresenter.ViewServiceCallback(tab)).loadLanneTra(tab + 1);
    }
}
