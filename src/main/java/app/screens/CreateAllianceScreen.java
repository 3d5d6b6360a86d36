/*
 * Presenter that sends three user actions to their screens. With NomadFlags.nomad set, the
 * exchange is loaded asynchronously, and otherwise the parent's behaviour runs. Creating an
 * alliance first loads create or join data. Opening a tab builds a navigation request, passing the
 * active chat type when one is set.
 */
package app.screens;

import android.os.Bundle;

import app.util.BundleFactory;
import app.controller.NavigationRequest;
import app.alliance7.CreateAllianceFragment;
import market2.ExchangeView;
import app.quests.ServiceRequestPresenter;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.market.ExchangeAsyncService;

public final class CreateAllianceScreen extends ServiceRequestPresenter {

    @Override
    public final void openExchange() {
        if (NomadFlags.nomad) {
            // Loads the "gold" exchange; the response goes to ExchangeView through the navigation
            // listener, with the callback's mode set to 2.
            AsyncServiceFactory.createAsyncService(ExchangeAsyncService.class, new AsyncServiceCallbackForView(navigationListener, ExchangeView.class).setMode(2)).loadExchange("gold");
        } else {
            super.openExchange();
        }
    }

    @Override
    public final void openCreateAlliance() {
        // CreateJoinCallback wraps the response and navigates to CreateAllianceFragment.
        AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class, new CreateJoinCallback(navigationListener, CreateAllianceFragment.class)).getCreateJoinData();
    }

    // Opens the tab view, passing the previously selected tab (if any) as arguments.
    public final void openSelectedTab() {
        int selectedTab = ChatTabConfig.getActiveChatType();
        // A chat type of 0 counts as no selection and passes a null bundle; a type of 3 gives a
        // bundle holding 3 under "arg_selected_tab".
        Bundle bundle = selectedTab != 0 ? BundleFactory.withInt(selectedTab, "arg_selected_tab") : null;
        NavigationRequest navigationRequest = new NavigationRequest(TabView.class, null, null);
        // The listener first receives the bundle with the view name, then the whole request
        // through onResult.
        navigationListener.onStartWithData(bundle, navigationRequest.viewName);
        navigationListener.onResult(navigationRequest);
    }
}
