/*
 * Shows the capitulate tab. On each model update it rebuilds a list whose first row is a
 * three-string header and whose other rows are the model's players, and it binds that list through
 * TaldarelListAdapter with itself as the click handler. Tapping a player name starts a ranking
 * lookup; a RankingPlayersDialogEntity result then opens a player dialog in onResult. Tapping a
 * capitulate button shows the not-enough-diamonds dialog, asks for confirmation, or capitulates at
 * once. onChildLayoutReady must run before updateViews, because it creates the list and finds the
 * ListView.
 */
package taldarel;

import android.content.Context;
import android.content.DialogInterface;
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
import app.premium2.NotEnoughDiamondsDialog;
import app.settings2.OtherSettingsFragment;
import app.ui.fragment.BaseMvcFragment;
import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * Taldarel tab: a header with cost, duration and time-condition texts, then the model's
 * players, each with a capitulate button.
 */
public class TaldarelFragment extends BaseMvcFragment<TaldarelEntity, TaldarelPresenter>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    /**
     * Shared with the adapter on each update. Index 0 always holds the String[] header, and later
     * entries are PlayersItem objects.
     */
    public ArrayList items;
    public ListView listView;

    /**
     * The three static getters all return the same controller field, cast to ScreenNavigator, so
     * that separate listener classes and the anonymous dialog listener can reach the presenter.
     */
    public static ScreenNavigator getController(TaldarelFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static ScreenNavigator getControllerForDialog(TaldarelFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static ScreenNavigator getControllerForPlayerDialog(TaldarelFragment fragment) {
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

    /**
     * Makes this fragment the presenter's updateListener, then creates the row list and looks up
     * the ListView that updateViews fills.
     */
    @Override
    public final void onChildLayoutReady(View v) {
        ((TaldarelPresenter) controller).updateListener = this;
        items = new ArrayList<>();
        listView = (ListView) v.findViewById(R.id.taldarel_items);
        // A transparent selector means a pressed row shows no highlight.
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        listView.setSelector(cd);
    }

    @Override
    public final void updateViews() {
        // Clearing first stops repeated updates from piling up extra headers and players.
        items.clear();
        int taldarelDuration = model.getHoursTaldarelLasts();
        // The value named taldarelCost is the hours-can't-capitulate count. It fills the
        // time-condition text, not the cost text.
        int taldarelCost = model.getHoursCantCapitulate();
        String duration = StringFormatter.format(getStringRes(R.string.taldarel_duration), taldarelDuration);
        String cost = StringFormatter.format(getStringRes(R.string.taldarel_time_condition), taldarelCost);
        // Slot order 0, 1, 2 must match what TaldarelListAdapter reads into the cost, duration
        // and cantAttack views.
        String[] arr = new String[3];
        arr[0] = String.format(getStringRes(R.string.taldarel_cost));
        arr[1] = duration;
        arr[2] = cost;
        items.add(arr);
        TaldarelEntity.PlayersItem[] playersItems = model.getPlayers();
        // A null or empty player array leaves only the header, and the adapter then shows its
        // no-items text; for example, 3 players give 4 rows.
        if (playersItems != null && playersItems.length > 0) {
            Collections.addAll(items, playersItems);
        }

        Context activity = getActivity();
        // A new adapter is built on every update and is handed the same list object, so it shows
        // the rows just rebuilt.
        TaldarelListAdapter adapter = new TaldarelListAdapter(activity, 0, items);
        adapter.items = items;
        adapter.clickListener = this;
        adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onClick(View view) {
        // onBeforeAction runs for every click, before the code checks which view was tapped.
        onBeforeAction();
        // Name views carry the player id as an Integer tag. Every other view that reaches this
        // handler must carry a CapitulateTag, or the cast below fails.
        if (view.getId() == R.id.taldarelName) {
            Integer tag = (Integer) view.getTag();
            int playerId = tag;
            ((RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new TaldarelUserCallback(controller, controller.navigationListener, playerId))).openPlayer(playerId);
        }
        else {
            final TaldarelListAdapter.CapitulateTag tag =
                    (TaldarelListAdapter.CapitulateTag) view.getTag();

            int diamonds = model.getAvailableDiamonds();
            // The comparison is strict: with a cost of 50 and 50 diamonds the capitulation goes
            // ahead, while with 49 diamonds the dialog opens, showing both the cost and the
            // current balance.
            if (diamonds < tag.cost) {
                BaseDialog notEnoughDiamonds =
                        DialogFactory.instantiateDialog(NotEnoughDiamondsDialog.class,
                                NotEnoughDiamondsDialog.createArgs(tag.cost, diamonds),
                                new CapitulateDialogListener(this));

                // Closing this dialog is reported to onDialogDismissed, as it is for the other
                // dialogs on this tab.
                notEnoughDiamonds.addDismissListener(new DiamondsDismissListener(this));
                notEnoughDiamonds.show(getFragmentManager(), "not_enough_diamonds");
            }
            else {
                // With confirmations turned off, the taldarel is sent at once.
                if (OtherSettingsFragment.isConfirmationsEnabled()) {
                    String message = getStringRes(R.string.confirm_taldarel);
                    message = StringFormatter.format(message, tag.playerName);

                    BaseDialog.DialogButtonListener dialogButtonListener = new BaseDialog.DialogButtonListener() {
                        @Override
                        public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
                            // Only button id 111 capitulates; other button ids do nothing here.
                            if (buttonId == 111) {
                                ((TaldarelPresenter) TaldarelFragment.getController(TaldarelFragment.this))
                                        .capitulate(tag.playerId);
                            }
                        }
                    };

                    BaseDialog dialog = DialogFactory.createMessageOnlyDialog(DialogScreen.DialogType.CONFIRMATION,
                            message, dialogButtonListener);

                    dialog.addDismissListener(new BaseDialog.DialogDismissListener() {
                        @Override
                        public final void onDismissed(DialogInterface dialog) {
                            TaldarelFragment.this.onDialogDismissed();
                        }
                    });

                    dialog.show(getFragmentManager(), "PersonalBookmarksView");
                }
                else {
                    // Capitulates at once, using the player id stored in the button's tag.
                    controller.capitulate(tag.playerId);
                }
            }

        }
    }

    @Override
    public final void onResult(Bundle args, Object result) {
        // The loading and refresh indicators stop for every result, including results that the
        // check below ignores.
        stopLoading();
        stopRefreshing();
        // Only a RankingPlayersDialogEntity opens a dialog; results of any other type end here.
        if (result instanceof RankingPlayersDialogEntity) {
            // The player dialog gets its own newly created controller, whose navigation listener
            // is the hosting activity; that cast fails if the activity does not implement
            // AsyncCallListener.
            BaseScreenController dialogController =
                    (RankingPlayerDialogController) ControllerFactory.createController(RankingPlayerDialog.class);
            dialogController.navigationListener = (AsyncCallListener) getActivity();
            PlayerDialog dialog = DialogFactory.createPlayerDialog(RankingPlayerDialog.class,
                    (RankingPlayersDialogEntity) result,
                    dialogController, args, null);

            // Closing the dialog goes to ConfirmDismissListener and button presses go to
            // PlayerDialogListener, and both are bound to this fragment.
            dialog.addDismissListener(new ConfirmDismissListener(this));
            dialog.listener = new PlayerDialogListener(this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }
}
