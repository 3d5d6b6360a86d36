/*
 * Shows the result tab of a battle report. onChildLayoutReady looks up the layout's views and
 * wires the share button, and onRefreshUi fills them from the RalleNexResultEntity model: the
 * outcome text, colours and picture, the resources the attacker carried, both players' panels and
 * stats, an optional reward chest and a footer of action buttons. Footer buttons carry the small
 * ids 1 to 3, which onClick switches on to ask for protection, capitulation or a simulation.
 * Because the view registers itself as the controller's update listener, loaded data comes back
 * through onViewResult. That method merges the returned bundle into params, then opens a player or
 * alliance dialog or reloads the report.
 */
package org.pelrirel.android.v6.mvc.view.rallenex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter2.CommandCenterController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.controller.result.ResultDispatcher.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexPlayerItem;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class RalleNexResultView extends
        TabFragment<RalleNexResultEntity, CommandCenterController>
        implements OnClickListener, ViewResultListener {
    private ImageView battleResultIcon;
    private TextView battleResult;
    private TextView battleDate;
    private ImageView battleResultImage;
    private TextView wood;
    private TextView iron;
    private TextView stone;
    private TextView gold;
    /**
     * Shows the attacker's carried population, or the attacker's killed population when nothing
     * was carried; its enclosing populationGroup is hidden when both are zero.
     */
    private TextView population;
    private ViewGroup attackerPlayerData;
    private ViewGroup defenderPlayerData;
    private ViewGroup attackerStats;
    private ViewGroup defenderStats;
    private FrameLayout chestHolder;
    private ImageView chest;
    private ImageButton shareButton;
    /**
     * Set true during a refresh when either side has province type 8, and read later in that same
     * refresh to pick the open-chest case. Nothing in this class resets it, so once set it stays
     * true for later refreshes.
     */
    private boolean chestOpened;
    private LinearLayout populationGroup;
    /**
     * Only ever hidden here, when the defender's nomadType is 3; nothing in this class makes it
     * visible again.
     */
    private TextView killedPopulation;

    @Override
    public final int getViewId() {
        return R.layout.view_military_report_result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Registers this fragment with the controller so that loaded results are delivered to
        // onViewResult.
        controller.setUpdateListener(this);
        battleResultIcon = (ImageView) view.findViewById(R.id.battle_result_icon);
        battleResult = (TextView) view.findViewById(R.id.battle_result);
        battleDate = (TextView) view.findViewById(R.id.battle_date);
        battleResultImage = (ImageView) view.findViewById(R.id.battle_result_main_img);
        wood = (TextView) view.findViewById(R.id.wood);
        iron = (TextView) view.findViewById(R.id.iron);
        stone = (TextView) view.findViewById(R.id.stone);
        gold = (TextView) view.findViewById(R.id.gold);
        population = (TextView) view.findViewById(R.id.population);
        attackerPlayerData = (ViewGroup) view.findViewById(R.id.attacker_player_data);
        defenderPlayerData = (ViewGroup) view.findViewById(R.id.defender_player_data);
        attackerStats = (ViewGroup) view.findViewById(R.id.attacker_stats);
        defenderStats = (ViewGroup) view.findViewById(R.id.defender_stats);
        chestHolder = (FrameLayout)view.findViewById(R.id.chest_holder);
        chest = (ImageView) view.findViewById(R.id.chest);
        shareButton = (ImageButton) view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share dialog opens only when a model is loaded and its link is non-null and
                // non-empty; otherwise the click does nothing.
                if (model != null && model.jalraLiaLink != null && !model.jalraLiaLink.equals("")) {
                    ShareUrlDialog.newInstance(model.jalraLiaLink, new ConfigurableDialog.ButtonClickListener() {

                        @Override
                        public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                            // Only the dialog button that reports viewId 111 copies the link; any
                            // other button id leaves the clipboard untouched.
                            if (viewId == 111) {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // The link is read from the model at the time the button is
                                // pressed, so it reflects whichever model is current then.
                                ClipData clipData = ClipData.newPlainText("battleUrl", model.jalraLiaLink);
                                clipboard.setPrimaryClip(clipData);
                            }
                        }
                    }).show(mCallbackSafeFragmentManager, "ShareDialog");
                }
            }
        });
        
        populationGroup = (LinearLayout) view.findViewById(R.id.population_group);
        killedPopulation = (TextView) view.findViewById(R.id.killed_pop);
    }

    @Override
    public final boolean isSettlementView() {
    	return false;
    }
    
    @Override
    public void onRewardTaken() {
        // Creates params when it is missing, so that the put below cannot fail on a fresh
        // fragment.
        if (params == null) {
            params = new Bundle();
        }
        // Sets the flag before delegating, so the base implementation already sees it.
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onRewardTaken();
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onRefreshUi() {
        // When the model carries an error, every content view is removed and none of the sections
        // below are filled, including the footer.
        if (hasErrorMessage(model)) {
            viewContainer.removeAllViews();
        } else {
            RalleNexPlayerItem attackerItem = model.attacker;
            RalleNexPlayerItem defenderItem = model.defender;
            // Both sides are checked here, before the chest section further down reads
            // chestOpened.
            checkChestOpened(attackerItem);
            checkChestOpened(defenderItem);
            battleResultIcon.setImageResource(IconResources.getBattleIcon(model.battleType, model.isOutgoing));
            // The result text is judged from this player's side. For an outgoing battle, an
            // attacker win means success. For an incoming battle, an attacker win means the
            // defence failed. For example, isOutgoing false with isAttackerWinner true gives the
            // red defence-fail text.
            if (model.isOutgoing) {
                if (model.isAttackerWinner) {
                    battleResult.setText(R.string.military_report_battle_result_success);
                    battleResult.setTextColor(getResources().getColor(R.color.TextColorGreen));
                } else {
                    battleResult.setText(R.string.military_report_battle_result_fail);
                    battleResult.setTextColor(getResources().getColor(R.color.TextColorRed));
                }
            } else {
                if (model.isAttackerWinner) {
                    battleResult.setText(R.string.military_report_battle_result_defence_fail);
                    battleResult.setTextColor(getResources().getColor(R.color.TextColorRed));
                } else {
                    battleResult.setText(R.string.military_report_battle_result_defence_success);
                    battleResult.setTextColor(getResources().getColor(R.color.TextColorGreen));
                }
            }
            // Each space in the time string becomes a line break, so each space-separated part is
            // shown on its own line.
            String date = model.time.replace(" ", "\n");
            battleDate.setText(date);
            // The picture depends on isWinner rather than isAttackerWinner. Only an incoming
            // battle that was lost and has battle type "pillage" gets the siege picture instead of
            // the lost picture.
            if (model.isOutgoing) {
                if (model.isWinner) {
                    battleResultImage.setImageResource(R.drawable.won_img);
                } else {
                    battleResultImage.setImageResource(R.drawable.lost_img);
                }
            } else {
                if (model.isWinner) {
                    battleResultImage.setImageResource(R.drawable.won_img);
                } else if (model.battleType.equals("pillage")) {
                    battleResultImage.setImageResource(R.drawable.siege_img);
                } else {
                    battleResultImage.setImageResource(R.drawable.lost_img);
                }
            }
            // The resource figures always come from the attacker's side, whichever direction the
            // battle had. Each value is cast to long for compact formatting.
            RalleNexResultEntity.Attacker.Resources atckerResources = model.attacker.resources;
            String carriedWood = NumberFormatter.formatCompact((long) atckerResources.wood);
            wood.setText(carriedWood);
            String carriedIron = NumberFormatter.formatCompact((long) atckerResources.iron);
            iron.setText(carriedIron);
            String carriedStone = NumberFormatter.formatCompact((long) atckerResources.stone);
            stone.setText(carriedStone);
            String carriedGold = NumberFormatter.formatCompact((long) atckerResources.gold);
            gold.setText(carriedGold);
            // Carried population takes priority: any non-zero value is shown. Only when it is zero
            // is the attacker's killed population shown in the same field, and only if it is
            // positive. For example, population 0 with populationKilled 40 shows 40 formatted, and
            // 0 with 0 hides the group.
            int population = atckerResources.population;
            if (population != 0) {
            	populationGroup.setVisibility(View.VISIBLE);
                String carriedPopulation = NumberFormatter.formatCompact((long) population);
                this.population.setText(carriedPopulation);
            } else if (model.attacker.populationKilled > 0) {
            	populationGroup.setVisibility(View.VISIBLE);
                String carriedPopulation = NumberFormatter.formatCompact((long) model.attacker.populationKilled);
                this.population.setText(carriedPopulation);
            } else {
            	populationGroup.setVisibility(View.GONE);
            }
            
            if (model.defender.nomadType == 3) {
            	killedPopulation.setVisibility(View.GONE);
            }

            // Both helpers look up children by the same ids inside each side's group, so both
            // groups must contain them. The boolean selects the side-specific label and the
            // colour.
            fillPlayerData(attackerPlayerData, model.attacker, true);
            fillPlayerData(defenderPlayerData, model.defender, false);

            fillStats(attackerStats, model.attacker, true);
            fillStats(defenderStats, model.defender, false);
            // There are three cases. If the battle was won and outgoing and has a chest category,
            // the closed chest is shown and a tap asks the controller to load the inventory. If it
            // was won and outgoing with chestOpened set, the open chest is shown. Otherwise the
            // chest is hidden. The closed-chest case wins even when chestOpened is true.
            if (model.chestCategoryId > 0 && model.isOutgoing && model.isWinner) {
                chestHolder.setVisibility(View.VISIBLE);
                int resId = IconResources.getClosedChestCategoryIcon(model.chestCategoryId);
                chest.setImageResource(resId);
                chest.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        controller.loadInventory();
                    }
                });
            } else if (chestOpened && model.isOutgoing && model.isWinner) {
                chestHolder.setVisibility(View.VISIBLE);
                // Clears the top margin on the chest's existing layout params object, which is
                // changed in place rather than replaced.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chest.getLayoutParams();
                params.topMargin = 0;
                chest.setImageResource(R.drawable.img_chest_1_open);
            } else {
                chestHolder.setVisibility(View.GONE);
            }
            // Buttons are collected in the order protection, capitulate, simulate. In
            // right-to-left languages, capitulate is inserted at index 0 instead. With all three,
            // the order becomes capitulate, protection, simulate.
            List<Button> buttons = new ArrayList<Button>();
            if (model.canActivateProtection) {
                Button activateButton = createButton(1, R.string.military_report_protection);
                buttons.add(activateButton);
            }
            if (model.canCapitulate) {
                Button capitulateButton = createButton(2, R.string.military_report_capitulate);
                if(!LanguageUtils.rightToLeft) {
                    buttons.add(capitulateButton);
                } else {
                    buttons.add(0, capitulateButton);
                }
            }
            // hasNomad is true when either side has province type 21 or 22. Any such report
            // suppresses the simulate button, as does the tutorial or canSimulate being false.
            boolean hasNomad = ((model.attacker.getProvinceType() == 22) || (model.attacker.getProvinceType() == 21)) ? true
                    : ((model.defender.getProvinceType() == 22) || (model.defender.getProvinceType() == 21)) ? true
                            : false;
            if (!hasNomad && !isInTutorial && model.canSimulate) {
                Button simulate = createButton(3, R.string.simulate);
                buttons.add(simulate);
                // The cast assumes the parent is a RalleNexView. The null check only covers
                // having no parent.
                RalleNexView parent = (RalleNexView) getParentFragment();
                if (parent != null) {
                    parent.simulationAdded = true;
                }
            }
            // A footer is built only when at least one button exists; with no buttons the footer
            // is hidden.
            if (buttons.size() > 0) {
                TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
                layout.setViews(buttons);
                addFooterView(layout);
                showFooter();
            } else {
                hideFooter();
            }
        }
    }

    /**
     * Can only set the flag, never clear it, so a single matching side is enough.
     */
    private void checkChestOpened(RalleNexPlayerItem resultItem) {
        if (resultItem.getProvinceType() == 8) {
            chestOpened = true;
        }
    }

    /**
     * Fills one side's stat block. The colour strip marks the winner in green and the loser in
     * red, decided by isAttackerWinner. For example, when the attacker won, the attacker's block
     * is green and the defender's is red. The from/to text wraps the player's location.
     */
    private void fillStats(ViewGroup viewGroup, RalleNexPlayerItem player, boolean isAttacker) {
        View colorHolder = viewGroup.findViewById(R.id.color_holder);
        TextView attackFromTo = (TextView) viewGroup.findViewById(R.id.attack_from_to);
        TextView honor = (TextView) viewGroup.findViewById(R.id.honor_amount);
        TextView points = (TextView) viewGroup.findViewById(R.id.points_amount);
        TextView militaryPoints = (TextView) viewGroup.findViewById(R.id.military_points_amount);
        TextView supplyTrain = (TextView) viewGroup.findViewById(R.id.supply_train_amount);
        int resultColor;
        if (isAttacker) {
            attackFromTo.setText(getString(R.string.military_report_attack_from, player.getLocation()));
            resultColor = model.isAttackerWinner ? R.color.RalleNexGreen : R.color.RalleNexRed;
        } else {
            attackFromTo.setText(getString(R.string.military_report_attack_to, player.getLocation()));
            resultColor = model.isAttackerWinner ? R.color.RalleNexRed : R.color.RalleNexGreen;
        }
        colorHolder.setBackgroundColor(getResources().getColor(resultColor));
        honor.setText(NumberFormatter.formatObject(player.getHonor()));
        points.setText(NumberFormatter.formatObject(player.getPoints()));
        militaryPoints.setText(NumberFormatter.formatObject(player.getMilitaryPoints()));
        supplyTrain.setText(NumberFormatter.formatObject(player.getSupplyTrain()));
    }

    /**
     * Fills one side's player panel. The name falls back to the location for nomad camps and for
     * names starting with "NPC". A non-empty nomad avatar is decoded from a local path under the
     * asset root; an IOException is only printed and leaves the avatar unset. Other avatars are
     * loaded from their URL at the dimension size. The name becomes a link only when userId is
     * positive. A missing alliance name or an alliance id of 0 hides the alliance group and shows
     * the nomad type label when nomadType is positive.
     */
    private void fillPlayerData(ViewGroup viewGroup, RalleNexPlayerItem player, boolean isAttacker) {
        TextView battleSide = (TextView) viewGroup.findViewById(R.id.player_id);
        URLImageView avatarImageView = (URLImageView) viewGroup.findViewById(R.id.avatar);
        TextView playerName = (TextView) viewGroup.findViewById(R.id.name);
        View nameColor = viewGroup.findViewById(R.id.name_color);
        TextView allianceName = (TextView) viewGroup.findViewById(R.id.alliance_name);
        ViewGroup allianceGroup = (ViewGroup) viewGroup.findViewById(R.id.alliance_group);
        TextView nomadType = (TextView) viewGroup.findViewById(R.id.nomad_type);
        if (player.getNomadCampName() != null && !player.getNomadCampName().equals("")) {
            playerName.setText(player.getLocation());
        } else if (player.getName() != null && player.getName().startsWith("NPC")) {
            playerName.setText(player.getLocation());
        } else {
            playerName.setText(player.getName());
        }
        avatarImageView.setScaleTypeForReal(ImageView.ScaleType.FIT_XY);
        if (player.getNomadAvatar() != null && !player.getNomadAvatar().equals("")) {
            try {
                String resPath = ImageUtil.getMeldeNorRootPath();
                String path = String.format("%s%s", resPath, player.getNomadAvatar());
                Bitmap bitmap = BitmapLoader.decodeBitmap(path, 320, null, false);
                avatarImageView.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String avatarUrl = player.getAvatarUrl();
            int avatarSize = getResources().getDimensionPixelSize(R.dimen.military_report_avatar_size);
            avatarImageView.loadImageSized(avatarUrl, avatarSize, avatarSize, getActivity());
        }
        if (player.getUserId() > 0) {
            // The tag stores the user id that playerClickListener unboxes when the name is tapped.
            playerName.setTag(player.getUserId());
            ViewUtils.makeWhiteLink(getActivity(), playerName, playerClickListener, R.color.TextColorWhite);
        }
        if (player.getAlliance() == null || player.getAlliance().equals("") || player.getAllianceId() == 0) {
            if (player.getNomadType() > 0) {
                String nomadTypeStr = ViewUtils.getNomadCampName(player.getNomadType(), getActivity());
                int color = ViewUtils.getNomadCampColor(player.getNomadType(), getActivity());
                nomadType.setTextColor(color);
                nomadType.setText(nomadTypeStr);
                nomadType.setVisibility(View.VISIBLE);
            }
            allianceGroup.setVisibility(View.GONE);
        } else {
            allianceName.setText(player.getAlliance());
            // The tag stores the alliance id that playerClickListener reads when the alliance name
            // is tapped.
            allianceName.setTag(player.getAllianceId());
            ViewUtils.setClickableStyle(getActivity(), allianceName, playerClickListener, false);
            allianceGroup.setVisibility(View.VISIBLE);
        }
        int playerColor;
        if (isAttacker) {
            battleSide.setText(R.string.military_report_attacker);
            playerColor = model.isAttackerWinner ? R.drawable.green : R.drawable.red;
        } else {
            battleSide.setText(R.string.military_report_defender);
            playerColor = model.isAttackerWinner ? R.drawable.red : R.drawable.green;
        }
        nameColor.setBackgroundResource(playerColor);
    }

    /**
     * The id given here is the key onClick switches on: 1 is protection, 2 is capitulate and 3 is
     * simulate. Ids must therefore stay distinct among the footer buttons.
     */
    private Button createButton(int id, int stringId) {
        Button button = new IOButton(getActivity());
        button.setText(stringId);
        button.setId(id);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Handles taps on a player name or alliance name. The view's tag is unboxed to the id that
     * fillPlayerData stored, and the view id decides whether a player or an alliance is opened. An
     * alliance is opened only for a positive id.
     */
    private ViewClickListener playerClickListener = new ViewClickListener() {
        
        @Override
        public void onInnerClick(View v) {
            playSoundFx();
            int id = (int) v.getTag();
            switch (v.getId()) {
            case R.id.name:
                controller.openPlayer(id);
                break;
            case R.id.alliance_name:
                if (id > 0) {
                    controller.openAlliance(id);
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        playSoundFx();
        switch (v.getId()) {
            // Protection needs confirmation: only viewId 111 calls activateProtection with the
            // current params. Closing the dialog by any button calls onTabStarted.
            case 1:
                ConfigurableDialog dialog = DialogFactory.createConfirmationDialog(R.string.military_report_beginner_protection,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                                switch (viewId) {
                                    case 111 :
                                        controller.activateProtection(params);
                                        break;
                                    default :
                                        break;
                                }
                            }
                        });
                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        onTabStarted();
                    }
                });
                dialog.show(getFragmentManager(), "RalleNexResultView");
                break;
            case 2:
                String msgStr = getStringRes(R.string.taldarel_confirm_msg);
                // The attacker's name fills the message. Confirming arrives at onDialogPrimary.
                String confirmMsg = String.format(msgStr, model.attacker.name);
                showConfirmationMessage(confirmMsg);
                break;
            case 3:
                // Bundle.getInt yields 0 when the key is absent.
                int reportId = params.getInt("military_report_id");
                // Only the presence of the simulation_battle key matters here, not its value. When
                // it is present, the report id is copied under report_id and the view closes if
                // idle instead of loading the simulator.
                if (params.containsKey("simulation_battle")) {
                    params.putInt("report_id", reportId);
                    closeViewIfIdle();
                } else {
                    controller.loadSimulator(reportId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDialogPrimary(ConfigurableDialog dialog) {
        // Taldarel always targets the attacker's userId.
        controller.capitulate(model.attacker.userId);
    }

    /**
     * Hides the loading state, shows any messages and merges the returned bundle into params,
     * which must already exist. It then dispatches on the result type: alliance data opens an
     * alliance dialog that resumes the tab via onTabStarted when closed, and player data opens a
     * player dialog. Otherwise, if params now holds military_report_id, the report is reloaded.
     * Because the merge happens first, an id arriving in param alone is enough to trigger the
     * reload.
     */
    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {
        hideLoading();
        showModelMessages((BaseEntity) update);
        params.putAll(param);
        if (update instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) update;
            // Each dialog gets a new controller from the factory, with the host activity as its
            // callback; this local variable shadows the fragment's controller field.
            WeldaTecController controller = (WeldaTecController) ControllerFactory.createController(AllianceDialog.class);
            controller.setCallback((Controller.ControllerCallback) getActivity());
            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(AllianceDialog.class, entity, controller, param, null);
            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            dialog.show(getFragmentManager(), "playerDialog");
        } else if (update instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) update;
            PlayerProfileController controller = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
            controller.setCallback((Controller.ControllerCallback) getActivity());
            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(PlayerDialog.class, entity, controller, param, null);
            dialog.show(getFragmentManager(), "playerDialog");
        }else if(params.containsKey("military_report_id")) {
            int reportId = params.getInt("military_report_id");
            controller.loadRalleNex(reportId);
        }
    }
}
