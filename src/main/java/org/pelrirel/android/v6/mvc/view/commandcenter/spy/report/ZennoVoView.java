/*
 * Shows one espionage report about a target holding and turns taps on it into server requests.
 * onChildLayoutReady must run first: it binds every widget, builds the grid adapters, inflates the
 * footer and registers this view as the controller's update listener. onRefreshUi then redraws the
 * whole screen from the model, using getReportType to pick which rows appear. onClick disables the
 * layout and starts an async request. onResult gets the answer and shows a ranking dialog, closes
 * the view, reloads the report or turns the layout back on. DefenceFacility and its adapter feed
 * the defence grid, and BonusEspionagePackIcons maps pack ids to drawables.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.chat.ui.RankingPlayersDialog;
import ranking.RankingAlliancesDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import commandcenter2.GameController;
import commandcenter2.ZennoVoCallback;
import commandcenter2.UserIdCallback;
import commandcenter2.AllianceIdCallback;
import commandcenter2.PlainResultCallback;
import commandcenter2.ControllerBundleCallback;
import commandcenter2.ArgumentsForwardingCallback;
import commandcenter2.DrariZoTabCallback;
import commandcenter2.AttackCallback;

import app.map.holdings.HoldingsController;

import app.mvc.model.Presenter;

import app.ranking.callbacks.RankingBase;
import app.ranking.callbacks.RankingSubcontroller;

import app.mvc.view.TabChildFragment;

import app.bonus.ZennoVoInviteListener;
import app.bonus.ZennoVoUnitAdapter;
import app.bonus.SpyUnitInfo;

import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.UnitRequirementInfoDialog;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.custom.view.zennoVo.BonusEspionageSection;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyFooterLevelsView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * A tab child fragment with a ZennoVoEntity model and a GameController controller. It is the click
 * listener for its own buttons, the name label and the unit cells. It is also the holdings result
 * listener set on the controller, so the answers to requests it starts come back through onResult.
 */
public class ZennoVoView extends TabChildFragment<ZennoVoEntity, GameController> implements HoldingsController.HoldingsResultListener, View.OnClickListener {

    /**
     * All the widget fields below are assigned in onChildLayoutReady and stay null until then, so
     * onRefreshUi and onClick depend on that method having run.
     */
    public ColonTextView nameTitle;
    public TextView nameText;
    public ColonTextView netPointsTitle;
    public TextView netPointsText;
    public TextView provinceName;
    public LinearLayout statusGroup;
    public ColonTextView typeTitle;
    public TextView typeText;
    public TextView distanceText;
    public ColonTextView populationTitle;
    public TextView populationText;
    /**
     * This placeholder view is hidden only on alliance reports. No other branch makes it visible
     * again.
     */
    public View dummyText;
    public ColonTextView dateTitle;
    public TextView dateText;
    public ColonTextView levelTitle;
    public TextView levelText;
    public ProgressBar npcProgressBar;
    public TextView npcNextLevel;
    public TextView npcProgressInfo;
    public ColonTextView fortressTitle;
    public TextView fortressText;
    public View resGroup;
    public ImageView chestImage;
    public TextView woodText;
    public TextView stoneText;
    public TextView ironText;
    public TextView goldText;
    public View resDivider;
    public TextView barbariansPopulationText;
    public View defenceTitle;
    public RecyclerView defenceRecycler;
    /**
     * This adapter gets a new facility list on every refresh rather than being changed in place.
     */
    public DefenceFacilityAdapter defenceAdapter;
    public View garrisonTitle;
    public RecyclerView garrisonRecycler;
    public ZennoVoUnitAdapter garrisonAdapter;
    public View fieldArmyTitle;
    public RecyclerView fieldArmyRecycler;
    public ZennoVoUnitAdapter fieldArmyAdapter;
    public BonusEspionageSection moraleSection;
    public BonusEspionageSection militaryItemsSection;
    public BonusEspionageSection lorleZoSection;
    public BonusEspionageSection militaryResearchSection;
    public ConstraintLayout formationLayout;
    public TextView formationValue;
    public Button missionsButton;
    public TextView emptyPacksText;
    public View simulatorGroup;
    public IOButton spyButton;
    public IOButton retreatButton;
    public SpyFooterLevelsView footerLevelsView;

    /**
     * Left margin in pixels for each status icon, read from the dp7 dimension in
     * onChildLayoutReady. Before that it keeps the int default 0, so icons added earlier would sit
     * with no gap.
     */
    public int iconMarginPx;

    /**
     * Comes from the "in_espionage_history_log" bundle flag and stays false when there are no
     * params. When true, each refresh hides the footer spy and retreat buttons, but the attack
     * button stays.
     */
    public boolean inEspionageHistoryLog;

    /**
     * Rebuilds the screen from the current model in a fixed order: name row, status icons,
     * per-type detail rows, date, resources, defences, garrison, field army, bonus packs,
     * simulator, footer buttons and levels. The resource, defence, garrison, field army, date and
     * simulator blocks set their views visible in one branch and gone or invisible in the other,
     * so a later refresh with different data hides rows that earlier data showed.
     */
    @Override
    public final void onRefreshUi() {

        // getReportType returns 2 when the model or its holding is null, so in that case the name
        // row takes the player branch.
        int type = getReportType();

        // Player reports show the user's name and points, alliance reports the alliance's. Every
        // other type removes both label pairs. Only the first two types make the name look
        // clickable, which is what lets a tap reach the R.id.name branch of onClick.
        if (type == 2) { // Player holding
            nameTitle.setText(R.string.command_center_send_spies_name_lbl);
            nameText.setText(model.getUserName());
            // This view is passed as the click listener. The final argument is true for players
            // and false for alliances, and the rest of the name styling is left to ViewUtils.
            ViewUtils.setClickableStyle(nameText.getContext(), nameText, this, true);
            netPointsText.setText(NumberUtils.wholeFormat.format(model.getUserPoints()));
        } else if (type == 1) { // Alliance Holding
            nameTitle.setText(R.string.command_center_counter_espionage_alliance);
            nameText.setText(model.getAllianceName());
            ViewUtils.setClickableStyle(nameText.getContext(), nameText, this, false);
            netPointsText.setText(NumberUtils.wholeFormat.format(model.getAlliancePoints()));
        } else {
            nameTitle.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            netPointsTitle.setVisibility(View.GONE);
            netPointsText.setVisibility(View.GONE);
        }

        // When the holding is null, the status icon row below is left empty.
        ZennoVoEntity.HoldingReportItem holding = model.getHolding();

        // Province Name and Icons
        statusGroup.removeAllViews();
        // The icon row was cleared just before, so each refresh rebuilds it from scratch instead
        // of adding to the icons of the last one.
        if (holding != null) {
            // A holding of type 8 gets no icons at all, not even the capital marker.
            if (!(holding.getHoldingType() == 8)) {
                // Icons go in left to right in this order: capital, terrain, pillaged, boxed,
                // castle destroyed. Each one is added through addIcon with the same left margin.
                if (holding.isCapital()) {
                    addIcon(R.drawable.img_province_capital);
                }

                int terrainType = holding.getTerrainType();
                // A negative terrain type adds no terrain icon. The values 0 to 6 pick matching
                // drawables; for example, terrainType 3 selects img_province_type_3.
                if (terrainType >= 0) {
                    int typeImgRes = -1;
                    switch (terrainType) {
                        case 0:
                            typeImgRes = R.drawable.img_province_type_0;
                            break;
                        case 1:
                            typeImgRes = R.drawable.img_province_type_1;
                            break;
                        case 2:
                            typeImgRes = R.drawable.img_province_type_2;
                            break;
                        case 3:
                            typeImgRes = R.drawable.img_province_type_3;
                            break;
                        case 4:
                            typeImgRes = R.drawable.img_province_type_4;
                            break;
                        case 5:
                            typeImgRes = R.drawable.img_province_type_5;
                            break;
                        case 6:
                            typeImgRes = R.drawable.img_province_type_6;
                            break;
                    }
                    addIcon(typeImgRes);
                }
                if (holding.isPillaged()) {
                    addIcon(R.drawable.img_province_pillaged);
                }
                if (holding.isBoxed()) {
                    addIcon(R.drawable.img_province_boxed);
                }
                if (holding.isCastleDestroyed()) {
                    addIcon(R.drawable.img_province_destroyed);
                }
            }
        }

        // Each report type fills the province name, distance, population, date, type and level
        // rows in its own way. Types outside 1 to 4 fall to the final branch, which blanks the
        // texts.
        if (type == 2) { // Player holding
            provinceName.setText(holding.getName());
            distanceText.setText(NumberUtils.wholeFormat.format(holding.getDistance()));
            // A player population of zero or less hides the row with INVISIBLE, which keeps its
            // space in the layout. The alliance and barbarian branches use GONE, which removes the
            // space.
            if (holding.getPopulation() > 0) {
                populationText.setText(NumberUtils.wholeFormat.format(holding.getPopulation()));
                populationTitle.setVisibility(View.VISIBLE);
                populationText.setVisibility(View.VISIBLE);
            } else {
                populationTitle.setVisibility(View.INVISIBLE);
                populationText.setVisibility(View.INVISIBLE);
            }
            dateText.setText(model.getReportDate());
            typeTitle.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
            showFortress(holding.getFortessLevel());
        } else if (type == 1) { // Alliance Holding
            provinceName.setText(holding.getName());
            distanceText.setText(NumberUtils.wholeFormat.format(holding.getDistance()));
            populationTitle.setVisibility(View.GONE);
            populationText.setVisibility(View.GONE);
            dateText.setText(model.getReportDate());
            dummyText.setVisibility(View.GONE);
            typeTitle.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
            showFortress(holding.getFortessLevel());
        } else if (type == 4) { // Barbarians Holding
            provinceName.setText(holding.getName());
            distanceText.setText(NumberUtils.wholeFormat.format(holding.getDistance()));
            populationTitle.setVisibility(View.GONE);
            populationText.setVisibility(View.GONE);
            dateText.setText(model.getReportDate());
            int drawableResourceId = ViewUtils.getNomadCampColor(model.getBarbarianType(), getContext());
            String nomadName = ViewUtils.getNomadCampName(model.getBarbarianType(), getContext());
            typeText.setTextColor(drawableResourceId);
            typeText.setText(nomadName);

            int level = model.getLevel();
            levelTitle.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(LocaleManager.formatLocalized("%d", level));
        } else if (type == 3) { // NPC Holding
            provinceName.setText(holding.getName());
            distanceText.setText(NumberUtils.wholeFormat.format(holding.getDistance()));
            populationText.setText(NumberUtils.wholeFormat.format(holding.getPopulation()));
            dateText.setText(model.getReportDate());
            typeTitle.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);

            int level = model.getLevel();
            levelTitle.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(LocaleManager.formatLocalized("%d", level));

            showFortress(holding.getFortessLevel());

            // The growth widgets appear only when growth data exists and its growthRate is
            // non-zero. The bar runs from 0 to growthLimit and sits at growthStep. For example,
            // growthStep 3 and growthLimit 10 fill the bar to 30% and, in a left-to-right locale,
            // give the text "3/10" followed by the label.
            ZennoVoEntity.NpcGrowthData context = model.getNpcGrowthData();
            if (context != null && context.growthRate != 0) {

                npcProgressBar.setVisibility(View.VISIBLE);
                npcNextLevel.setVisibility(View.VISIBLE);
                npcProgressInfo.setVisibility(View.VISIBLE);

                npcProgressBar.setMax(context.growthLimit);
                npcProgressBar.setProgress(context.growthStep);

                int progress = context.growthStep;
                int max = context.growthLimit;
                boolean isRtl = LocaleManager.isRtl;
                String npcAttacksInfo = getString(R.string.npc_attacks_info);
                if (isRtl) {
                    // isolate the label so it stays before the counter in right-to-left text
                    npcProgressInfo.setText(LocaleManager.formatLocalized("\u202D\u2067" + "%s" + "\u2069 %d/%d", npcAttacksInfo, progress, max));
                } else {
                    npcProgressInfo.setText(LocaleManager.formatLocalized("%d/%d %s", progress, max, npcAttacksInfo));
                }

                // The next-level label shows the raw growthRate as a localized integer.
                npcNextLevel.setText(LocaleManager.formatLocalized("%d", context.growthRate));

            }
        } else {
            // Unknown report types get empty text in the province, distance and date rows, and
            // their population and type rows are removed.
            provinceName.setText("");
            distanceText.setText("");
            populationTitle.setVisibility(View.GONE);
            populationText.setVisibility(View.GONE);
            dateText.setText("");
            typeTitle.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
        }

        // Date
        if (model.getReportDate() == null || model.getReportDate().equals("")) {
            // A null or empty date hides both date views with INVISIBLE. This runs after the type
            // branches, so it overrides any date text they set.
            dateText.setVisibility(View.INVISIBLE);
            dateTitle.setVisibility(View.INVISIBLE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateTitle.setVisibility(View.VISIBLE);
        }

        // Resources
        ZennoVoEntity.Resources resources = model.getHolding().getResources();
        // The resource block appears only when the holding has resources. Amounts go through
        // NumberUtils.formatAbbreviated, while the extra population line uses the whole-number
        // format with the localized label in front.
        if (resources != null) {
            resGroup.setVisibility(View.VISIBLE);
            // Only barbarian reports show the closed chest image, which IconResources looks up
            // from the holding's chest category id.
            if (type == 4) {
                int chestId = model.getHolding().getChestCategoryId();
                chestImage.setImageResource(IconResources.getClosedChestCategoryIcon(chestId));
                chestImage.setVisibility(View.VISIBLE);
            } else {
                chestImage.setVisibility(View.GONE);
            }
            woodText.setText(NumberUtils.formatAbbreviated(resources.getWood()));
            stoneText.setText(NumberUtils.formatAbbreviated(resources.getStone()));
            ironText.setText(NumberUtils.formatAbbreviated(resources.getIron()));
            goldText.setText(NumberUtils.formatAbbreviated(resources.getGold()));

            int nomadPopulation = resources.getPopulation();
            // A resource population of zero or less hides both the divider and the population
            // line, so a holding without people shows only the four amounts.
            if (nomadPopulation > 0) {
                resDivider.setVisibility(View.VISIBLE);
                barbariansPopulationText.setVisibility(View.VISIBLE);
                barbariansPopulationText.setText(LocaleManager.formatLocalized("%s: %s", getString(R.string.population), NumberUtils.wholeFormat.format(nomadPopulation)));
            } else {
                resDivider.setVisibility(View.GONE);
                barbariansPopulationText.setVisibility(View.GONE);
            }
        } else {
            resGroup.setVisibility(View.GONE);
        }

        // Defence facilities
        ArrayList<DefenceFacility> defenceArray = null;
        // Facilities are added in a fixed order: curtain wall, moat, towers, rampart, military
        // camp, field fortifications. Only levels above zero are added. The middle constructor
        // argument is the image id passed to BitmapLoader.loadDevelopmentImage. For example, wall
        // 5, moat 0 and towers 2 give two cells: wall level 5, then towers level 2.
        ZennoVoEntity.DefensiveFacilities facilities = model.getHolding().getDefensiveFacilities();
        if (facilities != null) {
            int moat = facilities.getMoatLevel();
            int towers = facilities.getTowersLevel();
            int wall = facilities.getCurtainWallLevel();
            int rampart = facilities.getRampartLevel();
            int militaryCamp = facilities.getMilitaryCampLevel();
            int fieldFortifications = facilities.getFieldFortificationLevel();

            defenceArray = new ArrayList<DefenceFacility>();
            if (wall > 0) {
                defenceArray.add(new DefenceFacility(wall, 30, R.string.command_center_deployment_curtain_wall));
            }
            if (moat > 0) {
                defenceArray.add(new DefenceFacility(moat, 29, R.string.command_center_deployment_moat));
            }
            if (towers > 0) {
                defenceArray.add(new DefenceFacility(towers, 28, R.string.command_center_deployment_towers));
            }
            if (rampart > 0) {
                defenceArray.add(new DefenceFacility(rampart, 33, R.string.rampart));
            }
            if (militaryCamp > 0) {
                defenceArray.add(new DefenceFacility(militaryCamp, 34, R.string.military_camp));
            }
            if (fieldFortifications > 0) {
                defenceArray.add(new DefenceFacility(fieldFortifications, 81, R.string.field_fortifications));
            }
        }

        // The section is hidden both when the holding has no facility data and when every level is
        // zero, because both leave the list null or empty. The adapter's list is replaced and
        // fully rebound.
        if (defenceArray != null && defenceArray.size() > 0) {
            defenceTitle.setVisibility(View.VISIBLE);
            defenceRecycler.setVisibility(View.VISIBLE);
            defenceAdapter.facilities = defenceArray;
            defenceAdapter.notifyDataSetChanged();
        } else {
            defenceTitle.setVisibility(View.GONE);
            defenceRecycler.setVisibility(View.GONE);
        }

        // Garrison
        ZennoVoEntity.ArmyItem[] garrison = model.getHolding().getGarrison();
        // The garrison array is handed to its adapter as it is. A null or zero-length array hides
        // the title and the grid.
        if (garrison != null && garrison.length > 0) {
            garrisonTitle.setVisibility(View.VISIBLE);
            garrisonRecycler.setVisibility(View.VISIBLE);
            garrisonAdapter.units = garrison;
            garrisonAdapter.notifyDataSetChanged();
        } else {
            garrisonTitle.setVisibility(View.GONE);
            garrisonRecycler.setVisibility(View.GONE);
        }

        // Field Army
        ZennoVoEntity.ArmyItem[] fieldArmy = model.getHolding().getFieldArmy();
        // The field army works like the garrison, using its own adapter and views.
        if (fieldArmy != null && fieldArmy.length > 0) {
            fieldArmyTitle.setVisibility(View.VISIBLE);
            fieldArmyRecycler.setVisibility(View.VISIBLE);
            fieldArmyAdapter.units = fieldArmy;
            fieldArmyAdapter.notifyDataSetChanged();
        } else {
            fieldArmyTitle.setVisibility(View.GONE);
            fieldArmyRecycler.setVisibility(View.GONE);
        }
        // The bonus container is looked up through getView() on every refresh, so this needs the
        // fragment's view to exist.
        final ConstraintLayout bonusEspionage = getView().findViewById(R.id.bonus_espionage_pack_section);
        BonusEspionagePack[] moraleSpecialResourcesWonders = model.getMoraleSpecResWonders();
        ImperialItem[] militaryItems = model.getMilitaryItems();
        IBonusEspionage[] allianceAndPremium = model.getLorleZoSanctuaryBonus();
        BonusEspionagePack[] militaryResearches = model.getMilitaryResearchAndPremium();
        // One non-null array is enough to count as having packs. A non-null but empty array still
        // counts, and its section is shown with no items.
        boolean hasPacksToDisplay = moraleSpecialResourcesWonders != null
                || militaryItems != null
                || allianceAndPremium != null
                || militaryResearches != null;
        // Everything in the bonus area depends on hasLorleZo. When it is false, only the container
        // is hidden and none of the views inside it are changed.
        if (model.hasLorleZo()) {
            bonusEspionage.setVisibility(View.VISIBLE);
            if (hasPacksToDisplay) {
                emptyPacksText.setVisibility(View.GONE);
                // Each of the four pack sections copies its array into a new list typed as
                // IBonusEspionage, because setItems takes that common element type. A null array
                // hides just that section.
                if (moraleSpecialResourcesWonders != null) {
                    moraleSection.setVisibility(View.VISIBLE);
                    ArrayList<IBonusEspionage> packs = new ArrayList<>();
                    Collections.addAll(packs, moraleSpecialResourcesWonders);
                    moraleSection.setItems(packs);
                } else {
                    moraleSection.setVisibility(View.GONE);
                }
                if (militaryItems != null) {
                    militaryItemsSection.setVisibility(View.VISIBLE);
                    ArrayList<IBonusEspionage> packs = new ArrayList<>();
                    Collections.addAll(packs, militaryItems);
                    militaryItemsSection.setItems(packs);
                } else {
                    militaryItemsSection.setVisibility(View.GONE);
                }
                if (allianceAndPremium != null) {
                    lorleZoSection.setVisibility(View.VISIBLE);
                    ArrayList<IBonusEspionage> packs = new ArrayList<>();
                    Collections.addAll(packs, allianceAndPremium);
                    lorleZoSection.setItems(packs);
                } else {
                    lorleZoSection.setVisibility(View.GONE);
                }
                if (militaryResearches != null) {
                    militaryResearchSection.setVisibility(View.VISIBLE);
                    ArrayList<IBonusEspionage> packs = new ArrayList<>();
                    Collections.addAll(packs, militaryResearches);
                    militaryResearchSection.setItems(packs);
                } else {
                    militaryResearchSection.setVisibility(View.GONE);
                }

            } else {
                // When no pack array exists, a message replaces the sections. Its placeholder is
                // filled with one of two titles, picked from PelriRelV6App.sessionActive at the
                // time of this refresh.
                emptyPacksText.setVisibility(View.VISIBLE);
                String lorleZoTitle = PelriRelV6App.sessionActive
                        ? getStringRes(R.string.title_alliance_premium)
                        : getStringRes(R.string.alliance_subscription);
                emptyPacksText.setText(String.format(getStringRes(R.string.bonus_espionage_info_msg),
                        lorleZoTitle));
            }
            // The missions button follows the model's flag. A tap on it goes to the missions_btn
            // branch of onClick.
            if (model.isCanShowMissions()) {
                missionsButton.setVisibility(View.VISIBLE);
            } else missionsButton.setVisibility(View.GONE);

            // The formation row appears only when the model has a formation, and then shows that
            // formation's text.
            if (model.getFormation() != null) {
                formationLayout.setVisibility(View.VISIBLE);
                formationValue.setText(model.getFormation().text);
            } else formationLayout.setVisibility(View.GONE);
        } else bonusEspionage.setVisibility(View.GONE);

        // The simulator buttons are shown or hidden as a group. onClick checks canSimulate again
        // before it sends a request.
        if (canSimulate()) {
            simulatorGroup.setVisibility(View.VISIBLE);
        } else {
            simulatorGroup.setVisibility(View.GONE);
        }

        // A report opened from the espionage history log cannot be spied again or retreated from.
        // The footer attack button is never hidden.
        if (inEspionageHistoryLog) {
            retreatButton.setVisibility(View.GONE);
            spyButton.setVisibility(View.GONE);
        } else {
            retreatButton.setVisibility(View.VISIBLE);
            spyButton.setVisibility(View.VISIBLE);
        }

        // The footer shows three espionage levels from the model: own, emperor and alliance.
        footerLevelsView.setLevels(model.getEspionageLevelOwn(),
                model.getEspionageLevelEmperor(),
                model.getEspionageLevelAlliance());
    }

    /**
     * Always false: this view never reports itself as a settlement view.
     */
    @Override
    public final boolean isSettlementView() {
        return false;
    }

    /**
     * Binds every widget and builds the adapters and the footer, once per layout. Registering as
     * the controller's update listener first lets the results of the requests started in onClick
     * reach onResult.
     */
    @Override
    public final void onChildLayoutReady(View view) {

        controller.updateListener = this;

        // The flag is read from this.params when this method runs, so later changes to the bundle
        // don't affect it until the layout is built again.
        BaseBundle params = this.params;
        if (params != null) {
            inEspionageHistoryLog = params.getBoolean("in_espionage_history_log", false);
        }

        nameTitle = view.findViewById(R.id.name_title);
        nameText = view.findViewById(R.id.name);
        netPointsTitle = view.findViewById(R.id.net_points_title);
        netPointsText = view.findViewById(R.id.net_points);
        provinceName = view.findViewById(R.id.province_name);
        statusGroup = view.findViewById(R.id.status_group);
        typeTitle = view.findViewById(R.id.type_title);
        typeText = view.findViewById(R.id.type);
        // The distance title is only looked up and is not kept in a field, so no code here changes
        // it later.
        ColonTextView distanceTitle = view.findViewById(R.id.distance_title);
        distanceText = view.findViewById(R.id.distance);
        populationTitle = view.findViewById(R.id.population_title);
        populationText = view.findViewById(R.id.population);
        dummyText = view.findViewById(R.id.dummy_text);
        dateTitle = view.findViewById(R.id.date_title);
        dateText = view.findViewById(R.id.date);
        levelTitle = view.findViewById(R.id.level_title);
        levelText = view.findViewById(R.id.level);
        npcProgressBar = view.findViewById(R.id.npc_progress_bar);
        npcNextLevel = view.findViewById(R.id.npc_next_level);
        npcProgressInfo = view.findViewById(R.id.npc_progress_info);
        fortressTitle = view.findViewById(R.id.fortress_title);
        fortressText = view.findViewById(R.id.fortress);

        resGroup = view.findViewById(R.id.res_group);
        chestImage = view.findViewById(R.id.chest);
        woodText = view.findViewById(R.id.wood);
        stoneText = view.findViewById(R.id.stone);
        ironText = view.findViewById(R.id.iron);
        goldText = view.findViewById(R.id.gold);
        resDivider = view.findViewById(R.id.res_div);
        barbariansPopulationText = view.findViewById(R.id.population_barbarians);

        defenceTitle = view.findViewById(R.id.defence_title);
        defenceRecycler = view.findViewById(R.id.defence_recycler);
        defenceRecycler.setNestedScrollingEnabled(true);
        // All three unit and defence grids use a four-column vertical RTLGridLayoutManager with
        // nested scrolling enabled.
        defenceRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        defenceAdapter = new DefenceFacilityAdapter();
        defenceRecycler.setAdapter(defenceAdapter);

        garrisonTitle = view.findViewById(R.id.garison_title);
        garrisonRecycler = view.findViewById(R.id.garison_recycler);
        garrisonRecycler.setNestedScrollingEnabled(true);
        garrisonRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        // The unit adapters get this view so their cells can send taps to onClick.
        garrisonAdapter = new ZennoVoUnitAdapter(this);
        garrisonRecycler.setAdapter(garrisonAdapter);

        fieldArmyTitle = view.findViewById(R.id.field_army_title);
        fieldArmyRecycler = view.findViewById(R.id.field_army_recycler);
        fieldArmyRecycler.setNestedScrollingEnabled(true);
        fieldArmyRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        fieldArmyAdapter = new ZennoVoUnitAdapter(this);
        fieldArmyRecycler.setAdapter(fieldArmyAdapter);
        // The bonus section title and the four section titles are set once here, not on each
        // refresh.
        TextView bonusEspTitleText = view.findViewById(R.id.bonus_espionage_title);
        bonusEspTitleText.setText(getStringRes(R.string.bonus_espionage_pack));
        moraleSection = view.findViewById(R.id.morale_spec_resources_wonders_section);
        // Each bonus section gets its own ZennoVoAdapter tied to this view.
        moraleSection.setAdapter(new ZennoVoAdapter(this));
        moraleSection.setTitle(getStringRes(R.string.morale_special_resources_and_wonders_title));
        militaryItemsSection = view.findViewById(R.id.military_items_section);
        militaryItemsSection.setAdapter(new ZennoVoAdapter(this));
        militaryItemsSection.setTitle(getStringRes(R.string.military_items_title));
        lorleZoSection = view.findViewById(R.id.alliance_premium_sanctuary_section);
        lorleZoSection.setAdapter(new ZennoVoAdapter(this));
        // This title is picked from sessionActive only when the layout is built. The empty-pack
        // message, by contrast, picks its title again on each refresh.
        String title = PelriRelV6App.sessionActive ? getStringRes(R.string.alliance_premium_and_sanctuary_bonus_title) : getStringRes(R.string.alliance_subscription_and_alliance_development_title);
        lorleZoSection.setTitle(title);
        militaryResearchSection = view.findViewById(R.id.military_researches_premium_section);
        militaryResearchSection.setAdapter(new ZennoVoAdapter(this));
        militaryResearchSection.setTitle(getStringRes(R.string.military_researches_and_premium_title));
        formationLayout = view.findViewById(R.id.spy_report_formation_layout);
        // The value label is searched for inside the formation layout, not in the whole view.
        formationValue = formationLayout.findViewById(R.id.bonus_formation_value);
        missionsButton = view.findViewById(R.id.missions_btn);
        missionsButton.setText(getStringRes(R.string.alliance_members_missions));
        missionsButton.setOnClickListener(this);
        emptyPacksText = view.findViewById(R.id.empty_packs_section);
        simulatorGroup = view.findViewById(R.id.simulator_group);
        IOButton simAttacker = view.findViewById(R.id.sim_attacker);
        simAttacker.setOnClickListener(this);
        IOButton simDefender = view.findViewById(R.id.sim_defender);
        simDefender.setOnClickListener(this);

        // The dp7 dimension resource is converted to pixels for the current screen density, and
        // addIcon uses it for the left margin of each icon.
        iconMarginPx = getResources().getDimensionPixelSize(R.dimen.dp7);

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // The footer row is inflated with baseViewFooter as its parent but not attached, so it
        // gets that parent's layout parameters and is added explicitly further down. The footer's
        // top divider gets zero margins.
        View v = inflater.inflate(R.layout.footer_spy_report, baseViewFooter, false);
        ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);

        // The footer levels view and the attack, spy and retreat buttons live in the inflated
        // footer, not in the main layout. Only the spy and retreat buttons are kept in fields,
        // because they are the ones refreshes may hide.
        footerLevelsView = v.findViewById(R.id.spy_footer_levels);

        IOButton attackButton = v.findViewById(R.id.spy_report_attack_button);
        attackButton.setOnClickListener(this);
        spyButton = v.findViewById(R.id.spy_report_spy_button);
        spyButton.setOnClickListener(this);
        retreatButton = v.findViewById(R.id.spy_report_retreat_button);
        retreatButton.setOnClickListener(this);

        // The footer is added to its container first and then shown.
        baseViewFooter.addView(v);
        showFooter();
    }

    /**
     * Creates a new ImageView for the given drawable, with wrap-content size and a left margin of
     * iconMarginPx, and appends it at the end of the status row. The row has to be cleared before
     * a new set of icons is added.
     */
    public final void addIcon(@DrawableRes int resId) {
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        marginParams.setMargins(iconMarginPx, 0, 0, 0);
        statusGroup.addView(imageView, marginParams);
    }

    /**
     * Starts at 2 and replaces it only when both the model and its holding exist, by passing the
     * holding type to RealmArchiveEspionageHelpers.espionageTargetKind. The rest of the class
     * treats 1 as alliance, 2 as player, 3 as NPC and 4 as barbarians.
     */
    public final int getReportType() {
        int type = 2;
        if (model != null) {
            if (model.getHolding() != null) {
                type = RealmArchiveEspionageHelpers.espionageTargetKind(model.getHolding().getHoldingType());
            }
        }
        return type;
    }

    /**
     * Shows the fortress label and value and writes the level as a localized integer. Nothing in
     * this class hides these views again, so they stay as the layout left them on report types
     * that never call this.
     */
    public final void showFortress(int fortessLevel) {
        fortressTitle.setVisibility(View.VISIBLE);
        fortressText.setVisibility(View.VISIBLE);
        fortressText.setText(LocaleManager.formatLocalized("%d", fortessLevel));
    }

    /**
     * Runs the base handling first. A "skip_view" key then closes the view, and the key is removed
     * before closing, so the same bundle applied again does not close the view a second time.
     */
    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        if (params != null && params.containsKey("skip_view")) {
            params.remove("skip_view");
            closeView();
        }
    }

    /**
     * Creates params if needed and sets "arg_open_village_on_refresh" before the base method runs,
     * so the base code can already see the flag.
     */
    @Override
    public final void enableTutorialWait() {
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.enableTutorialWait();
    }

    @Override
    public final int getViewId() {
        return R.layout.view_spy_report;
    }

    @Override
    public final String getTitle() {
        // The screen title is the localized spy report string.
        return getStringRes(R.string.espionage_spy_report);
    }

    /**
     * Calls onLanguageChanged on every result, then acts only when both the result and the model
     * are non-null. The result must be a BaseEntity. Its messages are shown first, and an entity
     * carrying an error only turns the layout back on.
     */
    @Override
    public final void onResult(Bundle data, Object result) {

        onLanguageChanged();
        if (result != null && model != null) {
            BaseEntity entity = (BaseEntity) result;
            showModelMessages(entity);
            if (!AbstractView.hasErrorMessage(entity)) {
                if (result instanceof RankingAlliancesDialogEntity) {
                    RankingAlliancesDialogEntity allianceEntity = (RankingAlliancesDialogEntity) result;

                    // Both ranking dialogs get a presenter from
                    // PresenterAndIsometricHelpers.newPresenter whose callback is the hosting
                    // activity. The activity must therefore implement Presenter.PresenterCallback,
                    // or the cast fails.
                    RankingBase controller = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
                    controller.callback = (Presenter.PresenterCallback) getActivity();

                    // The alliance dialog is shown under the tag "playerDialog", the same tag the
                    // player dialog uses.
                    DialogFactory.createDialog(RankingAlliancesDialog.class, allianceEntity, controller, data, null)
                            .show(getFragmentManager(), "playerDialog");

                    enableViewRoot();
                    enableLayout();
                } else if (result instanceof RankingPlayersDialogEntity) {
                    RankingPlayersDialogEntity playerEntity = (RankingPlayersDialogEntity) result;

                    RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
                    controller.callback = (Presenter.PresenterCallback) getActivity();

                    RankingPlayersDialog playerDialog = DialogFactory.createDialog(RankingPlayersDialog.class, playerEntity, controller, data, null);
                    // Only the player dialog gets a listener, a ZennoVoInviteListener tied to this
                    // view.
                    playerDialog.listener = new ZennoVoInviteListener(this);
                    playerDialog.show(getFragmentManager(), "playerDialog");

                    enableViewRoot();
                    enableLayout();
                } else if (result instanceof MessageEntity) {
                    // A MessageEntity result closes the report view without turning the layout
                    // back on.
                    closeView();
                } else {
                    // A successful generic result reloads the report. The mission id is stored
                    // under "spy_mission_id" in this view's params, and the service call is chosen
                    // by report type; for example, type 3 calls zennoVoNPC(id, false). The early
                    // return leaves the layout disabled while the reload runs. A failed or other
                    // result turns the layout back on below.
                    if (result instanceof RequestSuccessfullResultEntity) {
                        RequestSuccessfullResultEntity resultEntity = (RequestSuccessfullResultEntity) result;
                        if (resultEntity.isSuccess()) {
                            GameController controller = this.controller;
                            int id = model.getMissionId();
                            Bundle params = this.params;
                            int type = getReportType();
                            params.putInt("spy_mission_id", id);
                            ZennoVoAsyncService service = AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                                    new ZennoVoCallback(params, controller.navigationListener));
                            // reload the report through the call matching its type
                            if (type == 1) {
                                service.spyRallyPoint(id, false);
                            } else if (type == 2) {
                                service.loadZennoVo(id, false);
                            } else if (type == 3) {
                                service.zennoVoNPC(id, false);
                            } else if (type == 4) {
                                service.loadZennoVoNomadCamp(id, false);
                            }
                            return;
                        }
                    }
                    enableViewRoot();
                    enableLayout();
                }
            } else if (model != null) {
                // This branch is reached only when the entity carries an error message. The model
                // was already checked to be non-null.
                enableViewRoot();
                enableLayout();
            }
        }
    }

    /**
     * Ignores taps entirely while there is no model. Otherwise it disables the layout and branches
     * on the view id. Branches that only show a local dialog, and unknown ids, turn the layout
     * back on themselves. Branches that start an async request leave it disabled for the result
     * handling.
     */
    @Override
    public final void onClick(View view) {
        if (model != null) {
            disableLayout();
            disableLayout();

            // On player reports the name opens the player's ranking entry by user id. Every other
            // type opens the alliance by alliance id.
            if (view.getId() == R.id.name) {
                if (getReportType() == 2) {
                    GameController controller = this.controller;
                    int userId = model.getUserId();
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new UserIdCallback(controller, controller.navigationListener, userId)).openPlayer(userId);
                } else {
                    GameController controller = this.controller;
                    int allianceId = model.getAllianceId();
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new AllianceIdCallback(controller, controller.navigationListener, allianceId)).openAlliance(allianceId);
                }
            } else if (view.getId() == R.id.unit_image) {
                // Unit cells built by ZennoVoUnitAdapter route clicks here. The tapped view must
                // carry a SpyUnitInfo tag, or this cast fails.
                SpyUnitInfo data = (SpyUnitInfo) view.getTag();
                // A tap on a unit cell plays the click sound and opens a unit info dialog with the
                // base_info_dialog layout, the unit bitmap loaded by type, and the unit's name and
                // description. No server request is made.
                playSoundFx();
                Bundle params = new Bundle();

                params.putInt("layout_r_id", R.layout.base_info_dialog);
                String unitType = data.getType();
                getActivity();
                Bitmap unitBitmap = BitmapLoader.getUnitBitmap(unitType, false);
                // The unit bitmap travels in the dialog bundle as a Parcelable under
                // "item_icon_red_id".
                params.putParcelable("item_icon_red_id", unitBitmap);
                params.putString("title_txt", data.getName());
                params.putString("item_desc", data.getDescription());
                // Each stat goes into the dialog bundle as a string formatted with the app locale,
                // whatever its numeric type. SpyUnitInfo's getters give the stats in the order its
                // implementer (ZennoVoEntity.ArmyItem) fills them, read as ArmyDonationBaseView does.
                params.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", data.getRank()));
                params.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", data.getUpkeep()));
                params.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", data.getAttackPower()));
                params.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", data.getCapacity()));
                params.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", data.getDefensePower()));
                params.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", data.getSpeed()));

                // The dialog is shown under the tag "dialog", and the layout is turned back on at
                // once because nothing is waiting for a request.
                DialogFactory.createDialog(UnitRequirementInfoDialog.class, params, null)
                        .show(getFragmentManager(), "dialog");
                enableViewRoot();
                enableLayout();
            } else if (view.getId() == R.id.sim_attacker) {
                // Both simulator buttons check canSimulate again before loading. The second
                // argument is 2 for the attacker side and 1 for the defender side.
                if (canSimulate()) {
                    GameController controller = this.controller;
                    int zennoVoId = model.getZennoVoId();
                    AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class, new PlainResultCallback(controller.navigationListener))
                            .loadSimulator(zennoVoId, 2);
                }
            } else if (view.getId() == R.id.sim_defender) {
                if (canSimulate()) {
                    GameController controller = this.controller;
                    int zennoVoId = model.getZennoVoId();
                    AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class, new PlainResultCallback(controller.navigationListener))
                            .loadSimulator(zennoVoId, 1);
                }
            } else if (view.getId() == R.id.spy_report_attack_button) {

                GameController controller = this.controller;
                // The attack bundle is built in steps, and later puts overwrite earlier ones with
                // the same key. A report that fits both the holding type 6 block and an earlier
                // block therefore ends with attack_type 3.
                Bundle bundle = new Bundle();

                int reportType = getReportType();
                // The target holding id is passed as a localized string, not as a number.
                String targetProvinceId = LocaleManager.formatLocalized("%s", model.getHolding().getId());

                // Barbarian reports (type 4) send attack_type 2, and NPC reports (type 3) send
                // attack_type 1 plus the exclusivity flag. Both also ask for the dormelix/annex
                // option.
                if (reportType == 4) {
                    bundle.putBoolean("turn_into_dormelix_attack_annex", true);
                    bundle.putBoolean("attack_npc_from_espionage", true);
                    bundle.putInt("attack_type", 2);
                }

                if (reportType == 3) {
                    bundle.putBoolean("is_exclusive", model.isExclusive());
                    bundle.putBoolean("turn_into_dormelix_attack_annex", true);
                    bundle.putBoolean("attack_npc_from_espionage", true);
                    bundle.putInt("attack_type", 1);
                }

                int holdingType = model.getHolding().getHoldingType();
                // Holding type 6 also sets the annex flag and attack_type 3. Its
                // "attack_holding_type" value is written again just below with the same number.
                if (holdingType == 6) {
                    bundle.putInt("attack_holding_type", 6);
                    bundle.putBoolean("turn_into_dormelix_attack_annex", true);
                    bundle.putInt("attack_type", 3);
                }

                // Every attack request carries the holding type and the espionage, spy report and
                // not-from-global-map flags, whatever the report type.
                bundle.putInt("attack_holding_type", holdingType);
                bundle.putBoolean("from_espionage", true);
                bundle.putString("attack_target_id", targetProvinceId);


                bundle.putBoolean("from_spy_report", true);
                bundle.putBoolean("attack_from_global_map", false);

                // AttackCallback receives the bundle together with the navigation listener, and
                // the layout stays disabled until the result arrives.
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackCallback(bundle, controller.navigationListener))
                        .load();
            } else if (view.getId() == R.id.spy_report_spy_button) {
                GameController controller = this.controller;
                int missionId = model.getMissionId();
                // The spy request sends the mission id and forwards this view's own params bundle
                // to its callback.
                Bundle params = this.params;
                AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                        new ControllerBundleCallback(controller, controller.navigationListener, params)).onSpyButtonPressed(missionId);
            } else if (view.getId() == R.id.spy_report_retreat_button) {
                GameController controller = this.controller;
                int missionId = model.getMissionId();
                Bundle params = this.params;
                // The retreat flag is written into this view's own params, so it stays in that
                // bundle for any later use of it.
                params.putBoolean("retreat_pressed", true);
                AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                        new ArgumentsForwardingCallback(controller, controller.navigationListener, params)).onRetreatPressed(missionId);
            } else if (view.getId() == R.id.missions_btn) {
                // The report id is stored in params under "zennoVoId" and is also passed
                // directly to the missions request.
                params.putInt("zennoVoId", model.getZennoVoId());
                // The missions request is built with the report id both in its callback and in the
                // openMissions call.
                GameController controller = this.controller;
                int zennoVoId = model.getZennoVoId();
                AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
                        new DrariZoTabCallback(zennoVoId, controller.navigationListener)).openMissions(zennoVoId);
            } else {
                // A tap on any id not handled above turns the layout back on at once, so it never
                // stays disabled.
                enableViewRoot();
                enableLayout();
            }
        }
    }

    /**
     * All conditions must hold: a model, its simulate flag, a positive report id, no tutorial, and
     * a report type other than alliance (1). For example, a player report with report id 0 cannot
     * be simulated.
     */
    public final boolean canSimulate() {
        return model != null && model.isCanSimulate() && model.getZennoVoId() > 0 && !isInTutorial && getReportType() != 1;
    }

    /**
     * One defence facility cell holds three values. count is the facility level shown as text,
     * imageId is the development image id passed to BitmapLoader, and stringResId is the name
     * string handed to the cell's click listener.
     */
    public static final class DefenceFacility {

        public final int count;
        public final int imageId;
        public final int stringResId;

        public DefenceFacility(int count, int imageId, @StringRes int stringResId) {
            this.count = count;
            this.imageId = imageId;
            this.stringResId = stringResId;
        }
    }

    /**
     * Renders the facility list that onRefreshUi assigns. A null list shows zero items, so the
     * adapter is safe to attach before the first refresh.
     */
    public static final class DefenceFacilityAdapter extends RecyclerView.Adapter {

        public ArrayList<DefenceFacility> facilities;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewItem;
            // Inflates the spy_defence_facility_item row with the grid as parent but not attached,
            // as RecyclerView requires.
            viewItem = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.spy_defence_facility_item, parent, false);
            return new DefenceFacilityViewHolder(viewItem);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding writes the level as a localized string, loads the development image, and
            // sets a new ReportClickListener on each bind. That listener opens the facility's name
            // string.
            DefenceFacilityViewHolder facilityViewHolder = (DefenceFacilityViewHolder) holder;
            DefenceFacility facilityItem = facilities.get(position);

            // Set Level
            String levelInfoText = LocaleManager.formatLocalized("%s", facilityItem.count);
            facilityViewHolder.label.setText(levelInfoText);

            // Set image
            Bitmap buildingBitmap = BitmapLoader.loadDevelopmentImage(facilityItem.imageId, false);
            facilityViewHolder.icon.setImageBitmap(buildingBitmap);

            // Set item view onCLickListener
            facilityViewHolder.itemView.setOnClickListener(new ReportClickListener(facilityItem.stringResId));

        }

        @Override
        public final int getItemCount() {
            return facilities == null ? 0 : facilities.size();
        }
    }

    /**
     * Caches the row's image and level views so they are looked up only once per holder.
     */
    public static final class DefenceFacilityViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView label;

        public DefenceFacilityViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            label = itemView.findViewById(R.id.level);
        }
    }


    /**
     * Maps the numeric bonus pack ids to their drawables. The ids are not contiguous; for example,
     * there are constants for 2 and 5 but none for 3.
     */
    public enum BonusEspionagePackIcons {
        ENEMY_MORALE_PENALTY_BONUS(1, R.drawable.enemy_morale_penalty_bonus),
        MORALE_BONUS(2, R.drawable.morale_bonus),
        PREMIUM_BONUS(5, R.drawable.premium_bonus),
        COAL_BONUS(6, R.drawable.coal_bonus),
        YEW_BONUS(7, R.drawable.yew_bonus),
        HORSE_SHOE_BONUS(8, R.drawable.horseshoe_bonus),
        GRANITE_BONUS(9, R.drawable.granite_bonus),
        TEMPLE_OF_DOOM_WONDER_BONUS(10, R.drawable.temple_of_doom_wonder_bonus),
        SANCT_ALLIANCE_FORTRESS_HP_BONUS(12, R.drawable.sanct_alliance_fortress_hp_bonus),
        SANCT_ALLIANCE_ARCHERS_BONUS(13, R.drawable.sanct_alliance_archers_bonus),
        SANCT_ALLIANCE_MELEE_BONUS(14, R.drawable.sanct_alliance_melee_bonus),
        SANCT_ALLIANCE_HORSE_BONUS(15, R.drawable.sanct_alliance_horse_bonus),
        SANCT_ALLIANCE_ARMY_HP_BONUS(16, R.drawable.sanct_alliance_army_hp_bonus),
        ALLIANCE_PREMIUM_ATTACK_AND_DEFENSE_BONUS(17, R.drawable.alliance_premium_bonus),
        MELEE_ITEM_BONUS(30, R.drawable.parameter_252),
        ARCHERS_ITEM_BONUS(31, R.drawable.archers_item_bonus),
        ARMOR_ITEM_BONUS(32, R.drawable.armor_item_bonus),
        HORSES_ITEM_BONUS(33, R.drawable.horses_item_bonus),
        FIELD_MED_KIT_ITEM_BONUS(34, R.drawable.parameter_260),
        SIEGE_AMMO_ITEM_BONUS(37, R.drawable.siege_ammo_item_bonus),
        TROWEL_ITEM_BONUS(38, R.drawable.trowel_item_bonus),
        RANGE_ATTACK_LVL_BONUS(251, R.drawable.range_attack_lvl_bonus),
        MELEE_ATTACK_LVL_BONUS(252, R.drawable.melee_attack_lvl_bonus),
        WAR_HORSES_LVL_BONUS(253, R.drawable.war_horses_lvl_bonus),
        ARMOR_LVL_BONUS(254, R.drawable.parameter_254),
        TACTICS_LVL_BONUS(256, R.drawable.tactics_lvl_bonus),
        FORTIFICATION_LVL_BONUS(257, R.drawable.fortification_lvl_bonus),
        SIEGE_UPGRADES_LVL_BONUS(265, R.drawable.siege_upgrades_lvl_bonus),
        ;
        /**
         * Both values are set only by the constructor and read only by findResId.
         */
        private int id;
        private int resId;

        BonusEspionagePackIcons(int id, int resId) {
            this.id = id;
            this.resId = resId;
        }

        /**
         * Searches the constants in declaration order and returns the drawable of the first id
         * that matches, or 0 when none does. For example, 12 gives
         * sanct_alliance_fortress_hp_bonus and 3 gives 0.
         */
        public static int findResId(int id) {
            for (BonusEspionagePackIcons b : BonusEspionagePackIcons.values()) {
                if (b.id == id) return b.resId;
            }
            return 0;
        }
    }
}
