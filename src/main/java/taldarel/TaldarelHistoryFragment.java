/*
 * Shows the history tab. Each model update rebuilds a list made of a my-capitulations header and
 * its items, followed by a capitulated-to-me header and its items, and binds it through
 * TaldarelHistoryAdapter together with flags that say whether each section has items. Tapping a
 * player name asks the ranking service for that player. A RankingPlayersDialogEntity result then
 * opens a player dialog: button 2 sends an invite, and closing the dialog is relayed back to this
 * fragment. It uses the same layout and list id as the capitulate tab.
 */
package taldarel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import app.controller.ScreenNavigator.AsyncCallListener;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.taldarel.TaldarelPresenter;
import app.taldarel.TaldarelUserCallback;
import app.factory.ControllerFactory;
import app.map.holdings.HoldingsController;
import app.ranking.RankingPlayerDialog;
import app.ranking.controller.RankingPlayerDialogController;
import app.ui.fragment.BaseMvcFragment;
import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public class TaldarelHistoryFragment extends BaseMvcFragment<TaldarelHistoryEntity, TaldarelPresenter>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    /**
     * Rebuilt on every update in section order, which is why the adapter can treat position 0 as
     * the first header.
     */
    public ArrayList items;
    public ListView listView;

    /**
     * Lets InviteDialogListener reach this fragment's controller as a ScreenNavigator.
     */
    public static ScreenNavigator getController(TaldarelHistoryFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.taldarel_view;
    }

    @Override
    public final boolean isOptionEnabled() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        ((TaldarelPresenter) controller).updateListener = this;
        items = new ArrayList<>();
        listView = (ListView) v.findViewById(R.id.taldarel_items);
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        // Unlike the capitulate tab, this list draws no dividers between rows.
        listView.setDivider(null);
        listView.setSelector(cd);
    }

    @Override
    public final void updateViews() {
        items.clear();
        TaldarelHistoryEntity.MyCapitulationsItem[] taldarelItems = model.getMyCapitulations();
        TaldarelHistoryEntity.CapitulatedToMeItem[] capitulatedItems = model.getCapitulatedToMe();
        // Both flags treat a null array the same as an empty one.
        boolean hasMyCapitulations = (taldarelItems != null && taldarelItems.length != 0);
        boolean hasCapitulatedToMe = (capitulatedItems != null && capitulatedItems.length != 0);
        String myCapitulations = getStringRes(R.string.my_capitulations);
        // Each header is added even when its section is empty, so the adapter can show that
        // section's no-items message; with 2 and 0 items the list is [header, item, item, header].
        items.add(myCapitulations);
        if (hasMyCapitulations) {
            Collections.addAll(items, taldarelItems);
        }

        String capitulatedToMe = getStringRes(R.string.capitulated_to_me);
        items.add(capitulatedToMe);
        if (hasCapitulatedToMe) {
            Collections.addAll(items, capitulatedItems);
        }

        Context activity = getActivity();
        TaldarelHistoryAdapter adapter = new TaldarelHistoryAdapter(activity, 0, items);
        // The adapter's getCount and getView read this field, so it must point at the list built
        // above.
        adapter.items = items;
        adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.hasMyCapitulations = hasMyCapitulations;
        adapter.hasCapitulatedToMe = hasCapitulatedToMe;
        adapter.clickListener = this;
        listView.setAdapter(adapter);
    }

    @Override
    public final void onClick(View view) {
        // Only name taps are handled; each name view carries the user id as an Integer tag.
        if (view.getId() == R.id.playerName) {
            Integer tag = (Integer) view.getTag();
            int playerId = tag;
            ((RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new TaldarelUserCallback(controller, controller.navigationListener, playerId))).openPlayer(playerId);
        }
    }

    @Override
    public final void onResult(Bundle args, Object result) {
        // The indicators stop for every result, including results that are not a
        // RankingPlayersDialogEntity.
        stopLoading();
        stopRefreshing();
        if (result instanceof RankingPlayersDialogEntity) {
            BaseScreenController dialogController =
                    (RankingPlayerDialogController) ControllerFactory.createController(RankingPlayerDialog.class);
            dialogController.navigationListener = (AsyncCallListener) getActivity();
            PlayerDialog dialog = DialogFactory.createPlayerDialog(RankingPlayerDialog.class,
                    (RankingPlayersDialogEntity) result, dialogController, args, null);

            // Closing the dialog returns to onDialogDismissed, and button presses go to
            // InviteDialogListener, which invites on button 2.
            dialog.addDismissListener(new HistoryDismissListener(this));
            dialog.listener = new InviteDialogListener(this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }
}
