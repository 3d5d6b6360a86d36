/*
 * Shows the taldarel tab as a list whose first row is a three-string header (cost, duration, time
 * condition) followed by the model's player items, and handles the taps on that list. A tap on a
 * player name starts an async player lookup. When a RankingPlayersDialogEntity arrives in
 * onResult, a player dialog opens. A tap on a capitulate button checks the player's diamonds
 * against the row's price. It then shows a not-enough-diamonds dialog, a confirmation dialog, or
 * sends the request to the controller directly. onChildLayoutReady must run before onRefreshUi,
 * because it creates the list and list view that the refresh fills.
 */
package velnovik;

import android.content.Context;
import app.chat.ui.RankingPlayersDialog;
import android.content.DialogInterface;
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
import app.settings.OtherSettingsView;
import taldarel.TaldarelController;
import taldarel.UserIdCallback;
import premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;

/**
 * Taldarel tab. Tapping a player name opens the player dialog. Tapping a capitulate button
 * checks diamonds, may ask for confirmation, then requests the taldarel.
 */
public class TaldarelFragment extends TabChildFragment<TaldarelEntity, TaldarelController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public ListView listView;
    public ArrayList items;

    @Override
    public final int getViewId() {
        return R.layout.taldarel_view;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this fragment as the controller's update listener before the list and view are
        // set up.
        controller.updateListener = this;
        items = new ArrayList();
        listView = view.findViewById(R.id.taldarel_items);

        // Colour 0 is fully transparent, so pressed rows get no visible selector highlight.
        ColorDrawable dr = new ColorDrawable(0);
        listView.setSelector(dr);
    }

    @Override
    public final void onRefreshUi() {
        // The same list instance is reused across refreshes, so it is emptied first to keep rows
        // from being appended twice.
        items.clear();

        int taldarelDuration = model.getHoursTaldarelLasts();
        int taldarelTime = model.getHoursCantCapitulate();

        String message = LocaleManager.formatLocalized(getStringRes(R.string.taldarel_duration), taldarelDuration);
        String messageTime = LocaleManager.formatLocalized(getStringRes(R.string.taldarel_time_condition), taldarelTime);
        // This array is the first list entry, so a player at index i of the model's array ends up
        // at list position i + 1.
        String[] headerParts = new String[3];
        headerParts[0] = String.format(getStringRes(R.string.taldarel_cost));
        headerParts[1] = message;
        headerParts[2] = messageTime;

        items.add(headerParts);

        TaldarelEntity.PlayersItem[] playersItems = model.getPlayers();
        // A null or empty player array leaves only the header row in the list.
        if (playersItems != null && playersItems.length > 0) {
            Collections.addAll(items, playersItems);
        }

        // A new adapter is built on every refresh, with this fragment wired in as the click
        // listener for its rows.
        TaldarelListAdapter adapter = new TaldarelListAdapter(getActivity(), 0, items);
        adapter.items = items;
        adapter.clickListener = this;
        adapter.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // Name taps carry an Integer id tag. Every other view routed here is taken to be a
        // capitulate button whose tag is a TaldarelTag.
        if (v.getId() == R.id.taldarelName) {
            // The name view's tag holds the player id, and the lookup's callback is given the
            // controller, its callback and that same id.
            int searchedId = (Integer) v.getTag();
            final RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new UserIdCallback(controller, controller.callback, searchedId));
            asyncService.openPlayer(searchedId);
        } else {
            final TaldarelListAdapter.TaldarelTag tag = (TaldarelListAdapter.TaldarelTag) v.getTag();
            // The request is blocked only when diamonds are strictly below the price: with 40
            // diamonds and a price of 50 the dialog shows, while 50 against 50 goes ahead.
            int playerDiamonds = model.getAvailableDiamonds();
            int taldarelCost = tag.price;
            if (playerDiamonds < taldarelCost) {
                MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog .class, NotEnoughDiamondsDialog .buildArguments(taldarelCost, playerDiamonds), new NotEnoughDiamondsCallback(this));
                dialog.addDismissListener(new NotEnoughDiamondsDismissListener(TaldarelFragment.this));
                dialog.show(getFragmentManager(), "not_enough_diamonds");
                // Returning here keeps a player without enough diamonds from reaching either the
                // confirmation or the request.
                return;
            }
            // With confirmations enabled, the request waits for the dialog's confirm action;
            // otherwise it is sent at once.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                String message = LocaleManager.formatLocalized(getStringRes(R.string.confirm_taldarel), tag.playerName);
                MessageDialog.ButtonListener cl = new MessageDialog.ButtonListener() {
                    @Override
                    public void onDialogButton(MessageDialog dialog, Bundle assets, int actionId) {
                        // Action 111 confirms the taldarel
                        switch (actionId) {
                            case 111:
                                ((TaldarelController) TaldarelFragment.getController(TaldarelFragment.this)).requestTaldarel(tag.playerId);
                                break;
                        }
                    }
                };
                MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, message, cl);
                dialog.addDismissListener(new MessageDialog.DismissListener() {
                    @Override
                    public void onDismissed(DialogInterface arg) {
                        // Runs whichever way the dialog closes, so the view root is re-enabled
                        // after both confirm and cancel.
                        enableViewRoot();
                    }
                });
                dialog.show(getFragmentManager(), "PersonalBookmarksView");
            } else {
                controller.requestTaldarel(tag.playerId);
            }
        }
    }

    @Override
    public final void onResult(Bundle assets, Object result) {
        // Loading is hidden and the tab host notified for every result; only a
        // RankingPlayersDialogEntity goes on to open a dialog.
        hideLoading();
        notifyTabHost();
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            // The dialog gets its own fresh presenter, whose callback is the hosting activity;
            // that activity must implement PresenterCallback or the cast throws
            // ClassCastException.
            RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity, controller, assets, null);
            dialog.addDismissListener(new TaldarelPlayerDialogDismissListener(TaldarelFragment.this));
            dialog.listener = new TaldarelPlayerDialogInviteCallback(TaldarelFragment.this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    // Give the listener classes access to the controller
    public static Presenter getController(TaldarelFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * getController, getCallbackController and getInviteController all return the same controller
     * field cast to Presenter.
     */
    public static Presenter getCallbackController(TaldarelFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getInviteController(TaldarelFragment fragment) {
        return (Presenter) fragment.controller;
    }
}
