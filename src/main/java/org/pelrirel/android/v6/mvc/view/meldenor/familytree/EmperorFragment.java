/*
 * Shows the head of a family tree: the emperor, an optional consort, a line about broken marital
 * peace, and footer buttons for court, pending court, pending marriages and relatives that appear
 * only when the loaded model flags them. onChildLayoutReady binds the layout views and registers
 * the fragment with the controller. onRefresh asks the controller to load either the player's own
 * tree or another player's tree, and onRefreshUi then rebuilds the screen from the model. A
 * non-null userName in the model marks the tree as another player's, and the footer and
 * first-generation clicks use it to choose between own and foreign controller calls, taking the
 * other player's id from the "userId" entry of params. The params bundle is shared state: the
 * marker keys written into it decide where closeViewIfIdle goes back to.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.FamilyHubController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

/**
 * View fragment for emperor tree in great people module.
 */
public class EmperorFragment extends AbstractView<EmperorEntity, FamilyHubController> implements MapController.ViewResultListener {

    private TextView familyDiplomacyText;
    private MeldeNorView emperorView;
    private MeldeNorView queenView;
    private Button firstGenButton;
    private Button marryEmperorButton;
    private LinearLayout emperorMarryLayout;
    /**
     * Kept so onRefreshUi can look up the foreign-emperor views, which are only touched when the
     * model names another player.
     */
    private View rootView;

    @Override
    public void onChildLayoutReady(View view) {
        // Registers this fragment with the controller as its update listener at the same point the
        // layout views are bound.
        controller.setUpdateListener(this);
        rootView = view;
        emperorMarryLayout = (LinearLayout) view.findViewById(R.id.emperor_marry);
        familyDiplomacyText = (TextView) view.findViewById(R.id.family_diplomacy);
        firstGenButton = (Button) view.findViewById(R.id.first_gen);
        marryEmperorButton = (Button) view.findViewById(R.id.marry_emperor);
        emperorView = (MeldeNorView) view.findViewById(R.id.emperor);
        queenView = (MeldeNorView) view.findViewById(R.id.queen);
        // Both static buttons share the one listener, which dispatches on the view id.
        firstGenButton.setOnClickListener(clickListener);
        marryEmperorButton.setOnClickListener(clickListener);
    }

    @Override
    public void onRefreshUi() {
        // Footer buttons are created fresh on each refresh, one per flag set in the model. Their
        // plain ids 0 to 3 are what onInnerClick uses to tell them apart, so changing an id here
        // needs the matching case changed too.
        List<Button> buttons = new ArrayList<>();
        if (model.hasPendingInCourtPerson) {
            Button pendingCourtButton  = new IOButton(getActivity());
            pendingCourtButton.setText(R.string.great_people_pending_court);
            pendingCourtButton.setId(0);
            pendingCourtButton.setOnClickListener(clickListener);
            buttons.add(pendingCourtButton);
        }
        if (model.havePendingMarriages) {
            Button pendingMarriagesButton = new IOButton(getActivity());
            pendingMarriagesButton.setText(R.string.great_people_pending_marriages);
            pendingMarriagesButton.setId(1);
            pendingMarriagesButton.setOnClickListener(clickListener);
            buttons.add(pendingMarriagesButton);
        }
        if (model.hasPersonInCourt) {
            Button courtButton = new IOButton(getActivity());
            courtButton.setText(R.string.great_people_court);
            courtButton.setId(2);
            courtButton.setOnClickListener(clickListener);
            buttons.add(courtButton);
        }
        if (model.haveRelatives) {
            Button relativesButton = new IOButton(getActivity());
            relativesButton.setText(R.string.great_people_relatives);
            relativesButton.setId(3);
            relativesButton.setOnClickListener(clickListener);
            buttons.add(relativesButton);
        }
        // The two-column footer is added and shown only when at least one flag produced a button.
        if (!buttons.isEmpty()) {
            TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity());
            twoColumnsLayout.setViews(buttons);
            addFooterView(twoColumnsLayout);
            showFooter();
        }
        // Picks the wording by count: 0 uses the positive text, 1 the singular negative format,
        // and any other value, for example 3, the plural format with 3 filled in.
        switch (model.maritalPeaceBrokenCount) {
            case 0 :
                familyDiplomacyText.setText(R.string.family_diplomacy_possitive);
                break;
            case 1 :
                familyDiplomacyText.setText(String.format(getStringRes(R.string.family_diplomacy_negative_one), model.maritalPeaceBrokenCount));
                break;
            default :
                familyDiplomacyText.setText(String.format(getStringRes(R.string.family_diplomacy_negative), model.maritalPeaceBrokenCount));
                break;
        }
        if (model.hasFirstGeneration) {
            firstGenButton.setVisibility(View.VISIBLE);
        } else {
            firstGenButton.setVisibility(View.GONE);
        }
        // The first entry is used as the emperor without a check, so the model must hold at least
        // one entry here.
        EmperorEntity.EmperorsItem[] persons = model.emperors;
        emperorView.setPerson(persons[0], true);
        emperorView.setOnGreatPersonClickController(controller);
        // Three layouts: a baby emperor hides both the marry option and the consort; a single
        // adult entry shows the marry option; two or more entries show the second entry as the
        // consort instead of the marry option.
        if (persons[0].isBaby) {
            emperorMarryLayout.setVisibility(View.GONE);
            queenView.setVisibility(View.GONE);
        } else if (persons.length == 1) {
            emperorMarryLayout.setVisibility(View.VISIBLE);
            queenView.setVisibility(View.GONE);
        } else {
            queenView.setPerson(persons[1], false);
            queenView.setOnGreatPersonClickController(controller);
            queenView.setVisibility(View.VISIBLE);
            emperorMarryLayout.setVisibility(View.GONE);
        }
        // This block must stay after the emperor block, so that on another player's tree its
        // hiding of the marry layout overrides the one-entry case above.
        String otherEmperorName = model.userName;
        if (otherEmperorName != null) {
            LinearLayout otherEmperorLayout = (LinearLayout) rootView.findViewById(R.id.other_emperor_view);
            otherEmperorLayout.setVisibility(View.VISIBLE);
            TextView otherEmperorTextView = (TextView) rootView.findViewById(R.id.other_emperor);
            otherEmperorTextView.setText(String.format(getStringRes(R.string.great_people_foreign_empire_emperor), otherEmperorName));
            setTitle(getStringRes(R.string.great_people_foreign_empire));
            emperorMarryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks by id: layout ids for the static views, and the plain ids 0 to 3 that
     * onRefreshUi gives the footer buttons.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View view) {
            switch (view.getId()) {
                case R.id.marry_emperor :
                    // Marriage is offered only when an emperor exists and is not on a mission;
                    // every other case, including an empty emperors array, shows the on-mission
                    // error.
                    if (null != model && model.emperors.length != 0 && null != model.emperors[0] && !model.emperors[0].isOnMission) {
                        if (params == null) {
                            params = new Bundle();
                        }
                        // fromBloodlines makes MarryFragment put the emperor first in its confirm
                        // text and in doMarry; isEmperor makes it draw the person as the emperor.
                        params.putString("fromBloodlines", "yes");
                        params.putBoolean("isEmperor", true);
                        int id = model.emperors[0].id;
                        controller.openMarry(id, params);
                    } else {
                        String errorMessage = getStringRes(R.string.marry_person_on_mission_error);
                        showErrorMessageDialog(errorMessage);
                    }
                    break;
                case R.id.other_emperor :
                    // The player id is read from the view's tag, and the cast expects an Integer
                    // to be stored there.
                    Integer playerId = (Integer) view.getTag();
                    controller.openPlayer(playerId);
                    break;
                // Each footer case calls the own-tree controller method when userName is null, and
                // otherwise the foreign variant with the player id from "userId"; Bundle.getInt
                // gives 0 if that key is absent.
                case 0 :
                    //pending court
                    if (model.userName == null) {
                        controller.pendingToCourt(params);
                    } else {
                        int playerUserId = params.getInt("userId");
                        controller.pendingToCourt(playerUserId, params);
                    }
                    break;
                case 1 :
                    //pending marriages
                    if (model.userName == null) {
                        controller.pendingMarriages(params);
                    } else {
                        int playerUserId = params.getInt("userId");
                        controller.pendingMarriages(playerUserId, params);
                    }
                    break;
                case 2 :
                    //court
                    if (model.userName == null) {
                        controller.courtMembers(params);
                    } else {
                        int playerUserId = params.getInt("userId");
                        controller.otherCourtMembers(playerUserId, params);
                    }
                    break;
                case 3 :
                    //relatives
                    if (model.userName == null) {
                        // The own relatives call takes no params, unlike the other own-tree calls.
                        controller.relatives();
                    } else {
                        int playerUserId = params.getInt("userId");
                        controller.otherRelatives(playerUserId, params);
                    }
                    break;
                // The button is set to GONE unless the model has a first generation, so this case
                // only fires when one exists.
                case R.id.first_gen :
                    if (model.userName == null) {
                        controller.openDefaultBloodline(params);
                    } else {
                        int playerUserId = params.getInt("userId");
                        controller.openOtherDefaultBloodline(playerUserId, params);
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        // params is created on demand because the marker keys below must be kept for
        // closeViewIfIdle.
        if (params == null) {
            params = new Bundle();
        }
        // fromPalace is set only when a model is loaded and names no other player. In every other
        // case, including no model yet, the tree is loaded as another player's, marked
        // fromProfile, using the "userId" already in params.
        if (model != null && model.userName == null) {
            params.putString("fromPalace", "yes");
            controller.loadFamilyTree(params);
        } else {
            params.putString("fromProfile", "yes");
            int playerUserId = params.getInt("userId");
            controller.loadOtherFamilyTree(playerUserId, params);
        }
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_emperor);
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_emperor;
    }

    @Override
    public void closeViewIfIdle() {
        // fromPalace and fromMarry are checked first, so they take precedence over
        // closeEmperorView when both are present; with none of these keys the default close runs.
        if (params != null) {
            if (params.containsKey("fromPalace") || params.containsKey("fromMarry")) {
                controller.loadPalaceHome();
                return;
            } else if (params.containsKey("closeEmperorView")) {
                super.notifyViewClosed();
                return;
            }
        }
        super.closeViewIfIdle();
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle params) {
        // The loader is stopped for every result, including ones not handled below.
        stopLoader();
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity rankingPlayersDialogEntity = (RankingPlayersDialogEntity) result;
            // The player-profile dialog gets its own controller, whose callback is the hosting
            // activity; the cast expects the activity to implement ControllerCallback.
            PlayerProfileController dialogController = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
            dialogController.setCallback((Controller.ControllerCallback) getActivity());
            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(PlayerDialog.class, rankingPlayersDialogEntity, dialogController, params, null);
            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    // Reloads this tab whenever the dialog closes.
                    EmperorFragment.this.onTabStarted();
                }
            });
            dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfigurableDialog dialog, Bundle args, int which) {
                    switch (which) {
                        // Only button 2 acts here: it invites the player whose id is in the
                        // dialog's args and dismisses the dialog.
                        case 2:
                            int id = args.getInt("userId");
                            controller.invite(id);
                            dialog.dismiss();
                    }
                }
            });
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }
}
