/*
 * Shows the capitulation history as one list built from two sections: a header and the entries for
 * capitulations this player made, then a header and the entries for capitulations made to this
 * player. The adapter receives the list, a flag saying whether each section has entries, and this
 * fragment. A tap on a player name starts an async player lookup. A RankingPlayersDialogEntity
 * arriving in onResult opens a player dialog with history-specific dismiss and invite listeners.
 * onChildLayoutReady must run before onRefreshUi, since it creates the list and list view.
 */
package velnovik;

import android.content.Context;
import app.chat.ui.RankingPlayersDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import app.ranking.callbacks.RankingSubcontroller;
import taldarel.TaldarelController;
import taldarel.UserIdCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public class TaldarelHistoryFragment extends TabChildFragment<TaldarelHistoryEntity, TaldarelController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public ListView listView;
    public ArrayList items;

    @Override
    public final int getViewId() {
        return R.layout.taldarel_view;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this fragment as the controller's update listener before the list and view
        // exist.
        controller.updateListener = this;
        items = new ArrayList();
        listView = view.findViewById(R.id.taldarel_items);

        ColorDrawable dr = new ColorDrawable(0);
        // Removing the divider leaves no line between history rows; the transparent colour-0
        // selector hides the press highlight.
        listView.setDivider(null);
        listView.setSelector(dr);
    }

    @Override
    public final void onRefreshUi() {
        // Cleared because the same list is refilled on each refresh.
        items.clear();

        TaldarelHistoryEntity.MyCapitulationsItem[] myCapitulationsItems = model.getMyCapitulations();
        TaldarelHistoryEntity.CapitulatedToMeItem[] capitulatedToMeItems = model.getCapitulatedToMe();

        // Each flag becomes true only when its array is non-null and has at least one entry.
        boolean hasMyCapitulations = false;
        boolean hasCapitulationsToMe = false;

        if (myCapitulationsItems != null && myCapitulationsItems.length != 0) {
            hasMyCapitulations = true;
        }
        if (capitulatedToMeItems != null && capitulatedToMeItems.length != 0) {
            hasCapitulationsToMe = true;
        }

        // Both headers are always added, so an empty section still shows its title: two own
        // capitulations and none to me give [header, a, b, header], with flags true and false.
        String header = getStringRes(R.string.my_capitulations);
        items.add(header);
        if (hasMyCapitulations) {
            Collections.addAll(items, myCapitulationsItems);
        }

        header = getStringRes(R.string.capitulated_to_me);
        items.add(header);
        if (hasCapitulationsToMe) {
            Collections.addAll(items, capitulatedToMeItems);
        }

        TaldarelHistoryAdapter adapter = new TaldarelHistoryAdapter(getActivity(), 0, items);
        adapter.items = items;
        adapter.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The flags travel with the adapter because header rows are present even when their
        // section has no entries.
        adapter.hasMyCapitulations = hasMyCapitulations;
        adapter.hasCapitulationsToMe = hasCapitulationsToMe;
        adapter.fragment = this;
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Only player-name views act on a tap, using the Integer id in their tag; any other view
        // routed here is ignored, and unlike the taldarel tab no sound effect is played.
        if (v.getId() == R.id.playerName) {
            int searchedId = (Integer) v.getTag();
            final RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new UserIdCallback(controller, controller.callback, searchedId));
            asyncService.openPlayer(searchedId);
        }
    }

    @Override
    public final void onResult(Bundle assets, Object result) {
        // Every result hides loading and notifies the tab host; only a player entity opens the
        // dialog.
        hideLoading();
        notifyTabHost();
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            // A fresh presenter for the dialog uses the hosting activity as its callback, which
            // must implement PresenterCallback for the cast to succeed.
            RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity, controller, assets, null);
            dialog.addDismissListener(new HistoryPlayerDialogDismissListener(TaldarelHistoryFragment.this));
            dialog.listener = new HistoryPlayerDialogInviteCallback(TaldarelHistoryFragment.this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    // Gives the dialog listener classes access to the controller
    public static Presenter getController(TaldarelHistoryFragment fragment) {
        // Returns the fragment's controller cast to Presenter.
        return (Presenter) fragment.controller;
    }
}
