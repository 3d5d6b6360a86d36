package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import velnovik.TaldarelTabsFragment;

/**
 * Opens the taldarel tabs, then starts loading the history. The history result is delivered
 * through the owner's callback.
 */
public final class TaldarelHistoryCallback extends AbstractAsyncServiceCallback {
    public final RalleNexGroupController owner;
    public final Bundle arguments;

    public TaldarelHistoryCallback(RalleNexGroupController c, Presenter.PresenterCallback presenterCallback, Bundle arguments) {
        super(presenterCallback);
        owner = c;
        this.arguments = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Both the navigation and the follow-up history load are skipped when no presenter
        // callback is attached.
        if (callback != null) {
            NavigationRequest<E> request = new NavigationRequest(TaldarelTabsFragment.class, result, arguments);
            callback.openView(request);
            // After opening the tabs, the taldarel history is loaded as well
            AsyncServiceFactory.createAsyncService(TaldarelAsyncService.class,
                    new JalraLiaCallback(owner.callback))
                    .capitulateHistoryLoad();
        }
    }
}
