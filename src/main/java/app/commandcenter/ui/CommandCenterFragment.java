/*
 * Shows the command center menu as a list. The entries depend on the holding type, the army state,
 * the tutorial flag and several flags on the model. A tap on an entry starts the matching async
 * service with a callback that carries the controller's navigation listener. onViewCreated2 finds
 * the retreat and broken-fortress footer panels and hides them. onRefreshUi then picks one panel,
 * or none, from the model and runs the upkeep bonus countdown, which onDestroyView cancels. The
 * model is cast to CommandCenterEntity throughout, and the controller to DefaultCallback wherever
 * a navigation listener is needed.
 */
package app.commandcenter.ui;

import app.util.BundleFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.template.TemplatesService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.mvc.view.map.search.FastSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;

import app.commandcenter.AggressorsCallback;
import app.commandcenter.ArmyRouteCallback;
import app.commandcenter.AttackCallback;
import app.commandcenter.AttackResultCallback;
import app.commandcenter.CommandCenterCallback;
import app.commandcenter.CommandCenterRefreshCallback;
import app.commandcenter.DeploymentCallback;
import app.commandcenter.DefaultCallback;
import app.commandcenter.DisbandArmyCallback;
import app.commandcenter.GeneralsInDefenseCallback;
import app.commandcenter.GenericCallback;
import app.commandcenter.GlobalMapCallback;
import app.commandcenter.GovernorsCallback;
import app.commandcenter.TelviDexCallback;

import app.factory.ControllerFactory;
import app.build2.MissingRequirementsFragment;
import dialogs.MissingResourcesDialog;
import forked.CommandCenterForkedFragment;

import templates.TemplateSetupFragment;
import session.VillageSessionState;

@ViewForked(CommandCenterForkedFragment.class)
public class CommandCenterFragment extends LockedListFragment {

    /**
     * Static, so it outlives a single fragment instance: once set, the scroll to the first item
     * for session state 601 happens only once per process.
     */
    public static boolean bonusDialogShown;
    /**
     * Found in onViewCreated2 and hidden there; only onRefreshUi makes it visible, for holding
     * type 5.
     */
    public RelativeLayout armyRetreatLayout;
    /**
     * Shown only by showBrokenFortress, which hides the retreat panel at the same time, so the two
     * panels are never visible together.
     */
    public RelativeLayout brokenFortressLayout;
    /**
     * Stays null until a boss bonus is present; it is cancelled before each refresh replaces it
     * and again when the view is destroyed.
     */
    public DualCountdownTimer upkeepTimer;
    /**
     * Copied from the "from_town_hall" parameter when the view is created; closeView reads it to
     * decide between closing and showing the empty state.
     */
    public boolean fromTownHall;

    @Override
    public final String getTitle5() {
        return getStringRes(R.string.command_center);
    }

    /**
     * Builds the entries in display order, and the last ListItem argument is the id that
     * onItemClicked switches on. Example: holding type 22, canTelviDex true and army state 0 give
     * Deployment, Move, Disband army, Attack and Espionage. With state 6 Disband is dropped and
     * the rest stay. Holding type 4 with canTelviDex false gives Deployment, Espionage, Governor
     * here and Taldarel.
     */
    @Override
    public final Object[] loadItems() {
        ArrayList<ListItem> listItems = new ArrayList();
        boolean canMove = ((CommandCenterEntity) this.model).canTelviDex;
        int holdingType = ((CommandCenterEntity) this.model).getHoldingType();
        // Holding types 21 and 22 take a short branch, whose entries are limited by the army state
        // that getPosition returns.
        if (holdingType == 21 || holdingType == 22) {
            listItems.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0, 0));
            if (canMove) {
                // Move appears for army states 0, 1 and 6, and only when canTelviDex allows it.
                if (((CommandCenterEntity) this.model).getPosition() != 0) {
                    int state = ((CommandCenterEntity) this.model).getPosition();
                    if (state == 1 || state == 6) {
                        listItems.add(new ListItem(R.string.move, R.drawable.img_home_move, 0, 1));
                    }
                } else {
                    listItems.add(new ListItem(R.string.move, R.drawable.img_home_move, 0, 1));
                }
            }
            // Disband is offered only when the army state is 0.
            if (((CommandCenterEntity) this.model).getPosition() == 0) {
                listItems.add(new ListItem(R.string.disband_army, R.drawable.img_home_disband, 0, 9));
            }
            // Attack and Espionage use the same states that permit Move, but they do not need
            // canTelviDex.
            int armyState = ((CommandCenterEntity) this.model).getPosition();
            if (armyState == 0 || armyState == 1 || armyState == 6) {
                listItems.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 0, 3));
                listItems.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 0, 4));
            }
        } else {
            listItems.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0, 0));
            if (canMove) {
                listItems.add(new ListItem(R.string.move, R.drawable.img_home_move, 0, 1));
            }
            if (holdingType == 4) {
                listItems.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 0, 4));
                listItems.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 0, 5));
            }
            // All the remaining entries, up to the campaign, are skipped for holding type 4, which
            // already added its own Espionage and Governor here.
            if (holdingType != 4) {
                // Goes through an overridable hook rather than adding the item inline. A subclass
                // can drop or replace the Aggressors entry without touching the rest of the order.
                addAggressorsItem(listItems);
                listItems.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 0, 3));
                // The tutorial hides the templates, barbarian search, simulator and campaign
                // entries, whatever the model's flags say.
                if (!this.isInTutorial && ((CommandCenterEntity) this.model).hasArmyPresets()) {
                    listItems.add(new ListItem(R.string.army_templates_title, R.drawable.img_home_template_attack, 0, 14));
                }
                addExtraItems(listItems);
                if (!this.isInTutorial && ((CommandCenterEntity) this.model).hasBarbarianSearch()) {
                    listItems.add(new ListItem(R.string.barbarian_attack, R.drawable.img_home_barberians, 0, 11));
                }
                listItems.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 0, 4));
                if (!this.isInTutorial) {
                    listItems.add(new ListItem(R.string.simulator_title, R.drawable.img_home_simulator, 0, 10));
                }
                // Governor here needs both a palace and holding type 1, 2 or 3. General in
                // defense, below, needs only the palace, so it also appears for other holding
                // types outside 4, 21 and 22.
                if (holdingType == 2 || holdingType == 1 || 3 == holdingType) {
                    if (((CommandCenterEntity) this.model).hasPalace()) {
                        listItems.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 0, 5));
                    }
                }
                if (((CommandCenterEntity) this.model).hasPalace()) {
                    listItems.add(new ListItem(R.string.general_in_defense_here, R.drawable.img_home_general_in_defense_here, 0, 6));
                }
                boolean campaignAvailable = ((CommandCenterEntity) this.model).isCampaignAvailable();
                if (!this.isInTutorial && campaignAvailable) {
                    listItems.add(new ListItem(R.string.campaign, R.drawable.img_home_campain, 0, 7));
                }
            }
            // Taldarel is added for every holding type outside 21 and 22, type 4 included.
            addTaldarelItem(listItems);
        }
        // Copies the list into a typed ListItem array, so every element of the returned Object[]
        // is a ListItem.
        ListItem[] itemArray = new ListItem[listItems.size()];
        for (int i = 0; i < itemArray.length; i++) {
            itemArray[i] = (ListItem) listItems.get(i);
        }
        return itemArray;
    }

    /**
     * Public and not final, unlike loadItems, so a subclass can override it; it adds the entry
     * with id 2.
     */
    public void addAggressorsItem(ArrayList<ListItem> items) {
        items.add(new ListItem(R.string.aggressors, R.drawable.img_home_aggressors, 0, 2));
    }

    /**
     * Empty here; when overridden, the entries land between Attack or Templates and the barbarian
     * search.
     */
    public void addExtraItems(ArrayList<ListItem> items) {
    }

    /**
     * Adds id 8; loadItems calls it last in the non-21/22 branch, so Taldarel always ends that
     * list.
     */
    public void addTaldarelItem(ArrayList<ListItem> items) {
        items.add(new ListItem(R.string.taldarel, R.drawable.img_home_taldarel, 0, 8));
    }

    /**
     * Calls super first, then dispatches on the item's id. Each case creates a fresh service with
     * its own callback and returns at once. Ids 12 and 13 are never produced by loadItems here. An
     * id with no case does nothing beyond the super call.
     */
    @Override
    public final void onItemClicked(View view, int position, ListItem listItem) {
        super.onItemClicked(view, position, listItem);

        switch (listItem.rewardId) {
            case 0:
                ((DeploymentAsyncService) AsyncServiceFactory.createAsyncService(
                        DeploymentAsyncService.class,
                        new DeploymentCallback(null, ((DefaultCallback) this.controller).navigationListener))
                ).load();
                return;
            // Move, Attack (3) and Campaign (7) are gated on hasGold. When it is false, the
            // missing resources dialog opens and no service is started.
            case 1:
                if (((CommandCenterEntity) this.model).hasGold()) {
                    ((TelviDexCurrentAsyncService) AsyncServiceFactory.createAsyncService(
                            TelviDexCurrentAsyncService.class,
                            new TelviDexCallback(((DefaultCallback) this.controller).navigationListener))
                    ).loadCurrent();
                    return;
                }
                showMissingResourcesDialog();
                return;
            case 2:
                ((AggressorsAsyncService) AsyncServiceFactory.createAsyncService(
                        AggressorsAsyncService.class,
                        new AggressorsCallback(((DefaultCallback) this.controller).navigationListener))
                ).loadAggressors();
                return;
            case 3:
                if (((CommandCenterEntity) this.model).hasGold()) {
                    ((AttackAsyncService) AsyncServiceFactory.createAsyncService(
                            AttackAsyncService.class,
                            new AttackCallback(((DefaultCallback) this.controller).navigationListener))
                    ).load();
                    return;
                }
                showMissingResourcesDialog();
                return;
            // Espionage always opens with tab index 0.
            case 4:
                ((EspionageTabAsyncService) AsyncServiceFactory.createAsyncService(
                        EspionageTabAsyncService.class,
                        new GlobalMapCallback(((DefaultCallback) this.controller).navigationListener))
                ).loadEspionageTab(0);
                return;
            // Cases 5 and 6 share GeneralsGovernorsAsyncService; only the callback type and the
            // load method differ.
            case 5:
                ((GeneralsGovernorsAsyncService) AsyncServiceFactory.createAsyncService(
                        GeneralsGovernorsAsyncService.class,
                        new GovernorsCallback(((DefaultCallback) this.controller).navigationListener))
                ).loadGovernors();
                return;
            case 6:
                ((GeneralsGovernorsAsyncService) AsyncServiceFactory.createAsyncService(
                        GeneralsGovernorsAsyncService.class,
                        new GeneralsInDefenseCallback(((DefaultCallback) this.controller).navigationListener))
                ).loadGeneralsInDefense();
                return;
            case 7:
                if (((CommandCenterEntity) this.model).hasGold()) {
                    ((CampaingAsyncService) AsyncServiceFactory.createAsyncService(
                            CampaingAsyncService.class,
                            new AttackResultCallback(((DefaultCallback) this.controller).navigationListener))
                    ).openCampaign();
                    return;
                }
                showMissingResourcesDialog();
                return;
            case 8:
                ((TaldarelAsyncService) AsyncServiceFactory.createAsyncService(
                        TaldarelAsyncService.class,
                        new ArmyRouteCallback(((DefaultCallback) this.controller).navigationListener))
                ).capitulateLoad();
                return;
            case 9:
                ((DisbandAsyncService) AsyncServiceFactory.createAsyncService(
                        DisbandAsyncService.class,
                        new DisbandArmyCallback(((DefaultCallback) this.controller).navigationListener))
                ).load();
                return;
            case 10:
                ((SimulatorAsyncService) AsyncServiceFactory.createAsyncService(
                        SimulatorAsyncService.class,
                        new GenericCallback(((DefaultCallback) this.controller).navigationListener))
                ).loadSimulator();
                return;
            // Barbarian search gives "ASC" twice: in the bundle handed to FastSearchFragment and
            // as the loadFastSearch order argument, together with 1.
            case 11:
                Bundle searchBundle = new Bundle();
                searchBundle.putString("order", "ASC");
                AsyncServiceFactory.createAsyncService(
                        GlobalMapLoadService.class,
                        new AsyncServiceCallbackForView(((DefaultCallback) this.controller).navigationListener, FastSearchFragment.class, searchBundle)
                ).loadFastSearch(1, "ASC");
                return;
            // The three AsyncServiceCallbackForView cases name the fragment to show once the load
            // finishes; only the search case also passes arguments.
            case 12:
                ((ResourceDepotsService) AsyncServiceFactory.createAsyncService(
                        ResourceDepotsService.class,
                        new AsyncServiceCallbackForView(((DefaultCallback) this.controller).navigationListener, ResourceDepotsFragment.class))
                ).loadResourceDepots(0, 0);
                return;
            case 14:
                ((TemplatesService) AsyncServiceFactory.createAsyncService(
                        TemplatesService.class,
                        new AsyncServiceCallbackForView(((DefaultCallback) this.controller).navigationListener, TemplateSetupFragment.class))
                ).loadTemplateSetup();
                return;
            default:
        }
    }

    /**
     * Runs after super.onRefreshUi. The footer shows the broken-fortress panel first if the
     * fortress is broken, otherwise the retreat toggle for holding type 5, otherwise nothing.
     */
    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        if (((CommandCenterEntity) this.model).isFortressBroken()) {
            showFooter();
            showBrokenFortress();
        } else if (((CommandCenterEntity) this.model).getHoldingType() == 5) {
            showFooter();
            this.armyRetreatLayout.setVisibility(View.VISIBLE);
            this.brokenFortressLayout.setVisibility(View.GONE);
            CheckBox checkBox = (CheckBox) this.armyRetreatLayout.findViewById(R.id.command_center_army_retreat_toggle_button);
            // The listener is removed before setChecked, because CheckBox fires its change
            // listener on programmatic changes. Without this, copying isArmyRetreatOn from the
            // model would trigger RetreatToggleListener as if the user had toggled it.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(((CommandCenterEntity) this.model).isArmyRetreatOn());
            checkBox.setOnCheckedChangeListener(new RetreatToggleListener(this));
        } else {
            hideFooter();
        }
        // Without rights, holding types 21 and 22 start a deployment load at once, with
        // "from_command_center" set to true in its bundle.
        if (!((CommandCenterEntity) this.model).hasRights() && (((CommandCenterEntity) this.model).getHoldingType() == 21 || ((CommandCenterEntity) this.model).getHoldingType() == 22)) {
            Class asyncServiceClass = DeploymentAsyncService.class;
            DeploymentCallback serviceCallback = new DeploymentCallback(BundleFactory.create("from_command_center", true), ((DefaultCallback) this.controller).navigationListener);
            ((DeploymentAsyncService) AsyncServiceFactory.createAsyncService(asyncServiceClass, serviceCallback)).load();
        }
        // The old countdown is cancelled on every refresh, so repeated refreshes with a bonus do
        // not leave several timers running at once.
        if (this.upkeepTimer != null) {
            this.upkeepTimer.cancel();
        }
        // Uses the static bonusDialogShown flag described above.
        if (VillageSessionState.getInstance().currentState == 601 && !bonusDialogShown) {
            scrollToItem(0);
            bonusDialogShown = true;
        }
        // A null bonus leaves the upkeep views as they are and starts no timer.
        CommandCenterEntity.BossBonus bonus = ((CommandCenterEntity) this.model).getBossBonus();
        if (bonus != null) {
            // Fills the message only when both views exist; the percentage-style value from
            // getUpkeepReduction goes into the format string.
            if (!(this.reducedArmyUpkeepMsg == null || this.reducedArmyUpkeepTimer == null)) {
                this.reducedArmyUpkeepMsg.setVisibility(View.VISIBLE);
                this.reducedArmyUpkeepTimer.setVisibility(View.VISIBLE);
                this.reducedArmyUpkeepMsg.setText(String.format(getStringRes(R.string.command_center_reduced_army_upkeep_message), new Object[]{Integer.valueOf(bonus.getUpkeepReduction())}));
            }
            if (this.reducedArmyUpkeepTimer != null) {
                this.reducedArmyUpkeepTimer.setVisibility(View.VISIBLE);
            }
            // The 1000L makes the conversion to milliseconds a long operation, so large second
            // counts do not overflow int. Example: 90 seconds left gives 90000 ms, counted down to
            // 0.
            this.upkeepTimer = new DualCountdownTimer(this, bonus.getSecondsLeft() * 1000L, 0);
            this.upkeepTimer.start();
        }
    }

    /**
     * Opens the dialog with the player's current gold and the controller. It then turns the items,
     * view root and layout back on, because this click path starts no service and the screen must
     * stay usable.
     */
    public final void showMissingResourcesDialog() {
        MissingResourcesDialog.newInstance(0, 0, 0, ((CommandCenterEntity) this.model).getGold(), (BaseScreenController) this.controller).show(mCallbackSafeFragmentManager, "MissingResourcesDialog");
        this.itemsEnabled = true;
        enableViewRoot();
        enableLayout();
    }

    /**
     * The cost text is the model's needed stone, formatted through NumberUtils. The button label
     * changes only when isMoveAndRepair is true; otherwise the layout's own text stays.
     */
    public void showBrokenFortress() {
        this.armyRetreatLayout.setVisibility(View.GONE);
        this.brokenFortressLayout.setVisibility(View.VISIBLE);
        String stringById = getStringRes(R.string.command_center_broken_castle_message);
        TextView textView = (TextView) this.brokenFortressLayout.findViewById(R.id.command_center_broken_castle_message_tv);
        textView.setText(stringById);
        TextView repairCostView = (TextView) this.brokenFortressLayout.findViewById(R.id.command_center_repair_cost);
        repairCostView.setText(NumberUtils.formatNumericString(StringFormatter.format("%s", Integer.valueOf(((CommandCenterEntity) this.model).getNeededStone()))));
        Button button = (Button) this.brokenFortressLayout.findViewById(R.id.command_center_repair_button);
        if (((CommandCenterEntity) this.model).isMoveAndRepair()) {
            button.setText(getStringRes(R.string.command_center_move_and_repair));
        }
        // With enough stone, the cost shows in the default color and the button asks
        // CommandCenterAsyncService to repair, with a refresh callback. Without enough stone, the
        // cost turns red and the button opens the missing requirements dialog.
        if (((CommandCenterEntity) this.model).isNeededStoneAvailable()) {
            repairCostView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommandCenterFragment.this.playSoundFx();
                    AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new CommandCenterRefreshCallback(((DefaultCallback) CommandCenterFragment.getControllerForRepair(CommandCenterFragment.this)).navigationListener)).repairFortress();
                }
            });
            return;
        }
        repairCostView.setTextColor(getResources().getColor(R.color.TextColorRed));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CommandCenterFragment.this.playSoundFx();
                CommandCenterFragment.showMissingRequirementsDialog(CommandCenterFragment.this);
            }
        });
    }

    /**
     * After restore, the items are re-enabled and the command center data is loaded again through
     * CommandCenterAsyncService.
     */
    @Override
    public final void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        this.itemsEnabled = true;
        ((CommandCenterAsyncService) AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new CommandCenterCallback(((DefaultCallback) this.controller).navigationListener))).load();
    }

    @Override
    public final void onViewCreated2(View view) {
        super.onViewCreated2(view);
        // A missing params bundle or an absent key both leave fromTownHall false.
        if (this.params != null && this.params.getBoolean("from_town_hall")) {
            this.fromTownHall = true;
        }
        this.armyRetreatLayout = (RelativeLayout) view.findViewById(R.id.command_center_army_retreat_layout);
        this.armyRetreatLayout.setVisibility(View.GONE);
        this.brokenFortressLayout = (RelativeLayout) view.findViewById(R.id.command_center_broken_fortress_layout);
        this.brokenFortressLayout.setVisibility(View.GONE);
        // Both panels and the footer start hidden, so nothing stale shows before onRefreshUi
        // decides from the model.
        hideFooter();
    }

    @Override
    public final void onDestroyView() {
        // Cancelled before super, so the countdown does not keep running after the view is torn
        // down.
        if (this.upkeepTimer != null) {
            this.upkeepTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.footer_command_center_home;
    }

    /**
     * Closes only when the screen was opened from the town hall. Otherwise it shows the empty
     * state instead of closing. If params gained "from_town_hall" after view creation, the key is
     * removed before closing, so a later close with the same params shows the empty state.
     */
    @Override
    public final void closeView() {
        if (this.fromTownHall) {
            super.closeView();
        } else if (this.params == null || !this.params.getBoolean("from_town_hall")) {
            showEmpty();
        } else {
            this.params.remove("from_town_hall");
            super.closeView();
        }
    }

    /**
     * Builds the arguments for MissingRequirementsFragment: the missing-requirements layout, the
     * repair-fortress text as the other requirement, and the tutorial flag. It shows the dialog
     * with the tag from ControllerFactory.simpleNameOf for this fragment.
     */
    public static void showMissingRequirementsDialog(CommandCenterFragment commandCenterFragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements);
        bundle.putBoolean("has_other_requirements", true);
        bundle.putString("other_requirements_description", commandCenterFragment.getResources().getString(R.string.repair_fortress));
        bundle.putBoolean("is_in_tutorial", commandCenterFragment.isInTutorial);
        DialogFactory.instantiateDialog(MissingRequirementsFragment.class, bundle, null).show(commandCenterFragment.getFragmentManager(), ControllerFactory.simpleNameOf(commandCenterFragment));
    }

    // Accessors used by the countdown timer, the retreat toggle and the repair button.
    public static DrawableSizeTextView getUpkeepTimerView(CommandCenterFragment commandCenterFragment) {
        return commandCenterFragment.reducedArmyUpkeepTimer;
    }

    /**
     * Returns the same view as getUpkeepTimerView.
     */
    public static DrawableSizeTextView getUpkeepTimerText(CommandCenterFragment commandCenterFragment) {
        return commandCenterFragment.reducedArmyUpkeepTimer;
    }

    public static ColonTextView getReducedArmyUpkeepMsg(CommandCenterFragment commandCenterFragment) {
        return commandCenterFragment.reducedArmyUpkeepMsg;
    }

    /**
     * getController and getControllerForRepair return the same controller cast to ScreenNavigator;
     * the repair button uses the latter.
     */
    public static ScreenNavigator getController(CommandCenterFragment commandCenterFragment) {
        return (ScreenNavigator) commandCenterFragment.controller;
    }

    public static ScreenNavigator getControllerForRepair(CommandCenterFragment commandCenterFragment) {
        return (ScreenNavigator) commandCenterFragment.controller;
    }
}
