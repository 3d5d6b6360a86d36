/*
 * Runs one battle simulator tab. It shows two sides' names, avatars, unit totals and saved
 * simulations, and builds the request for a siege or field battle. Units, parameters, skills and
 * general info are held in primary/secondary pairs. The getters pick a slot by whether
 * isUserAttacker and sidesSwapped differ, so flipping sidesSwapped swaps which pair each column
 * reads. onRefreshUi draws the headers from the model, onClick drives panels, side switching,
 * player lookups and battles, and onResult handles async replies. startBattle calls buildSideInfo
 * per side, which may first rebuild parameters through buildParameterList and clampParameters and
 * load the general through setGeneralInfo.
 */
package app.simulator.ui;

import android.animation.Animator;
import app.chat.ui.RankingPlayersDialog;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.callbacks.general.RalleNexResultCallback;
import app.callbacks.general.PassthroughResultCallback;
import app.callbacks.general.SimulatorServiceLauncher;
import app.callbacks.general.UserIdResultCallback;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;
import app.ranking.callbacks.RankingSubcontroller;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Listens for clicks on its own widgets, holdings results and clicks on simulation list items.
 */
public abstract class AbstractSimulatorFragment extends
        TabChildFragment<SimulatorEntity, SimulatorServiceLauncher>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener,
        AdapterView.OnItemClickListener {

    /**
     * Clicking a name button opens that player's profile; onRefreshUi sets the button text and
     * whether it looks clickable.
     */
    public Button attackerNameButton;
    public Button defenderNameButton;
    public ImageButton addAttackerButton;
    public ImageButton addDefenderButton;

    /**
     * The simulations toggle button, its animated container and the list inside it; the
     * container's visibility decides whether a click expands or collapses it.
     */
    public ImageButton simulationsButton;
    public FrameLayout simulationsHolder;
    public ListView simulationsList;

    /**
     * Each unit list gets a vertical LinearLayoutManager in onChildLayoutReady.
     */
    public RecyclerView attackerList;
    public RecyclerView defenderList;

    /**
     * The handle toggles accountsInfoLayout, the panel that holds the total labels below.
     */
    public ImageButton handleButton;

    public RelativeLayout accountsInfoLayout;

    /**
     * Filled by updateTotals; the first column writes to the attacker-prefixed labels and the
     * second column to the defender-prefixed ones.
     */
    public TextView attackerPillageText;
    public TextView defenderPillageText;
    public TextView attackerGoldText;
    public TextView defenderGoldText;
    public TextView attackerCarryText;
    public TextView defenderCarryText;

    public ImageView attackerAvatar;
    public ImageView defenderAvatar;
    /**
     * Pixel size of the 70dp dimension, read in onChildLayoutReady; loadAvatar resizes images to a
     * square of this size, so it must be set before any avatar loads.
     */
    public int avatarSize;

    /**
     * isUserAttacker is recomputed on every onRefreshUi from the model's attacking user id;
     * sidesSwapped is flipped only by the switch button and copied across tabs. When the two
     * differ, primary storage serves the first column.
     */
    public boolean isUserAttacker;
    public boolean sidesSwapped;

    /**
     * Each primary/secondary pair is created lazily by its getter, which makes an empty list or
     * map on first access; onTabSwitched can still copy a null field in from another tab.
     */
    public ArrayList<UnitModel> primaryUnits;
    public ArrayList<UnitModel> secondaryUnits;

    /**
     * Both bonus maps are created empty on demand in buildParameterList, where any entry raises
     * that parameter's value and minimum.
     */
    public HashMap<String, Integer> primaryBonuses;
    public HashMap<String, Integer> secondaryBonuses;
    public ArrayList<ParametersModel> primaryParameters;
    public ArrayList<ParametersModel> secondaryParameters;

    public SimulatorEntity.GeneralInfo primaryGeneralInfo;
    public SimulatorEntity.GeneralInfo secondaryGeneralInfo;
    public ArrayList<SkillsModel> primarySkills;
    public ArrayList<SkillsModel> secondarySkills;

    /**
     * Cache of skill definitions by id, built once from the model by getGeneralSkillMap.
     */
    public HashMap<String, SimulatorEntity.GeneralSkill> generalSkillsMap;

    /**
     * Stores the general for one column and rebuilds that column's skill list. For the first
     * column (flag true), primary is chosen when isUserAttacker and sidesSwapped differ, matching
     * getSkillList. The second column uses the reverse rule, matching getAlternateSkillList, so
     * info and skills land in the same slot. Example: isUserAttacker true, swapped true, flag true
     * gives secondary info and secondary skills.
     */
    public void setGeneralInfo(SimulatorEntity.GeneralInfo generalInfo, boolean attacker) {
        if (attacker) {
            if (isUserAttacker && !sidesSwapped || !isUserAttacker && sidesSwapped)
                primaryGeneralInfo = generalInfo;
            else
                secondaryGeneralInfo = generalInfo;
            List<SkillsModel> skillModels = getSkillList(isUserAttacker, sidesSwapped);
            fillSkillModels(skillModels, generalInfo);
        } else {
            if (!isUserAttacker && !sidesSwapped || isUserAttacker && sidesSwapped)
                primaryGeneralInfo = generalInfo;
            else
                secondaryGeneralInfo = generalInfo;
            List<SkillsModel> skillModels = getAlternateSkillList(isUserAttacker, sidesSwapped);
            fillSkillModels(skillModels, generalInfo);
        }
    }

    /**
     * Builds the id-to-definition map on the first call and reuses it afterwards, so later changes
     * to the model's skill list are not picked up; a duplicate id keeps the last definition.
     */
    public final HashMap<String, SimulatorEntity.GeneralSkill> getGeneralSkillMap() {
        if (generalSkillsMap == null) {
            generalSkillsMap = new HashMap<>();
            for (SimulatorEntity.GeneralSkill genSkill : model.getParameters().getGeneralSkills()) {
                generalSkillsMap.put(genSkill.id, genSkill);
            }
        }
        return generalSkillsMap;
    }

    /**
     * A null generalInfo leaves the list untouched with its old entries. Otherwise the list is
     * cleared and refilled with one SkillsModel for each id that the simulator knows and that
     * appears in either skill map.
     */
    public final void fillSkillModels(List<SkillsModel> list, SimulatorEntity.GeneralInfo generalInfo) {
        if (generalInfo != null) {
            list.clear();
            // Keyed by skill id, so an id present in both maps ends up as a single model carrying
            // both values.
            HashMap<String, SkillsModel> skillMap = new HashMap<>();
            HashMap<String, SimulatorEntity.GeneralSkill> generalSkillsMap = getGeneralSkillMap();
            Map<String, String> skillMapOffence = generalInfo.getOffensiveSkills();
            if (skillMapOffence != null) {
                Set<Map.Entry<String, String>> entrySet = skillMapOffence.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    // Only skills known to the simulator are filled.
                    if (generalSkillsMap.containsKey(key)) {
                        String skillValue = entry.getValue();
                        // An offensive entry starts a model with its third constructor argument
                        // null; the defensive loop may fill it later.
                        SkillsModel skillsModel = new SkillsModel(generalSkillsMap.get(key), skillValue, null);
                        skillMap.put(key, skillsModel);
                    }
                }
            }

            Map<String, String> skillMapDef = generalInfo.getDefensiveSkills();
            if (skillMapDef != null) {
                Set<Map.Entry<String, String>> entrySet = skillMapDef.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    // Only skills known to the simulator are filled.
                    if (generalSkillsMap.containsKey(key)) {
                        String skillValue = entry.getValue();
                        // If the offensive loop already made a model for this id, the defensive
                        // value goes to setSkill on that model instead of creating a second entry.
                        // Example: offensive {a:3} and defensive {a:1, b:2} give two models, a
                        // with both values and b with the defensive value only.
                        SkillsModel defSkillsModel = skillMap.get(key);
                        if (defSkillsModel == null) {
                            SimulatorEntity.GeneralSkill skillConst = getGeneralSkillMap().get(key);
                            defSkillsModel = new SkillsModel(skillConst, null, skillValue);
                            skillMap.put(key, defSkillsModel);
                        } else {
                            defSkillsModel.setSkill(skillValue);
                        }
                    }
                }
            }

            // Copied out of a HashMap, so the list order follows hash iteration, not the order of
            // the source maps.
            Set<Map.Entry<String, SkillsModel>> entrySet = skillMap.entrySet();
            for (Map.Entry<String, SkillsModel> entry : entrySet) {
                list.add(entry.getValue());
            }
        }
    }

    /**
     * Recomputes one column's three total labels from its unit list. In the second column (flag
     * false), garrison counts are added to field counts. Example: a second-column unit with
     * pillage 1.5, field 3 and garrison 2 counts as 5, giving 7.5, which is shown as 8 after the
     * ceiling.
     */
    public final void updateTotals(boolean attacker) {
        List<UnitModel> unitList = getUnitListFor(attacker);
        double pillageStrength = 0;
        long goldEquivalent = 0;
        long carryingCapacity = 0;
        for (UnitModel unit : unitList) {
            int count = unit.getFieldCount();
            if (!attacker) {
                count += unit.getGarrisonCount();
            }
            pillageStrength += unit.getPillageStrength() * count;
            // Each unit's gold and carry product is truncated to long before it is added, so
            // fractions are lost per unit rather than on the sum.
            goldEquivalent += (long) (unit.getGoldEquivalent() * count);
            carryingCapacity += (long) (unit.getCarryingCapacity() * count);
        }
        TextView pillageText = attacker ? attackerPillageText : defenderPillageText;
        TextView goldText = attacker ? attackerGoldText : defenderGoldText;
        TextView carryText = attacker ? attackerCarryText : defenderCarryText;
        // Only pillage strength keeps fractions while summing; Math.ceil rounds the total up
        // before formatting.
        pillageText.setText(NumberUtils.wholeFormat.format((long) Math.ceil(pillageStrength)));
        goldText.setText(NumberUtils.wholeFormat.format(goldEquivalent));
        carryText.setText(NumberUtils.wholeFormat.format(carryingCapacity));
    }

    /**
     * Returns primary when the two booleans differ and secondary when they match. Called with
     * isUserAttacker and sidesSwapped, it gives the first column's general, which is null until
     * setGeneralInfo stores one.
     */
    public final SimulatorEntity.GeneralInfo getGeneralInfoFor(boolean attacker, boolean swapped) {
        if ((attacker && !swapped) || (!attacker && swapped)) {
            return primaryGeneralInfo == null ? null : primaryGeneralInfo;
        } else {
            return secondaryGeneralInfo == null ? null : secondaryGeneralInfo;
        }
    }

    /**
     * Mirror of getGeneralInfoFor: returns primary when the booleans match, so for the same
     * arguments the two methods return opposite slots.
     */
    public final SimulatorEntity.GeneralInfo getAlternateGeneralInfo(boolean attacker, boolean swapped) {
        if ((!attacker && !swapped) || (attacker && swapped)) {
            return primaryGeneralInfo == null ? null : primaryGeneralInfo;
        } else {
            return secondaryGeneralInfo == null ? null : secondaryGeneralInfo;
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.simulator_tab_layout;
    }

    /**
     * Binds every widget and click listener and registers this fragment as the controller's update
     * listener. It must run before onRefreshUi, updateTotals or onClick, which use these fields
     * without null checks.
     */
    @Override
    public void onChildLayoutReady(View view) {
        controller.updateListener = this;
        attackerNameButton = view.findViewById(R.id.attacker_name);
        attackerNameButton.setOnClickListener(this);
        defenderNameButton = view.findViewById(R.id.defender_name);
        defenderNameButton.setOnClickListener(this);
        addAttackerButton = view.findViewById(R.id.add_attacker_item);
        addAttackerButton.setOnClickListener(this);
        addDefenderButton = view.findViewById(R.id.add_defender_item);
        addDefenderButton.setOnClickListener(this);
        attackerList = view.findViewById(R.id.attacker_list);
        attackerList.setLayoutManager(new LinearLayoutManager(getContext()));
        defenderList = view.findViewById(R.id.defender_list);
        defenderList.setLayoutManager(new LinearLayoutManager(getContext()));
        handleButton = view.findViewById(R.id.handle);
        handleButton.setOnClickListener(this);
        accountsInfoLayout = view.findViewById(R.id.accounts_main_info);
        attackerPillageText = view.findViewById(R.id.attacker_pillage_strenght);
        defenderPillageText = view.findViewById(R.id.defender_pillage_strenght);
        attackerGoldText = view.findViewById(R.id.attacker_gold_capacity);
        defenderGoldText = view.findViewById(R.id.defender_gold_capacity);
        attackerCarryText = view.findViewById(R.id.attacker_carring_capacity);
        defenderCarryText = view.findViewById(R.id.defender_carring_capacity);
        attackerAvatar = view.findViewById(R.id.attacker_avatar);
        defenderAvatar = view.findViewById(R.id.defender_avatar);
        avatarSize = getResources().getDimensionPixelSize(R.dimen.dp70);
        ImageButton switchSide = view.findViewById(R.id.switch_side);
        switchSide.setOnClickListener(this);
        ImageButton attackerActions = view.findViewById(R.id.attacker_actions);
        attackerActions.setOnClickListener(this);
        ImageButton defenderActions = view.findViewById(R.id.defender_actions);
        defenderActions.setOnClickListener(this);
        setFooterLayout(R.layout.simulator_footer);
        showFooter();
        Button siegeButton = view.findViewById(R.id.siege_battle_btn);
        siegeButton.setOnClickListener(this);
        Button fieldBattleButton = view.findViewById(R.id.field_battle_btn);
        fieldBattleButton.setOnClickListener(this);
        simulationsButton = view.findViewById(R.id.simulations_btn);
        simulationsButton.setOnClickListener(this);
        simulationsHolder = view.findViewById(R.id.simulations_holder);
        simulationsList = view.findViewById(R.id.simulations_list);
        TextView emptyListText = view.findViewById(R.id.empty_view);
        // With an empty view set, the list shows empty_view whenever the adapter reports zero
        // items, for example when the model has no simulations.
        simulationsList.setEmptyView(emptyListText);
        simulationsList.setOnItemClickListener(this);
    }

    /**
     * Pushes this tab's side flags and paired state onto the caller when the caller is another
     * simulator fragment. The lists are passed by reference, so both fragments then edit the same
     * objects. The bonus maps and the skill definition cache are not passed.
     */
    @Override
    public void onTabSwitched(Bundle callerParams, TabChild<? extends Serializable, ? extends Presenter> caller) {
        if (caller instanceof AbstractSimulatorFragment) {
            AbstractSimulatorFragment fragment = (AbstractSimulatorFragment) caller;
            fragment.sidesSwapped = sidesSwapped;
            fragment.isUserAttacker = isUserAttacker;
            fragment.primaryParameters = primaryParameters;
            fragment.secondaryParameters = secondaryParameters;
            fragment.primaryUnits = primaryUnits;
            fragment.secondaryUnits = secondaryUnits;
            fragment.primaryGeneralInfo = primaryGeneralInfo;
            fragment.secondaryGeneralInfo = secondaryGeneralInfo;
            fragment.primarySkills = primarySkills;
            fragment.secondarySkills = secondarySkills;
        }
    }

    /**
     * Recomputes isUserAttacker, then redraws both name buttons and both avatars and rebuilds the
     * simulations list. onClick calls it after a side switch, so the headers are read again from
     * the model.
     */
    @Override
    public void onRefreshUi() {
        SimulatorEntity.SideInfo sideInfo;
        isUserAttacker = (model.getAttacker().getUserId() == UserSingleton.getInstance()
                .userId);
        // getSideInfo depends only on sidesSwapped, so after a swap the first button shows the
        // defending entry's name.
        sideInfo = getSideInfo(isUserAttacker, sidesSwapped);
        String attacker = sideInfo.getUserName();
        int userId = sideInfo.getUserId();
        // A name is shown as clickable, in player colour and underlined, only when its user id is
        // positive and differs from imperiaId; otherwise it is white with the underline bit
        // cleared.
        int imperiaId = Integer.parseInt("5001");

        attackerNameButton.setText(attacker);
        if (userId > 0 && userId != imperiaId) {
            attackerNameButton.setTextColor(getResources().getColor(
                    R.color.ClickablePlayerColor));
            // The OR adds only the underline bit, and the AND with its complement in the else
            // branch removes only that bit, so the button's other paint flags are kept.
            attackerNameButton.setPaintFlags(attackerNameButton
                    .getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            attackerNameButton.setTextColor(getResources().getColor(
                    R.color.TextColorWhite));
            attackerNameButton.setPaintFlags(attackerNameButton
                    .getPaintFlags()
                    & (~Paint.UNDERLINE_TEXT_FLAG));
        }

        sideInfo = getAlternateSideInfo(isUserAttacker, sidesSwapped);
        String defender = sideInfo.getUserName();
        defenderNameButton.setText(defender);
        userId = sideInfo.getUserId();
        if (userId > 0 && userId != imperiaId) {
            defenderNameButton.setTextColor(getResources().getColor(
                    R.color.ClickablePlayerColor));
            defenderNameButton.setPaintFlags(defenderNameButton
                    .getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            defenderNameButton.setTextColor(getResources().getColor(
                    R.color.TextColorWhite));
            defenderNameButton.setPaintFlags(defenderNameButton
                    .getPaintFlags()
                    & (~Paint.UNDERLINE_TEXT_FLAG));
        }

        // Avatars
        SimulatorEntity.SideInfo accountsSideInfo = getSideInfo(isUserAttacker, sidesSwapped);
        // Avatars use the same side choice as the names, so a swap moves both together.
        String accountImageUrl = accountsSideInfo.getAvatarUrl();
        loadAvatar(attackerAvatar, accountImageUrl);
        SimulatorEntity.SideInfo defAccountsSideInfo = getAlternateSideInfo(isUserAttacker, sidesSwapped);
        String defAccountImageUrl = defAccountsSideInfo.getAvatarUrl();
        loadAvatar(defenderAvatar, defAccountImageUrl);

        // Rebuilds the adapter so the list always reflects model.getSimulations after a refresh.
        populateSimulations();
    }

    /**
     * Loads a remote avatar into the view, or falls back to the bundled personal avatar when the
     * URL is null or empty.
     */
    public final void loadAvatar(ImageView imageView, String url) {
        if (url != null && !url.equals("")) {
            // Unescapes JSON-style escaped slashes before the URL goes to Picasso; for example,
            // a\/b becomes a/b.
            url = url.replace("\\/", "/");
            // Picasso decodes the image as ARGB_8888, scales it to an avatarSize square and loads
            // it into the view asynchronously.
            RequestCreator creator = Picasso.get().load(url);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            creator.config(config);
            creator.resize(avatarSize, avatarSize);
            creator.into(imageView);
        } else {
            imageView
                    .setImageResource(R.drawable.img_avatar_personal_small);
        }
    }

    /**
     * Returns the primary skill list when the booleans differ and the secondary one when they
     * match, creating the list on first use. Example: (true, false) gives primary; (true, true)
     * gives secondary.
     */
    public final List<SkillsModel> getSkillList(boolean attacker, boolean swapped) {
        List<SkillsModel> list;
        if ((attacker && !swapped) || (!attacker && swapped)) {
            if (primarySkills == null) {
                primarySkills = new ArrayList<>();
            }
            list = primarySkills;
        } else {
            if (secondarySkills == null) {
                secondarySkills = new ArrayList<>();
            }
            list = secondarySkills;
        }

        return list;
    }

    /**
     * Returns the opposite slot to getSkillList for the same arguments: primary when the booleans
     * match.
     */
    public final List<SkillsModel> getAlternateSkillList(boolean attacker, boolean swapped) {
        List<SkillsModel> list;
        if ((!attacker && !swapped) || (attacker && swapped)) {
            if (primarySkills == null) {
                primarySkills = new ArrayList<>();
            }
            list = primarySkills;
        } else {
            if (secondarySkills == null) {
                secondarySkills = new ArrayList<>();
            }
            list = secondarySkills;
        }

        return list;
    }

    /**
     * Uses the same slot rule as getSkillList, but for units. The list is created empty on first
     * use, so updateTotals and buildSideInfo can iterate it without a null check.
     */
    public final List<UnitModel> getUnitList(boolean attacker, boolean swapped) {
        List<UnitModel> list;
        if ((attacker && !swapped) || (!attacker && swapped)) {
            if (primaryUnits == null) {
                primaryUnits = new ArrayList<>();
            }
            list = primaryUnits;
        } else {
            if (secondaryUnits == null) {
                secondaryUnits = new ArrayList<>();
            }
            list = secondaryUnits;
        }

        return list;
    }

    /**
     * Returns the opposite slot to getUnitList, so for one pair of flags the two methods cover
     * both unit lists.
     */
    public final List<UnitModel> getAlternateUnitList(boolean attacker, boolean swapped) {
        List<UnitModel> list;
        if ((!attacker && !swapped) || (attacker && swapped)) {
            if (primaryUnits == null) {
                primaryUnits = new ArrayList<>();
            }
            list = primaryUnits;
        } else {
            if (secondaryUnits == null) {
                secondaryUnits = new ArrayList<>();
            }
            list = secondaryUnits;
        }

        return list;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * A RankingPlayersDialogEntity opens the player dialog. A SimulationEntity either shows its
     * messages or replaces the model's simulations and opens the list if it is hidden.
     * enableViewRoot runs on every path, undoing the disableLayout done in onClick.
     */
    @Override
    public void onResult(Bundle params, Object result) {
        notifyTabHost();
        onLanguageChanged();

        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            // A new PlayerDialog presenter is made for each dialog and given the hosting activity
            // as its callback, so the activity must implement Presenter.PresenterCallback or the
            // cast throws.
            BasePresenter controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            DialogFactory.createDialog(RankingPlayersDialog.class, entity, controller, params, null)
                    .show(getFragmentManager(), "playerDialog");
        } else if (result instanceof SimulationEntity) {
            SimulationEntity entity = (SimulationEntity) result;
            // Errors or messages take precedence, and the stored simulations stay unchanged in
            // that case.
            if (entity.hasError() || entity.hasMessages()) {
                showModelMessages(entity);
            } else {
                model.setSimulations(entity.getSimulations());
                populateSimulations();
                // The list expands only when it is GONE, so a result arriving while it is open
                // does not restart the animation; its height is the 300dp dimension.
                if (simulationsHolder.getVisibility() == View.GONE) {
                    int simListHeight = getContext().getResources().getDimensionPixelSize(
                            R.dimen.dp300);
                    expandView(simListHeight, simulationsHolder);
                    simulationsButton.setImageResource(R.drawable.selector_simulator_close);
                }
            }
        }
        enableViewRoot();
    }

    /**
     * When the params carry report_id, this loads the simulator from that simulation report; -1
     * means the key is absent. The key is removed first, so a later applyParams on the same bundle
     * does not load the report again.
     */
    @Override
    public void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        int id = params.getInt("report_id", -1);
        if (id != -1) {
            params.remove("report_id");

            SimulatorArmyFragment.reloadAllPending = true;
            SimulatorFragment2.forceRefresh = true;
            // Only a non-army tab puts arg_change_tab 0 into the callback bundle; the army tab
            // sends an empty bundle.
            boolean isArmyTab = this instanceof SimulatorArmyFragment;
            Bundle callbackParams = new Bundle();
            if (!isArmyTab) {
                callbackParams.putInt("arg_change_tab", 0);
            }
            AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                    new PassthroughResultCallback(callbackParams, controller.callback))
                    .loadSimulatorFromSimulationReport(id);
        }
    }

    /**
     * The root is disabled first. The battle branches, and the name branches when they send a
     * request, return early and skip enableViewRoot at the end; onResult calls enableViewRoot.
     */
    @Override
    public void onClick(View v) {
        disableLayout();
        SimulatorEntity.SideInfo sideInfo;
        int userId;
        int id = v.getId();
        // Any click other than the simulations, siege or field battle buttons closes an open
        // simulations list with a 200 ms collapse and resets its toggle icon.
        if (id != R.id.simulations_btn && id != R.id.siege_battle_btn && id != R.id.field_battle_btn) {
            if (simulationsHolder.getVisibility() != View.GONE) {
                collapseAndHide(simulationsHolder, 200);
                simulationsButton.setImageResource(R.drawable.selector_simulator_open);
            }
        }
        if (v.getId() == R.id.attacker_name) {
            sideInfo = getSideInfo(isUserAttacker,
                    sidesSwapped);
            userId = sideInfo.getUserId();
            // A side without a positive user id has no player to open, so the click falls through
            // to enableViewRoot without sending a request.
            if (userId > 0) {
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new UserIdResultCallback(controller, controller.callback, userId)).openPlayer(userId);
                return;
            }
        } else if (v.getId() == R.id.defender_name) {
            sideInfo = getAlternateSideInfo(
                    isUserAttacker, sidesSwapped);
            userId = sideInfo.getUserId();
            if (userId > 0) {
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new UserIdResultCallback(controller, controller.callback, userId)).openPlayer(userId);
                return;
            }
        } else if (v.getId() == R.id.handle) {
            if (accountsInfoLayout.getVisibility() == View.GONE) {
                // Measures the panel to learn its full height, then sets the height to 0 before
                // making it visible so it does not flash at full size. ViewHeightEvaluator then
                // grows it from 0 to the measured height over 200 ms.
                accountsInfoLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int height = accountsInfoLayout
                        .getMeasuredHeight();
                ViewGroup.LayoutParams params = accountsInfoLayout
                        .getLayoutParams();
                params.height = 0;
                accountsInfoLayout.setVisibility(View.VISIBLE);
                ValueAnimator valueAnimator = ValueAnimator.ofObject(
                        new ViewHeightEvaluator(accountsInfoLayout), 0, height);
                valueAnimator.setDuration(200);
                valueAnimator.start();
                handleButton
                        .setImageResource(R.drawable.simulator_close_handle);
            } else {
                collapseAndHide(accountsInfoLayout, 200);
                handleButton.setImageResource(R.drawable.simulator_open_handle);
            }
        } else if (v.getId() == R.id.switch_side) {
            // Flipping sidesSwapped makes every primary/secondary getter return the other slot;
            // onRefreshUi then redraws the names and avatars.
            sidesSwapped = !sidesSwapped;
            onRefreshUi();
        } else if (v.getId() == R.id.siege_battle_btn) {
            // Battle type 1 is a siege and 2 a field battle, the same codes SimulationListAdapter
            // labels.
            startBattle(1);
            return;
        } else if (v.getId() == R.id.field_battle_btn) {
            startBattle(2);
            return;
        } else if (v.getId() == R.id.simulations_btn) {
            // Expands the list to the 300dp dimension over 300 ms when it is GONE; otherwise
            // collapses it over 300 ms.
            if (simulationsHolder.getVisibility() == View.GONE) {
                int simListHeight = getContext().getResources().getDimensionPixelSize(
                        R.dimen.dp300);
                expandView(simListHeight, simulationsHolder);
                simulationsButton.setImageResource(R.drawable.selector_simulator_close);
            } else {
                collapseAndHide(simulationsHolder, 300);
                simulationsButton.setImageResource(R.drawable.selector_simulator_open);
            }
        }
        enableViewRoot();
    }

    /**
     * The result depends only on sidesSwapped: the defending entry when swapped and the attacking
     * entry otherwise, whatever isUserAttacker is.
     */
    public final SimulatorEntity.SideInfo getSideInfo(boolean isUserAttacker, boolean sidesSwapped) {
        if (isUserAttacker) {
            return sidesSwapped ? model.getDefender() : model.getAttacker();
        }
        return sidesSwapped ? model.getDefender() : model.getAttacker();
    }

    /**
     * Returns the entry getSideInfo does not return for the same sidesSwapped; for example, the
     * attacking entry when swapped.
     */
    public final SimulatorEntity.SideInfo getAlternateSideInfo(boolean isUserAttacker, boolean sidesSwapped) {
        if (isUserAttacker) {
            return sidesSwapped ? model.getAttacker() : model.getDefender();
        }
        return sidesSwapped ? model.getAttacker() : model.getDefender();
    }

    /**
     * Maps a column to its unit list: the first column goes through getUnitList and the second
     * through getAlternateUnitList, both with the current isUserAttacker and sidesSwapped.
     */
    public final List<UnitModel> getUnitListFor(boolean attacker) {
        return attacker ? getUnitList(isUserAttacker, sidesSwapped)
                : getAlternateUnitList(isUserAttacker, sidesSwapped);
    }

    /**
     * Gives a 1-based side index for a column: the first column is 1 and the second is 2, reversed
     * when swapped. Example: sidesSwapped true and flag true give 2.
     */
    public final int getSideIndex(boolean attacker) {
        return attacker ? (sidesSwapped ? 2 : 1) : (sidesSwapped ? 1 : 2);

    }

    /**
     * Builds the outgoing SideInfo for one column from UI state: name, army units and totals,
     * parameter values, general and skills. Parameters and the general are first built from the
     * model when nothing is stored yet for that column.
     */
    public final SimulatorEntity.SideInfo buildSideInfo(boolean attacker) {
        SimulatorEntity.SideInfo sideInfo = new SimulatorEntity.SideInfo();
        SimulatorEntity.SideInfo armySideInfo = attacker ? getSideInfo(isUserAttacker, sidesSwapped)
                : getAlternateSideInfo(isUserAttacker, sidesSwapped);
        sideInfo.setPlayerName(armySideInfo.getUserName());
        SimulatorEntity.ArmyInfo army = new SimulatorEntity.ArmyInfo();
        List<UnitModel> unitList = getUnitListFor(attacker);

        // Unit totals
        double pillageStrength = 0;
        long goldEquivalent = 0;
        long carryingCapacity = 0;

        // Creates one UnitsInfo per unit, in list order; garrison counts are set only for the
        // second column, matching the totals above.
        SimulatorEntity.UnitsInfo[] units = new SimulatorEntity.UnitsInfo[unitList
                .size()];
        for (int i = 0; i < unitList.size(); i++) {
            UnitModel unit = unitList.get(i);
            int count = unit.getFieldCount();
            if (!attacker) {
                count += unit.getGarrisonCount();
            }
            pillageStrength += unit.getPillageStrength() * count;
            goldEquivalent += (long) (unit.getGoldEquivalent() * count);
            carryingCapacity += (long) (unit.getCarryingCapacity() * count);
            SimulatorEntity.UnitsInfo info = new SimulatorEntity.UnitsInfo();
            info.setType(unit.getType());
            info.setFieldCount(unit.getFieldCount());
            if (!attacker) {
                info.setGarrisonCount(unit.getGarrisonCount());
            }
            units[i] = info;

        }
        // The cast to long truncates here, whereas updateTotals rounds up, so a pillage of 7.5 is
        // sent as 7 while 8 is displayed.
        army.setPillageStrength((long) pillageStrength);
        army.setGoldCapacity(goldEquivalent);
        army.setCarryingCapacity(carryingCapacity);
        army.setUnits(units);
        sideInfo.setArmy(army);

        HashMap<String, Integer> paramMap = new HashMap<>();
        List<ParametersModel> parameters = attacker ? getParameterList(isUserAttacker, sidesSwapped)
                : getAlternateParameterList(isUserAttacker, sidesSwapped);

        // getParameterList never returns null, so this is an emptiness check. buildParameterList
        // refills this same list object in place, so the loop below sees the rebuilt entries.
        // Passing -1 to clampParameters takes the level from parameter "27".
        if (parameters == null || parameters.size() == 0) {
            buildParameterList(attacker);
            clampParameters(-1, attacker);
        }

        // Only parameters whose id exists in the model's attacking or defending parameter map are
        // sent; the flag picks the map and swapping does not. Other ids are dropped.
        HashMap<String, Integer> bonuses = attacker ? model.getAttacker().getParameters()
                : model.getDefender().getParameters();

        if (parameters != null) {
            for (ParametersModel param : parameters) {
                String paramId = param.getId();
                if (bonuses.containsKey(paramId)) {
                    int value;
                    switch (paramId) {
                        // The four bonus_ ids turn a selection index into a percentage: 1 gives 5,
                        // 2 gives 10, and 0 or any other value gives 0.
                        case "bonus_27":
                        case "bonus_28":
                        case "bonus_29":
                        case "bonus_30":
                            switch (param.getCurrentValue()) {
                                case 1:
                                    value = 5;
                                    break;
                                case 2:
                                    value = 10;
                                    break;
                                case 0:
                                default:
                                    value = 0;
                                    break;
                            }
                            break;
                        case "16":
                        case "15":
                        case "14":
                        case "13":
                        case "12":
                            // With sessionActive, a selection of 1 sends 18 and any other sends 0.
                            // Otherwise the selection is the percent itself.
                            value = !PelriRelV6App.sessionActive ? param.getCurrentValue()
                                    : param.getCurrentValue() == 1 ? 18 : 0;
                            break;
                        default:
                            value = param.getCurrentValue();
                            break;
                    }
                    paramMap.put(param.getId(), value);
                }
            }
        }
        sideInfo.setParameters(paramMap);

        SimulatorEntity.GeneralInfo generalInfo = new SimulatorEntity.GeneralInfo();
        List<SkillsModel> skillList = null;
        SimulatorEntity.GeneralInfo genInf;
        if (attacker) {
            genInf = getGeneralInfoFor(isUserAttacker, sidesSwapped);
            skillList = getSkillList(isUserAttacker, sidesSwapped);
        } else {
            genInf = getAlternateGeneralInfo(isUserAttacker, sidesSwapped);
            skillList = getAlternateSkillList(isUserAttacker, sidesSwapped);
        }
        // With no general stored yet, setGeneralInfo loads the general from the column's model
        // side and fills its skill list, and both are then read again. If the model side has no
        // general, genInf stays null and the general fields are left unset.
        if (genInf == null) {
            if (attacker) {
                SimulatorEntity.SideInfo activeSide = getSideInfo(
                        isUserAttacker, sidesSwapped);
                setGeneralInfo(activeSide.getGeneral(), true);
                genInf = getGeneralInfoFor(isUserAttacker, sidesSwapped);
                skillList = getSkillList(isUserAttacker, sidesSwapped);
            } else {
                SimulatorEntity.SideInfo activeSide = getAlternateSideInfo(
                        isUserAttacker, sidesSwapped);
                setGeneralInfo(activeSide.getGeneral(), false);
                genInf = getAlternateGeneralInfo(isUserAttacker, sidesSwapped);
                skillList = getAlternateSkillList(isUserAttacker, sidesSwapped);
            }
        }
        if (genInf != null) {
            generalInfo.setImage(genInf.getImg());
            generalInfo.setExperience(genInf.getExperience());
            generalInfo.setLoyalty(genInf.getLoyalty());
            generalInfo.setId(genInf.getId());
            generalInfo.setLevel(genInf.getLevel());
            generalInfo.setName(genInf.getName());
        }

        // The offensive map gets each skill's getLevel and the defensive map its getTalent, both
        // keyed by getType; null or empty values are left out rather than sent as blanks.
        HashMap<String, String> valuesMap = new HashMap<>();
        HashMap<String, String> bonusesMap = new HashMap<>();
        if (skillList != null) {
            for (SkillsModel skill : skillList) {
                String catId = skill.getType();
                String offValue = skill.getLevel();
                if (offValue != null && !offValue.equals("")) {
                    valuesMap.put(catId, offValue);
                }

                String defValue = skill.getTalent();
                if (defValue != null && !defValue.equals("")) {
                    bonusesMap.put(catId, defValue);
                }
            }
        }
        generalInfo.setOffensiveSkills(valuesMap);
        generalInfo.setDefensiveSkills(bonusesMap);
        sideInfo.setGeneral(generalInfo);

        return sideInfo;
    }

    /**
     * Uses the same slot rule as getSkillList, but for parameters: primary when the booleans
     * differ, created empty on first use.
     */
    public final List<ParametersModel> getParameterList(boolean attacker, boolean swapped) {
        List<ParametersModel> list;
        if ((attacker && !swapped) || (!attacker && swapped)) {
            if (primaryParameters == null) {
                primaryParameters = new ArrayList<>();
            }
            list = primaryParameters;
        } else {
            if (secondaryParameters == null) {
                secondaryParameters = new ArrayList<>();
            }
            list = secondaryParameters;
        }

        return list;
    }

    /**
     * Returns the opposite slot to getParameterList.
     */
    public final List<ParametersModel> getAlternateParameterList(boolean attacker, boolean swapped) {
        List<ParametersModel> list;
        if ((!attacker && !swapped || attacker && swapped)) {
            if (primaryParameters == null) {
                primaryParameters = new ArrayList<>();
            }
            list = primaryParameters;
        } else {
            if (secondaryParameters == null) {
                secondaryParameters = new ArrayList<>();
            }
            list = secondaryParameters;
        }

        return list;
    }

    /**
     * Applies the per-fortress-level minimum and maximum to one column's parameters, moving
     * selected values back inside those limits. For the first column (flag true), both limits are
     * reset to -1 and no value changes. The level indexes both requirement arrays, so it must be
     * within their length.
     */
    public final void clampParameters(int level, boolean attacker) {
        List<ParametersModel> parameterList = attacker ? getParameterList(isUserAttacker, sidesSwapped)
                : getAlternateParameterList(isUserAttacker, sidesSwapped);

        // No level given: take it from parameter "27"
        if (level <= 0) {
            // Falls back to the current value of parameter "27", or to 0 when that parameter is
            // absent or negative; a level of 0 passed in is also replaced this way. Example: "27"
            // at 3 gives level 3; no "27" gives level 0.
            int indx = 0;
            for (ParametersModel parameter : parameterList) {
                if (parameter.getId().equals("27")) {
                    indx = parameter.getCurrentValue();
                    break;
                }
            }
            level = indx < 0 ? 0 : indx;
        }

        SimulatorEntity.Requirements requirements = model.getParameters().getRequirements();
        HashMap<String, Integer> maxValuesByFortressMap = requirements.getMaxByFortressLevel()[level].getValues();
        HashMap<String, Integer> minValuesByFortressMap = requirements.getRequiredByFortressLevel()[level].getValues();
        for (ParametersModel param : parameterList) {
            if (attacker) {
                param.setMaxValueByFortress(-1);
                param.setMinValueByFortress(-1);
                continue;
            }
            String id = param.getId();
            // The minimum is applied first and the maximum second, so when a minimum exceeds the
            // maximum, the maximum check runs last.
            if (minValuesByFortressMap.containsKey(id)) {
                int minValue = minValuesByFortressMap.get(id);
                param.setMinValueByFortress(minValue);
                if (param.getCurrentValue() < minValue) {
                    param.setSelectedValue(minValue);
                }
            }
            if (maxValuesByFortressMap.containsKey(id)) {
                int maxValue = maxValuesByFortressMap.get(id);
                param.setMaxValueByFortress(maxValue);
                if (param.getCurrentValue() > maxValue) {
                    param.setSelectedValue(maxValue);
                }
            }
        }
    }

    /**
     * Rebuilds one column's parameter list from the model. It merges both sides' raw values,
     * applies the minimum, stored-bonus and maximum rules, attaches names and carries earlier
     * selections over by id. The list object is cleared and refilled, not replaced, so references
     * held by buildSideInfo or by another tab after onTabSwitched see the new entries.
     */
    public final void buildParameterList(boolean attacker) {

        HashMap<String, String> localizedParameterMap = new HashMap<>();
        SimulatorEntity.Requirements requirements = model.getParameters().getRequirements();
        HashMap<String, Integer> maxValuesMap = requirements.getMaxValues();
        HashMap<String, Integer> minValuesMap = requirements.getMinValues();
        // The name lookup is the union of both sides' name maps, and where a key is in both, the
        // second putAll wins. For example, with isUserAttacker true and no swap, defending names
        // override attacking ones.
        localizedParameterMap.putAll(isUserAttacker ? sidesSwapped ? model
                .getParameters().getDefenderParameterNames() : model.getParameters()
                .getAttackerParameterNames() : sidesSwapped ? model.getParameters()
                .getAttackerParameterNames() : model.getParameters().getDefenderParameterNames());
        localizedParameterMap.putAll(isUserAttacker ? sidesSwapped ? model
                .getParameters().getAttackerParameterNames() : model.getParameters()
                .getDefenderParameterNames() : sidesSwapped ? model.getParameters()
                .getDefenderParameterNames() : model.getParameters().getAttackerParameterNames());

        HashMap<String, Integer> rawParameterMap;
        ArrayList<ParametersModel> paraMetersList;
        HashMap<String, Integer> currentBonusesMap;
        HashMap<String, Integer> otherSideBonusesMap;

        if (attacker) {
            paraMetersList = (ArrayList<ParametersModel>) getParameterList(isUserAttacker, sidesSwapped);
            rawParameterMap = getSideInfo(isUserAttacker, sidesSwapped).getParameters();
            otherSideBonusesMap = getAlternateSideInfo(isUserAttacker, sidesSwapped).getParameters();

            // Uses the same slot rule as setGeneralInfo, so a column's bonus map stays paired with
            // its parameter list.
            if (isUserAttacker && !sidesSwapped || !isUserAttacker && sidesSwapped) {
                if (primaryBonuses == null) {
                    primaryBonuses = new HashMap<>();
                }
                currentBonusesMap = primaryBonuses;
            } else {
                if (secondaryBonuses == null) {
                    secondaryBonuses = new HashMap<>();
                }
                currentBonusesMap = secondaryBonuses;
            }
        } else {
            paraMetersList = (ArrayList<ParametersModel>) getAlternateParameterList(
                    isUserAttacker, sidesSwapped);
            rawParameterMap = getAlternateSideInfo(isUserAttacker, sidesSwapped).getParameters();
            otherSideBonusesMap = getSideInfo(isUserAttacker, sidesSwapped).getParameters();

            if (!isUserAttacker && !sidesSwapped || isUserAttacker && sidesSwapped) {
                if (primaryBonuses == null) {
                    primaryBonuses = new HashMap<>();
                }
                currentBonusesMap = primaryBonuses;
            } else {
                if (secondaryBonuses == null) {
                    secondaryBonuses = new HashMap<>();
                }
                currentBonusesMap = secondaryBonuses;
            }
        }

        // Consolidate parameters from both sides
        HashMap<String, Integer> mergedParameterMap = new HashMap<>();
        // The column's own values go in first, and the other side only adds keys this side lacks,
        // so for shared keys this side's value is kept.
        mergedParameterMap.putAll(rawParameterMap);
        Set<Map.Entry<String, Integer>> entrySet = otherSideBonusesMap
                .entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            String key = entry.getKey();
            if (!mergedParameterMap.containsKey(key)) {
                mergedParameterMap.put(key, entry.getValue());
            }
        }

        // Copy selected values
        HashMap<String, Integer> selectedValuesMap = new HashMap<>();
        // Saves each id's previous selection before clearing, so a rebuild keeps what the user
        // picked; ids without an earlier entry get -1.
        for (ParametersModel param : paraMetersList) {
            selectedValuesMap.put(param.getId(), param.getSelectedValue());
        }
        // Empty the list
        paraMetersList.clear();

        entrySet = mergedParameterMap.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            String key = entry.getKey();
            int value = entry.getValue();
            String name = localizedParameterMap.get(key);
            int minValue = 0;
            if (minValuesMap.containsKey(key)) {
                minValue = minValuesMap.get(key);
                // Example: a raw value of 2 with a minimum of 3 becomes 3, and a stored bonus of 5
                // then lifts both the value and the minimum to 5.
                if (value < minValue)
                    value = minValue;
            }
            // A value stored for this side raises both the value and the minimum.
            if (currentBonusesMap.containsKey(key)) {
                int currentSideBonusValue = currentBonusesMap
                        .get(key);
                if (value < currentSideBonusValue) {
                    value = currentSideBonusValue;
                }
                if (minValue < currentSideBonusValue) {
                    minValue = currentSideBonusValue;
                }
            } else if (key.equals("27")) {
                // Without a stored bonus, parameter "27" gets a minimum of 1, whatever
                // minValuesMap said.
                minValue = 1;
            }

            // The maximum comes from maxValuesMap; when it is absent there, "morale" gets 999 and
            // any other key gets 0.
            int maxValue = 0;
            if (maxValuesMap.containsKey(key)) {
                maxValue = maxValuesMap.get(key);
            } else if (key.equals("morale")) {
                maxValue = 999;
            }
            int selectedValue = -1;
            if (selectedValuesMap.containsKey(key)) {
                selectedValue = selectedValuesMap.get(key);
            }

            // The name check runs after all values are computed but before the model is created,
            // so a key without a name never reaches the list.
            if (name == null || name.equals("")) {
                // parameters without a name are not listed
                continue;
            }

            ParametersModel parameter = new ParametersModel();
            parameter.setId(key);
            parameter.setValue(value);
            parameter.setName(name);
            parameter.setMinValue(minValue);
            parameter.setMaxValue(maxValue);
            // Assigns a fixed display rank to known ids, and unknown ids keep 0; Collections.sort
            // below uses ParametersModel's own compareTo.
            int orderValue = 0;
            switch (key) {
                case "terrain":
                    orderValue = 23;
                    break;
                case "capital":
                    orderValue = 18;
                    break;
                case "morale":
                    orderValue = 21;
                    break;
                case "fortressBroken":
                    orderValue = 20;
                    break;
                case "morale_penalty":
                    orderValue = 26;
                    break;
                case "formation":
                    orderValue = 19;
                    break;
                case "30":
                    orderValue = 12;
                    break;
                case "29":
                    orderValue = 11;
                    break;
                case "28":
                    orderValue = 10;
                    break;
                case "27":
                    orderValue = 9;
                    break;
                case "attackPenalty":
                    orderValue = 8;
                    break;
                case "257":
                    orderValue = 6;
                    break;
                case "260":
                    orderValue = 7;
                    break;
                case "265":
                    orderValue = 5;
                    break;
                case "33":
                    orderValue = 13;
                    break;
                case "251":
                    orderValue = 1;
                    break;
                case "252":
                    orderValue = 2;
                    break;
                case "253":
                    orderValue = 3;
                    break;
                case "254":
                    orderValue = 4;
                    break;
                case "premium":
                    orderValue = 22;
                    break;
                case "5011":
                    orderValue = 27;
                    break;
                case "attacker_wonder_bonus":
                    orderValue = 25;
                    break;
                case "defender_wonder_bonus":
                    orderValue = 24;
                    break;
                case "bonus_27":
                    orderValue = 14;
                    break;
                case "bonus_28":
                    orderValue = 15;
                    break;
                case "bonus_29":
                    orderValue = 16;
                    break;
                case "bonus_30":
                    orderValue = 17;
                    break;
            }
            parameter.setOrderValue(orderValue);
            parameter.setSelectedValue(selectedValue);
            // Marks a parameter as one-sided when only one model side has it: a key missing from
            // the attacking map gets setRightOnly, and one missing from the defending map gets
            // setLeftOnly.
            if (!model.getAttacker().getParameters().containsKey(key)) {
                parameter.setRightOnly();
            }
            if (!model.getDefender().getParameters().containsKey(key)) {
                parameter.setLeftOnly();
            }

            paraMetersList.add(parameter);
        }

        Collections.sort(paraMetersList);
    }

    /**
     * Builds both sides and sends them, with the battle type, through the controller's simulator
     * service; nothing happens while model is null. Each side's wonder bonus id is renamed to the
     * shared key; for example, {attacker_wonder_bonus:5} becomes {wonder_bonus:5}.
     */
    public final void startBattle(int battleType) {
        if (model == null)
            return;

        // The first column is built before the second, and each call may rebuild its own
        // parameters and general on the way.
        SimulatorEntity.SideInfo attacker = buildSideInfo(true);
        SimulatorEntity.SideInfo defender = buildSideInfo(false);
        HashMap<String, Integer> bonusMap = attacker.getParameters();
        boolean bonusExists = bonusMap.containsKey("attacker_wonder_bonus");
        if (bonusExists) {
            Integer value = bonusMap.get("attacker_wonder_bonus");
            bonusMap.remove("attacker_wonder_bonus");
            bonusMap.put("wonder_bonus", value);
        }
        attacker.setParameters(bonusMap);
        bonusMap = defender.getParameters();
        bonusExists = bonusMap.containsKey("defender_wonder_bonus");
        if (bonusExists) {
            Integer value = bonusMap.get("defender_wonder_bonus");
            bonusMap.remove("defender_wonder_bonus");
            bonusMap.put("wonder_bonus", value);
        }
        defender.setParameters(bonusMap);

        controller.createSimulatorService(null).prepareJalraLia(attacker, defender, battleType);
    }

    /**
     * Closes the list if it is open, then requests the chosen simulation report; the bundle marks
     * it as a simulation battle for the callback.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (simulationsHolder.getVisibility() != View.GONE) {
            collapseAndHide(simulationsHolder, 200);
            simulationsButton.setImageResource(R.drawable.selector_simulator_open);
        }
        Adapter adp = simulationsList.getAdapter();
        // The cast relies on SimulationListAdapter returning the Simulation at that position.
        SimulatorEntity.Simulation item = (SimulatorEntity.Simulation) adp.getItem(position);

        int reportId = item.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("military_report_id", reportId);
        bundle.putBoolean("simulation_battle", true);
        AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
                new RalleNexResultCallback(bundle, controller.callback))
                .loadSimulationReport(reportId, 1);
    }

    /**
     * Replaces the adapter on every call instead of updating its data. getContext must be non-null
     * for the inflater lookup, so this runs only while the fragment is attached.
     */
    public final void populateSimulations() {
        Context context = getContext();
        SimulatorEntity.Simulation[] data = model.getSimulations();
        SimulationListAdapter adapter = new SimulationListAdapter();
        adapter.data = data;
        adapter.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        simulationsList.setAdapter(adapter);
    }

    /**
     * Adapter over the raw simulations array; a null array shows as an empty list.
     */
    public static final class SimulationListAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public SimulatorEntity.Simulation[] data;

        @Override
        public final int getCount() {
            return (data == null) ? 0 : data.length;
        }

        @Override
        public final Object getItem(int position) {
            return data[position];
        }

        @Override
        public final long getItemId(int position) {
            // Every item reports id 0, and onItemClick looks items up by position instead.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when one is passed in and inflates a new one only otherwise.
            if (view == null) {
                view = inflater.inflate(R.layout.simulator_simulation_item,
                        parent, false);
            }

            SimulatorEntity.Simulation simulation = data[position];

            TextView date = view.findViewById(R.id.date_text);
            date.setText(simulation.getDate());

            TextView battleType = view.findViewById(R.id.battle_type);

            // Type 2 is labelled as a field battle and 1 as a siege; any other value shows no
            // label.
            if (simulation.getType() == 2) {
                battleType.setText(R.string.field_battle);
            } else if (simulation.getType() == 1) {
                battleType.setText(R.string.siege);
            } else {
                battleType.setText("");
            }

            TextView winner = view.findViewById(R.id.winner);
            if (simulation.isAttackerWinner()) {
                winner.setText(R.string.simulator_attacker_wins);
            } else {
                winner.setText(R.string.simulator_defender_wins);
            }
            TextView attackerGeAmount = view.findViewById(R.id.attacker_ge_amount);
            // GE amounts are turned into strings first, because NumberUtils.formatNumericString
            // takes a string.
            attackerGeAmount.setText(NumberUtils.formatNumericString(
                    String.valueOf(simulation.getAttackerGE())));
            TextView defenderGeAmount = view.findViewById(R.id.defender_ge_amount);
            defenderGeAmount.setText(NumberUtils.formatNumericString(
                    String.valueOf(simulation.getDefenderGE())));

            return view;
        }
    }

    /**
     * An int evaluator that also writes each interpolated value into the target's layout height,
     * so a ValueAnimator over ints resizes the view on every frame.
     */
    public static final class ViewHeightEvaluator extends IntEvaluator {
        public final View targetView;

        public ViewHeightEvaluator(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public final Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Example: animating from 0 to 300, a fraction of 0.5 gives 150, which is applied as
            // the height in pixels.
            Integer retVal = super.evaluate(fraction, startValue, endValue);
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.height = retVal;
            targetView.setLayoutParams(layoutParams);
            return retVal;
        }
    }

    /**
     * Shrinks a view from its current measured height to 0 and sets it GONE when the animation
     * ends; expandView brings it back.
     */
    public static void collapseAndHide(final View view, long duration) {
        int initialHeight = view.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new ViewHeightEvaluator(view), initialHeight, 0);
        valueAnimator.setDuration(duration);
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding only at the end keeps the view visible while it shrinks.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Sets the height to 0 and makes the view visible before animating to expandedHeight, so it
     * grows from nothing. The duration is fixed at 300 ms, unlike collapseAndHide, whose callers
     * pass one in.
     */
    public static void expandView(int expandedHeight, View holder) {
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        layoutParams.height = 0;
        holder.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new ViewHeightEvaluator(holder), 0, expandedHeight);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
