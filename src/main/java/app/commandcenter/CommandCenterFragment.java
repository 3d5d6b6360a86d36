/*
 * Builds the command-center action menu from a CommandCenterEntity model and starts an async
 * service for each tapped entry, with a callback that wraps the controller's
 * CommandCenterServiceHandler callback. applyParams starts the CommandCenterAsyncService load.
 * onRefreshUi then shows the broken-fortress or army-retreat footer. When the model lacks rights
 * at holding type 21 or 22, it jumps straight to deployment. It also runs a countdown while a boss
 * bonus is present. The model and controller are cast to concrete types throughout, so the
 * fragment only works with a CommandCenterEntity model and a controller that is both a
 * CommandCenterServiceHandler and a Presenter.
 */
package app.commandcenter;

import app.util.BundleFactory;

import app.download.ZipResourceCache;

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
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchView;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsSearchFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.melrania.MelraNiaPagerFragment;
import build.RequirementsFragment;
import app.crafting.dialogs.ResourceShortageDialog;
import forked.ForkedCommandCenterView;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import commandcenter.callbacks.AggressorsCallback;
import commandcenter.callbacks.AttackCallback;
import commandcenter.callbacks.AttackResultCallback;
import commandcenter.callbacks.CommandCenterCallback;
import commandcenter.callbacks.CommandCenterRefreshCallback;
import commandcenter.callbacks.CommandCenterServiceHandler;
import commandcenter.callbacks.DefaultResultCallback;
import commandcenter.callbacks.DeploymentCallback;
import commandcenter.callbacks.DisbandArmyCallback;
import commandcenter.callbacks.GeneralsInDefenseCallback;
import commandcenter.callbacks.GovernorsCallback;
import commandcenter.callbacks.TelviDexCallback;
import commandcenter.callbacks.RawResultCallback;
import commandcenter.callbacks.ReportCallback;
import tutorial.QuestData;

/**
 * Command center screen listing the actions available for the current location.
 * 
 */
@ViewForked(ForkedCommandCenterView.class)
public class CommandCenterFragment extends BaseListFragment2 {
	/**
	 * Action ids stored in each ListItem and matched in onItemClicked; they must stay distinct,
	 * and 13 is not used by any of them.
	 */
	public static final int DEPLOYMENT = 0;
	public static final int MOVE_ARMY = 1;
	private static final int AGGRESSORS = 2;
	private static final int ATTACK = 3;
	private static final int ESPIONAGE = 4;
	private static final int GOVERNOR = 5;
	private static final int GENERAL_IN_DEFENSE = 6;
	private static final int CAMPAIGN = 7;
	private static final int TALDAREL = 8;
	private static final int DISBAND = 9;
	private static final int SIMULATOR = 10;
	public static final int BARBARIANS_ATTACK = 11;
	private static final int DISASTERS = 12;
	public static final int TEMPLATES = 14;
	
	/**
	 * Static, so it outlives this fragment instance: once set, the quest-601 tutorial step is not
	 * shown again even from a new command-center fragment in the same process.
	 */
	public static boolean upkeepTipShown = false;
	
	public RelativeLayout armyRetreatLayout;
	public RelativeLayout brokenFortressLayout;
	/**
	 * Set from the from_town_hall param in onChildLayoutReady; closeView reads it to choose a
	 * normal close over returning to the dispatcher.
	 */
	public boolean fromTownHall;
	
	/**
	 * Countdown for the boss bonus; cancelled before each refresh replaces it and again in
	 * onDestroyView, so an earlier timer does not keep running alongside a new one.
	 */
	public ReducedArmyUpkeepTimer upkeepTimer;

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.footer_command_center_home;
	}
	
	@Override
	public final Object[] loadItems() {
		// The order of the add calls is the display order. Example: holding type 1, canMove true,
		// a palace, not in tutorial, no presets, barbarian search or campaign gives deployment,
		// move, aggressors, attack, espionage, simulator, governor, general in defense, then the
		// Taldarel entry.
		ArrayList<ListItem> itemList = new ArrayList<>();

		boolean canMove = ((CommandCenterEntity) model).canTelviDex();
		int stateType = ((CommandCenterEntity) model).getHoldingType();
		// states 21 and 22 get the reduced menu in the else branch
		if (stateType != 21 && stateType != 22) {
				itemList.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0, DEPLOYMENT));
				if (canMove)
					itemList.add(new ListItem(R.string.move, R.drawable.img_home_move, 0, MOVE_ARMY));
				// Holding type 4 gets espionage and governor here and skips the whole block below,
				// so its menu is deployment, optional move, espionage, governor and Taldarel.
				if (4 == stateType) {
					itemList.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 0, ESPIONAGE));
					itemList.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 0, GOVERNOR));
				}
				if (4 != stateType) {
					addAggressorsItem(itemList);
					itemList.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 0, ATTACK));
					
					// Templates, barbarian attack, simulator and campaign are all hidden while
					// isInTutorial is true.
					if (!isInTutorial && ((CommandCenterEntity) model).hasArmyPresets())
						itemList.add(new ListItem(R.string.army_templates_title, R.drawable.img_home_template_attack, 0, TEMPLATES));
					// Empty here; a subclass override inserts its entries between templates and
					// barbarian attack.
					addExtraItems(itemList);
					if (!isInTutorial) {
						if (((CommandCenterEntity) model).hasBarbarianSearch())
							itemList.add(new ListItem(R.string.barbarian_attack, R.drawable.img_home_barberians, 0, BARBARIANS_ATTACK));
					}
					
					itemList.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 0, ESPIONAGE));
					if (!isInTutorial)
						itemList.add(new ListItem(R.string.simulator_title, R.drawable.img_home_simulator, 0, SIMULATOR));
					// Governor needs both a palace and holding type 1, 2 or 3, while general in
					// defense below needs only the palace.
					if (2 == stateType || 1 == stateType || 3 == stateType) {
						if (((CommandCenterEntity) model).hasPalace())
							itemList.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 0, GOVERNOR));
					}
					if (((CommandCenterEntity) model).hasPalace())
						itemList.add(new ListItem(R.string.general_in_defense_here, R.drawable.img_home_general_in_defense_here, 0, GENERAL_IN_DEFENSE));
					
					boolean hasCampaign = ((CommandCenterEntity) model).isCampaignAvailable();
					if (!isInTutorial && hasCampaign)
						itemList.add(new ListItem(R.string.campaign, R.drawable.img_home_campain, 0, CAMPAIGN));
				}
				// Reached for every holding type other than 21 and 22, including 4.
				addTaldarelItem(itemList);
		} else {
			    // In the reduced menu getPosition picks the extras: 0 gets move (when canMove),
			    // disband, attack and espionage; 1 and 6 get the same without disband; any other
			    // value leaves deployment alone.
			    int ownArmyMessageType = ((CommandCenterEntity) model).getPosition();
				itemList.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0, DEPLOYMENT));
				if (canMove) {
					if (ownArmyMessageType == 0 || ownArmyMessageType == 1 || ownArmyMessageType == 6)
						itemList.add(new ListItem(R.string.move, R.drawable.img_home_move, 0, MOVE_ARMY));
				}
				if (ownArmyMessageType == 0)
					itemList.add(new ListItem(R.string.disband_army, R.drawable.img_home_disband, 0, DISBAND));
				if (ownArmyMessageType == 0 || ownArmyMessageType == 1 || ownArmyMessageType == 6) {
					itemList.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 0, ATTACK));
				}
				if (ownArmyMessageType == 0 || ownArmyMessageType == 1 || ownArmyMessageType == 6)
					itemList.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 0, ESPIONAGE));
		}

		// Copied into an array of exactly the list's size, because loadItems returns Object[].
		ListItem[] listItems = new ListItem[itemList.size()];

		for (int i = 0; i < listItems.length; ++i) {
			listItems[i] = itemList.get(i);
		}

		return listItems;
	}

	/**
	 * Public and non-final, so a subclass may replace or drop this entry; the same holds for
	 * addTaldarelItem.
	 */
	public void addAggressorsItem(ArrayList<ListItem> itemList) {
		itemList.add(new ListItem(R.string.aggressors, R.drawable.img_home_aggressors, 0, AGGRESSORS));
	}

	public void addExtraItems(ArrayList<ListItem> itemList) {

	}

	public void addTaldarelItem(ArrayList<ListItem> itemList) {
		itemList.add(new ListItem(R.string.taldarel, R.drawable.img_home_taldarel, 0, TALDAREL));
	}

	@Override
	public final void onItemClicked(View child, int position, ListItem listItem) {
		super.onItemClicked(child, position, listItem);

		// Each case creates a fresh service whose call starts loading, and the wrapping callback
		// continues the flow through the controller's handler. Campaign, attack and move check
		// hasGold first and show the shortage dialog instead of loading.
		switch (listItem.actionId) {
			case DEPLOYMENT:
				AsyncServiceFactory.<DeploymentAsyncService>createAsyncService(DeploymentAsyncService.class, new DeploymentCallback(null, ((CommandCenterServiceHandler) controller).callback)).load();
				break;
			case GOVERNOR:
				AsyncServiceFactory.<GeneralsGovernorsAsyncService>createAsyncService(GeneralsGovernorsAsyncService.class, new GovernorsCallback(((CommandCenterServiceHandler) controller).callback)).loadGovernors();
				break;
			case GENERAL_IN_DEFENSE:
				AsyncServiceFactory.<GeneralsGovernorsAsyncService>createAsyncService(GeneralsGovernorsAsyncService.class, new GeneralsInDefenseCallback(((CommandCenterServiceHandler) controller).callback)).loadGeneralsInDefense();
				break;
			case CAMPAIGN:
				if (((CommandCenterEntity) model).hasGold())
					AsyncServiceFactory.<CampaingAsyncService>createAsyncService(CampaingAsyncService.class, new AttackResultCallback(((CommandCenterServiceHandler) controller).callback)).openCampaign();
				else
					showMissingResourcesDialog();
				break;
			case AGGRESSORS:
				AsyncServiceFactory.<AggressorsAsyncService>createAsyncService(AggressorsAsyncService.class, new AggressorsCallback(((CommandCenterServiceHandler) controller).callback)).loadAggressors();
				break;
			case ATTACK:
				if (((CommandCenterEntity) model).hasGold()) {
					AsyncServiceFactory.<AttackAsyncService>createAsyncService(AttackAsyncService.class, new AttackCallback(((CommandCenterServiceHandler) controller).callback)).load();
				} else {
					showMissingResourcesDialog();
				}
				break;
			case ESPIONAGE:
				// Opens the espionage tab at index 0.
				AsyncServiceFactory.<EspionageTabAsyncService>createAsyncService(EspionageTabAsyncService.class, new ReportCallback(((CommandCenterServiceHandler) controller).callback)).loadEspionageTab(0);
				break;
			case TALDAREL:
				AsyncServiceFactory.<TaldarelAsyncService>createAsyncService(TaldarelAsyncService.class, 
						new RawResultCallback(((CommandCenterServiceHandler) controller).callback)).capitulateLoad();
				break;
			case MOVE_ARMY:
				if (((CommandCenterEntity) model).hasGold())
					AsyncServiceFactory.<TelviDexCurrentAsyncService>createAsyncService(TelviDexCurrentAsyncService.class, 
							new TelviDexCallback(((CommandCenterServiceHandler) controller).callback)).loadCurrent();
				else
					showMissingResourcesDialog();
				break;
			case DISBAND:
				AsyncServiceFactory.<DisbandAsyncService>createAsyncService(
						DisbandAsyncService.class,
						new DisbandArmyCallback(((CommandCenterServiceHandler) controller).callback)).load();
				break;
			case SIMULATOR:
				AsyncServiceFactory.<SimulatorAsyncService>createAsyncService(SimulatorAsyncService.class, new DefaultResultCallback(((CommandCenterServiceHandler) controller).callback)).loadSimulator();
				break;
			// The braces scope the local bundle to this case; ASC goes both into the view's bundle
			// and into loadFastSearch.
			case BARBARIANS_ATTACK: {
				Bundle bundle = new Bundle();
				bundle.putString("order", "ASC");
				AsyncServiceFactory.<GlobalMapLoadService>createAsyncService(GlobalMapLoadService.class,
						new AsyncServiceCallbackForView(((CommandCenterServiceHandler) controller).callback, BarbarianFastSearchView.class, bundle)).loadFastSearch(1, "ASC");
				break;
			}
			case DISASTERS:
				AsyncServiceFactory.<ResourceDepotsService>createAsyncService(ResourceDepotsService.class,
						new AsyncServiceCallbackForView(((CommandCenterServiceHandler) controller).callback, ResourceDepotsSearchFragment.class)).loadResourceDepots(0, 0);
				break;
			case TEMPLATES:
				AsyncServiceFactory.<TemplatesService>createAsyncService(TemplatesService.class,
						new AsyncServiceCallbackForView(((CommandCenterServiceHandler) controller).callback, MelraNiaPagerFragment.class)).loadTemplateSetup();
				break;
			default:
				break;
		}
	}

	/**
	 * Passes zero for the first three amounts and the model's gold, sets needsReload, and
	 * re-enables the view root and layout so the screen can be used after the aborted action.
	 */
	public final void showMissingResourcesDialog() {
		ResourceShortageDialog.newInstance(0, 0, 0, ((CommandCenterEntity) model).getGold(), (BasePresenter) controller).show(getFragmentManager(), "MissingResourcesDialog");
		needsReload = true;
		enableViewRoot();
		enableLayout();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// params may be null, in which case fromTownHall stays false.
		if (params != null && params.getBoolean("from_town_hall")) {
			fromTownHall = true;
		}
		
		// Both footer panels start hidden; onRefreshUi makes one visible when the model calls for
		// it.
		armyRetreatLayout = view.findViewById(R.id.command_center_army_retreat_layout);
		armyRetreatLayout.setVisibility(View.GONE);
		brokenFortressLayout = view.findViewById(R.id.command_center_broken_fortress_layout);
		brokenFortressLayout.setVisibility(View.GONE);
		hideFooter();
	}
	
	@Override
	public final void closeView() {
		// If the flag is set, the view closes normally. If only the param is present, it is
		// removed before closing, so it no longer matches on a later close. Otherwise control
		// returns to the dispatcher.
		if (this.fromTownHall) {
			super.closeView();
		} else if ((params != null) && params.getBoolean("from_town_hall")) {
			params.remove("from_town_hall");
			super.closeView();
		} else {
			returnToDispatcher();
		}
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// Every new param set forces a reload and a fresh command-center load through the
		// controller's handler callback.
		needsReload = true;
		AsyncServiceFactory.<CommandCenterAsyncService>createAsyncService(CommandCenterAsyncService.class, new CommandCenterCallback(((CommandCenterServiceHandler) controller).callback)).load();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		
		// A broken fortress takes priority over the army-retreat footer shown for holding type 5.
		if (((CommandCenterEntity) model).isFortressBroken()) {
			showFooter();
			showBrokenFortress();
		} else if (((CommandCenterEntity) model).getHoldingType() == 5) {
			showFooter();
			armyRetreatLayout.setVisibility(View.VISIBLE);
			brokenFortressLayout.setVisibility(View.GONE);
			CheckBox armyRetreatToggle = armyRetreatLayout.findViewById(R.id.command_center_army_retreat_toggle_button);
			// The listener is cleared before setChecked so that restoring the model's state does
			// not fire ArmyRetreatToggleListener, then it is reattached.
			armyRetreatToggle.setOnCheckedChangeListener(null);
			armyRetreatToggle.setChecked(((CommandCenterEntity) model).isArmyRetreatOn());
			armyRetreatToggle.setOnCheckedChangeListener(new ArmyRetreatToggleListener(this));
		} else {
			hideFooter();
		}

		// Without rights at holding type 21 or 22, deployment loads at once, with
		// from_command_center set to true in its bundle.
		if (!((CommandCenterEntity) model).hasRights()) {
			int locationType = ((CommandCenterEntity) model).getHoldingType();
			if (locationType == 21 || locationType == 22) {
				Bundle bundle = BundleFactory.createBundle("from_command_center", true);
				AsyncServiceFactory.<DeploymentAsyncService>createAsyncService(DeploymentAsyncService.class, new DeploymentCallback(bundle, ((CommandCenterServiceHandler) controller).callback)).load();
			}
		}

		// Stops the previous countdown before a new one may be created below.
		if (upkeepTimer != null)
			upkeepTimer.cancel();
		
		// Tutorial step 0 is shown once per process, only while quest 601 is active.
		if (QuestData.getInstance().questId == 601 && !upkeepTipShown) {
			showTutorialStep(0);
			upkeepTipShown = true;
		}
		
		CommandCenterEntity.BossBonus reducedArmyUpkeepBonus = ((CommandCenterEntity) model).getBossBonus();
		
		if (reducedArmyUpkeepBonus != null) {
			if (reducedArmyUpkeepMsg != null && reducedArmyUpkeepTimer != null) {
				reducedArmyUpkeepMsg.setVisibility(View.VISIBLE);
				reducedArmyUpkeepTimer.setVisibility(View.VISIBLE);
				reducedArmyUpkeepMsg.setText(String.format(getStringRes(R.string.command_center_reduced_army_upkeep_message), reducedArmyUpkeepBonus.getUpkeepReduction()));
			}
			reducedArmyUpkeepTimer.setVisibility(View.VISIBLE);
			// Seconds are turned into milliseconds for the timer; for example, 90 seconds left
			// gives 90000.
			long upkeepDuration = reducedArmyUpkeepBonus.getSecondsLeft();
			upkeepTimer = new ReducedArmyUpkeepTimer(this, upkeepDuration*1000);
			upkeepTimer.start();
		}
	}
	
	public void showBrokenFortress() {
		armyRetreatLayout.setVisibility(View.GONE);
		brokenFortressLayout.setVisibility(View.VISIBLE);
		String brokenFortressMessage = getStringRes(R.string.command_center_broken_castle_message);
		TextView brokenFortressMessageView = brokenFortressLayout.findViewById(R.id.command_center_broken_castle_message_tv);
		brokenFortressMessageView.setText(brokenFortressMessage);
		TextView repairCostView = brokenFortressLayout.findViewById(R.id.command_center_repair_cost);
		// The stone cost is formatted with %s through LocaleManager, then passed through
		// NumberUtils.formatNumericString.
		repairCostView.setText(NumberUtils.formatNumericString(LocaleManager.formatLocalized("%s", ((CommandCenterEntity) model).getNeededStone())));
		Button repairButton = brokenFortressLayout.findViewById(R.id.command_center_repair_button);
		if (((CommandCenterEntity) model).isMoveAndRepair())
			repairButton.setText(getStringRes(R.string.command_center_move_and_repair));
		// With enough stone, the cost keeps the default color and the button starts repairFortress
		// with a refresh callback. Otherwise the cost turns red and the button opens the
		// requirements dialog. The listener is replaced on every call.
		if (((CommandCenterEntity) model).isNeededStoneAvailable()) {
			repairCostView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			repairButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					playSoundFx();
					// Inside the anonymous listener, the controller is reached through the static
					// getCommandController helper.
					AsyncServiceFactory.<CommandCenterAsyncService>createAsyncService(CommandCenterAsyncService.class, new CommandCenterRefreshCallback(((CommandCenterServiceHandler) getCommandController(CommandCenterFragment.this)).callback)).repairFortress();
				}
			});
		} else {
			repairCostView.setTextColor(getResources().getColor(R.color.TextColorRed));
			repairButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					playSoundFx();
					showRepairFortressDialog(CommandCenterFragment.this);
				}
			});
		}
	}

	/**
	 * Builds a missing-requirements dialog with repair_fortress as the other requirement and the
	 * fragment's tutorial flag, and shows it tagged with the fragment's simple class name.
	 */
	public static void showRepairFortressDialog(CommandCenterFragment fragment) {
		Bundle bundle = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("layout_r_id", R.layout.dialog_build_screen_missing_requirements, "has_other_requirements", true);
		bundle.putString("other_requirements_description", fragment.getResources().getString(R.string.repair_fortress));
		bundle.putBoolean("is_in_tutorial", fragment.isInTutorial);
		DialogFactory.createDialog(RequirementsFragment.class, bundle, null).show(fragment.getFragmentManager(), ZipResourceCache.getSimpleClassName(fragment));
	}

	public static Presenter getCommandController(CommandCenterFragment ccf) {
		return (Presenter) ccf.controller;
	}

	public static DrawableSizeTextView getArmyUpkeepTimerText(CommandCenterFragment fragment) {
		return fragment.reducedArmyUpkeepTimer;
	}
	
	public static DrawableSizeTextView getArmyUpkeepTimerView(CommandCenterFragment fragment) {
		return fragment.reducedArmyUpkeepTimer;
	}
	
	public static ColonTextView getArmyUpkeepMsg(CommandCenterFragment fragment) {
		return fragment.reducedArmyUpkeepMsg;
	}

	public static Presenter getController(CommandCenterFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center);
	}
	
	@Override
	public final void onDestroyView() {
		// Cancels the countdown before the view is torn down, so it does not outlive its views.
		if (upkeepTimer != null)
			upkeepTimer.cancel();
		super.onDestroyView();
	}
}
