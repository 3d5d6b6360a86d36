/*
 * Handles exchange, alliance and chat navigation on top of VillageAsyncController. Each action
 * either starts an async service whose callback wraps the inherited callback, or navigates
 * directly through that callback.
 */
package app.social;

import android.os.Bundle;

import androidx.browser.trusted.IntBundles;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import alliance2.AllianceTabsFragment;
import app.chat.ui.ChatTabConfig;
import app.chat.ui.ChatTabFragment;
import app.mvc.model.NavigationRequest;
import market2.ExchangeView;
import quests.VillageAsyncController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.market.ExchangeAsyncService;

public final class SocialController extends VillageAsyncController {

    @Override
    public final void openExchange() {
        // When NomadFlags.nomad is true, the exchange opens directly in gold with mode 2. Otherwise the
        // parent's behaviour is kept.
        if (NomadFlags.nomad) {
            AsyncServiceFactory.createAsyncService(
                            ExchangeAsyncService.class,
                            new AsyncServiceCallbackForView(callback, ExchangeView.class).setMode(2))
                    .loadExchange("gold");
        } else {
            super.openExchange();
        }
    }
    @Override
    public final void loadCreateJoinAlliance() {
        // Loads the create/join data with a ForwardResultCallback that pairs the shared callback
        // with AllianceTabsFragment as its target view.
        AsyncServiceFactory.createAsyncService(
                        CreateAllianceAsyncService.class,
                        new ForwardResultCallback(callback, AllianceTabsFragment.class))
                .getCreateJoinData();
    }

    public final void showSelectedTab() {
        int chatType = ChatTabConfig.getActiveChatType();
        // A chat type of 0 sends a null bundle. Any other type is put into a bundle under
        // "arg_selected_tab" by IntBundles.withInt.
        Bundle args = (chatType != 0) ? IntBundles.withInt(chatType, "arg_selected_tab") : null;
        NavigationRequest request = new NavigationRequest(ChatTabFragment.class, null, null);
        // onNavigate receives the arguments before openView is asked to show the view the request
        // names.
        callback.onNavigate(args, request.viewName);
        callback.openView(request);
    }
}
