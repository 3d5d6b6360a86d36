/*
 * Shows a tab with a ranking of players for one of seven wonders. Seven icons pick the wonder, and
 * selectedWonderId (1 to 7) is shared by the icon click listener, the refresh code and the pause
 * handler. onChildLayoutReady finds and wires the views once. onRefreshUi then redraws the icons,
 * the wonder text and the player list from the current model. Taps on player or alliance names go
 * to the controller. onViewResult, registered as the controller's update listener, opens a player
 * or alliance dialog when a matching entity arrives without errors.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.controller.rankings.WonderRankingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class RankingWondersView extends TabFragment<RankingWondersEntity, WonderRankingController> implements MessageActionsController.MapController.ViewResultListener {
    private ListView playersListView;
    private PlayersAdapter playersAdapter;
    private TextView wonderNameView;
    private TextView wonderDescriptionView;
    /**
     * Index i holds the icon for wonder id i + 1, matching the tags set in onChildLayoutReady.
     */
    private ImageView[] wonderIcons = new ImageView[7];
    /**
     * Rebuilt from model.playersRanking on every refresh and then copied into a new adapter array.
     */
    private List<RankingWondersEntity.PlayersRankingItem> playerItems;
    /**
     * A 1-based wonder id that must stay within 1..7, because onRefreshUi reads
     * wonderIcons[selectedWonderId - 1]. It resets to 1 when the view pauses.
     */
    int selectedWonderId = 1;

    /**
     * Builds or reuses one list row and binds a PlayersRankingItem to it for ViewProviderAdapter.
     */
    private final class PlayersAdapter implements ItemViewProvider {
        /**
         * One listener serves both the player and the alliance name views. It tells them apart by
         * view id and reads the Integer id that getView stored in the tag.
         */
        AbstractView<RankingWondersEntity, WonderRankingController>.ViewClickListener playerClickListener = new AbstractView<RankingWondersEntity, WonderRankingController>.ViewClickListener() {
            @Override
            public void onInnerClick(View view) {
                int id = (Integer) view.getTag();
                switch (view.getId()) {
                    case R.id.player:
                        controller.showPlayer(id);
                        break;
                    case R.id.alliance:
                        // Alliance ids of zero or below are ignored, so such a row opens nothing.
                        if (id > 0) {
                            controller.showAlliance(id);
                        }
                        break;
                }
            }
        };

        private PlayersAdapter() {
        }

        @Override
        public View getView(LayoutInflater inflater, int position, Object obj, View convertView, ViewGroup viewGroup) {
            PlayerViewHolder holder;
            RankingWondersEntity.PlayersRankingItem model = (RankingWondersEntity.PlayersRankingItem) obj;
            // Holder pattern: a new row is inflated once and its child views are cached in its
            // tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ranking_wonders_item, null);
                holder = new PlayerViewHolder();
                holder.levelView = (TextView) convertView.findViewById(R.id.level);
                holder.nameView = (TextView) convertView.findViewById(R.id.player);
                holder.playerLevelView = (TextView) convertView.findViewById(R.id.player_level);
                holder.allianceView = (TextView) convertView.findViewById(R.id.alliance);
                holder.pointsView = (TextView) convertView.findViewById(R.id.points);
                convertView.setTag(holder);
            } else {
                holder = (PlayerViewHolder) convertView.getTag();
            }
            // Compares the row's player with the logged-in user's id.
            boolean isOtherPlayer = model.playerId != UserSingleton.getInstance().userId;
            // Stripes rows by position: even positions are dark and odd ones are light. For
            // example, position 3 gets the light colour.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingDarkBackground));
            } else {
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingLigthBackground));
            }
            // Runs after striping so that the current user's row always gets its own colour,
            // whatever its position.
            if (!isOtherPlayer) {
                convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.RankingCurrentUserBackground));
            }
            int level = model.wonderLevel;
            holder.levelView.setText(String.valueOf(level));

            TextView playerNameView = holder.nameView;
            playerNameView.setText(model.playerName);
            // The click listener casts this tag back to Integer and passes it to showPlayer.
            playerNameView.setTag(model.playerId);
            ViewUtils.setClickableStyle(getActivity(), playerNameView, playerClickListener, true);

            TextView allianceView = holder.allianceView;
            allianceView.setText(model.allianceName);
            // The tag carries the alliance id that the listener checks for a positive value.
            allianceView.setTag(model.allianceId);
            ViewUtils.setClickableStyle(getActivity(), allianceView, playerClickListener, false);

            holder.pointsView.setText(NumberFormatter.formatObject(model.playerPoints));

            TextView playerLevelView = holder.playerLevelView;
            playerLevelView.setVisibility(View.VISIBLE);
            String text = String.valueOf(model.playerLevel);
            playerLevelView.setText(text);

            return convertView;
        }

        private final class PlayerViewHolder {
            TextView levelView;
            TextView nameView;
            TextView playerLevelView;
            TextView allianceView;
            TextView pointsView;

            private PlayerViewHolder() {
            }
        }
    }

    /**
     * Holds the fragment explicitly. On a click it stores the chosen id before asking the
     * controller for that wonder, so the next refresh highlights the tapped icon.
     */
    private static final class WonderClickListener extends AbstractView<RankingWondersEntity, WonderRankingController>.ViewClickListener {
        private final RankingWondersView view;

        WonderClickListener(RankingWondersView view) {
            // ViewClickListener is an inner class of AbstractView, so the view is its enclosing instance
            view.super();
            this.view = view;
        }

        @Override
        public void onInnerClick(View v) {
            // The tag is the 1-based wonder id assigned in onChildLayoutReady.
            int wonderId = (Integer)v.getTag();
            view.selectedWonderId = wonderId;
            view.controller.showWonders(wonderId);
        }
    }

    @Override
    public void onViewPaused() {
        // Resets before the superclass pause, so the first wonder is selected when the tab is
        // shown again.
        selectedWonderId = 1;
        super.onViewPaused();
    }

    /**
     * Created at construction and attached to each icon in onChildLayoutReady.
     */
    WonderClickListener wonderClickListener = new WonderClickListener(this);

    @Override
    public void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        // Makes this view receive controller results through onViewResult.
        controller.setUpdateListener(this);
        playersAdapter = new PlayersAdapter();
        wonderIcons[0] = (ImageView) rootView.findViewById(R.id.obelisc);
        wonderIcons[1] = (ImageView) rootView.findViewById(R.id.fire);
        wonderIcons[2] = (ImageView) rootView.findViewById(R.id.tower);
        wonderIcons[3] = (ImageView) rootView.findViewById(R.id.piramids);
        wonderIcons[4] = (ImageView) rootView.findViewById(R.id.helmet);
        wonderIcons[5] = (ImageView) rootView.findViewById(R.id.horse);
        wonderIcons[6] = (ImageView) rootView.findViewById(R.id.palace);

        // Tags run from 1 to 7 in array order, so obelisc is wonder 1 and palace is wonder 7.
        for (int i = 0; i < wonderIcons.length; i++) {
            wonderIcons[i].setClickable(true);
            wonderIcons[i].setTag(i + 1);
            wonderIcons[i].setOnClickListener(wonderClickListener);
        }

        wonderNameView = (TextView) rootView.findViewById(R.id.wonder_name);
        wonderDescriptionView = (TextView) rootView.findViewById(R.id.wonder_description);
        playersListView = (ListView) rootView.findViewById(R.id.players_list);
        setupScrollable(R.id.players_list);
        playersListView.setDivider(null);
        // The list exists only after this runs, and onRefreshUi clears it, so layout setup must
        // come before the first refresh.
        playerItems = new ArrayList<>();
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onRefreshUi() {
        // Used only later, as the index for copying ranking items.
        int i = 0;
        // First sets every icon to its normal drawable, so an icon selected earlier loses its
        // highlight.
        for (int iconIndex = 0; iconIndex < wonderIcons.length; iconIndex++) {
            ImageView imageView = wonderIcons[iconIndex];
            int wonderResId = -1;
            switch (iconIndex + 1) {
                case 1:
                    wonderResId = R.drawable.img_the_mystical_obelisk;
                    break;
                case 2:
                    wonderResId = R.drawable.img_the_fire_summit;
                    break;
                case 3:
                    wonderResId = R.drawable.img_the_heavens_tower;
                    break;
                case 4:
                    wonderResId = R.drawable.img_the_sun_pyramids;
                    break;
                case 5:
                    wonderResId = R.drawable.img_the_general;
                    break;
                case 6:
                    wonderResId = R.drawable.img_the_great_horseman;
                    break;
                case 7:
                    wonderResId = R.drawable.img_the_palace_of_dawn;
                    break;
            }
            imageView.setImageResource(wonderResId);
        }
        // Replaces the selected icon's drawable with the clicked version. For example,
        // selectedWonderId 4 takes wonderIcons[3] and sets img_the_sun_pyramids_clicked.
        int selectedWonderResId = -1;
        ImageView selectedIcon = wonderIcons[selectedWonderId - 1];
        switch (selectedWonderId) {
            case 1:
                selectedWonderResId = R.drawable.img_the_mystical_obelisk_clicked;
                break;
            case 2:
                selectedWonderResId = R.drawable.img_the_fire_summit_clicked;
                break;
            case 3:
                selectedWonderResId = R.drawable.img_the_heavens_tower_clicked;
                break;
            case 4:
                selectedWonderResId = R.drawable.img_the_sun_pyramids_clicked;
                break;
            case 5:
                selectedWonderResId = R.drawable.img_the_general_clicked;
                break;
            case 6:
                selectedWonderResId = R.drawable.img_the_great_horseman_clicked;
                break;
            case 7:
                selectedWonderResId = R.drawable.img_the_palace_of_dawn_clicked;
                break;
        }
        selectedIcon.setImageResource(selectedWonderResId);
        // Name and bonus text come straight from the current model.
        wonderNameView.setText(this.model.wonderName);
        wonderDescriptionView.setText(this.model.wonderBonus);
        // Cleared before copying so stale rows do not remain. A null ranking array leaves the list
        // empty.
        playerItems.clear();
        RankingWondersEntity.PlayersRankingItem[] playersRanking = this.model.playersRanking;
        if (playersRanking != null) {
            int length = playersRanking.length;
            while (i < length) {
                playerItems.add(playersRanking[i]);
                i++;
            }
        }

        // A new adapter is built from an array copy on each refresh and replaces the previous one.
        ViewProviderAdapter<RankingWondersEntity.PlayersRankingItem> adapter = new ViewProviderAdapter<>(getActivity(),
                playersAdapter, playerItems.toArray(new RankingWondersEntity.PlayersRankingItem[playerItems.size()]));
        playersListView.setAdapter(adapter);
    }

    @Override
    public int getViewId() {
        return R.layout.ranking_wonders_view;
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle bundle) {
        // The header and any model messages are shown for every result. Dialogs open only if the
        // model carries no error message.
        showHeader2();
        showModelMessages((BaseEntity) model);
        if (!hasErrorMessage((BaseEntity) model)) {
            if (model instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity)model;
                // The dialog controller's callback is the host activity, which must implement
                // Controller.ControllerCallback for this cast to succeed.
                PlayerProfileController playerProfileController = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
                playerProfileController.setCallback((Controller.ControllerCallback) getActivity());
                ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(PlayerDialog.class, dialogEntity, playerProfileController, bundle, null);
                // Closing the player dialog calls onTabStarted again for this tab.
                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        onTabStarted();
                    }
                });
                dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int viewId) {
                        // Only button id 2 acts: it reads "userId" from the arguments, asks the
                        // controller to invite that player and dismisses the dialog. Other buttons
                        // do nothing here.
                        if (viewId == 2) {
                            final int invitedPlayerId = arguments.getInt("userId");
                            controller.invitePlayer(invitedPlayerId);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show(getFragmentManager(), "playerDialog");
            } else if (model instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity)model;
                // Same setup as the player dialog, but with no close or button listener. It is
                // shown under the same "playerDialog" tag.
                WeldaTecController weldaTecController = (WeldaTecController) ControllerFactory.createController(AllianceDialog.class);
                weldaTecController.setCallback((Controller.ControllerCallback) getActivity());
                ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(AllianceDialog.class, dialogEntity, weldaTecController, bundle, null);
                dialog.show(getFragmentManager(), "playerDialog");
            }
        }
    }

}
