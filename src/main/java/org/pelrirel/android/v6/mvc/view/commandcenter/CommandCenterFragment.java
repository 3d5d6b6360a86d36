/*
 * Shows the command center as a list screen whose menu is built from the CommandCenterEntity
 * model, using its holding type, position and flags. Each menu item carries an id from 0 to 10,
 * and onItemClick sends that id to a matching CommandCenterController call. onChildLayoutReady
 * hides both footer panels, and onRefreshUi later shows either the broken-fortress repair panel or
 * the army-retreat toggle. onRefreshUi may also open deployment at once, or highlight the first
 * item for the tutorial. onRefresh re-enables the items and asks the controller to load the screen
 * again.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.CommandCenterController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CommandCenterFragment extends ListScreen {
	/**
	 * Static, so once set it stays true for every later instance in the process and the tutorial
	 * highlight fires at most once.
	 */
	public static boolean tutorialShown;
	private RelativeLayout armyRetreatLayout;
	private RelativeLayout brokenFortressLayout;

	// Lets the listeners of this screen re-enable the list items.
	void enableItems() {
		itemsEnabled = true;
	}

	@Override
	public final void onItemClicked(View view, int position, ListItem item) {
		onItemClick(view, position, item);
	}

	@Override
	public final ListItem[] loadItems() {
		List<Object> items = new ArrayList<>();
		boolean canTelviDex = ((CommandCenterEntity) model).canTelviDex;
		int holdingType = ((CommandCenterEntity) model).holdingType;
        // Types 21 and 22 always get deployment. Move needs canTelviDex plus the home or a special
        // position, disband needs the home position, and attack and espionage need either
        // position. Example: type 21 at position 6 with canTelviDex gives deployment, move,
        // attack, espionage.
        if (holdingType == 21 || holdingType == 22) {
            items.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0));
            if (canTelviDex && (isHomePosition() || isSpecialPosition())) {
                items.add(new ListItem(R.string.move, R.drawable.img_home_move, 1));
            }

            if (isHomePosition()) {
                items.add(new ListItem(R.string.disband_army, R.drawable.img_home_disband, 9));
            }

            if (isHomePosition() || isSpecialPosition()) {
                items.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 3));
                items.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 4));
            }
        } else {
            // Example for another type: type 1 with hasPalace, not in the tutorial, no canTelviDex
            // and no campaign yields deployment, aggressors, attack, espionage, simulator,
            // governor, general in defense, taldarel.
            items.add(new ListItem(R.string.deployment, R.drawable.img_home_deployment, 0));
            if (canTelviDex) {
                items.add(new ListItem(R.string.move, R.drawable.img_home_move, 1));
            }
            // Type 4 gets only espionage and governor between move and taldarel.
            if (4 == holdingType) {
                items.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 4));
                items.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 5));
            }
            if (holdingType != 4) {
                items.add(new ListItem(R.string.aggressors, R.drawable.img_home_aggressors, 2));
                items.add(new ListItem(R.string.attack, R.drawable.img_home_attack, 3));
                items.add(new ListItem(R.string.espionage, R.drawable.img_home_espionage, 4));
                if (!(isInTutorial)) {
                    items.add(new ListItem(R.string.simulator_title, R.drawable.img_home_simulator, 10));
                }
                // Governor needs types 1 to 3 and a palace, while general in defense needs only
                // the palace.
                if ((holdingType == 2 || holdingType == 1 || 3 == holdingType) && ((CommandCenterEntity) model).hasPalace) {
                    items.add(new ListItem(R.string.governor_here, R.drawable.img_home_governor_here, 5));
                }
                if (((CommandCenterEntity) model).hasPalace) {
                    items.add(new ListItem(R.string.general_in_defense_here, R.drawable.img_home_general_in_defense_here, 6));
                }
                boolean isCampaignAvailable = ((CommandCenterEntity) model).isCampaignAvailable;
                if (!(isInTutorial) && isCampaignAvailable) {
                    items.add(new ListItem(R.string.campaign, R.drawable.img_home_campain, 7));
                }
            }

            // Taldarel is offered for every type except 21 and 22.
            items.add(new ListItem(R.string.taldarel, R.drawable.img_home_taldarel, 8));
        }

		// Every element added above is a ListItem, so each cast holds.
		ListItem[] listItems = new ListItem[items.size()];
		for (int i = 0; i < listItems.length; i++) {
			listItems[i] = (ListItem) items.get(i);
		}

		return listItems;
	}

	/**
	 * Positions 1 and 6 count as special; only position 0 counts as home.
	 */
	private boolean isSpecialPosition() {
		int position = ((CommandCenterEntity) model).position;
		return position == 1 || position == 6;
	}

	private boolean isHomePosition() {
		return ((CommandCenterEntity) model).position == 0;
	}

	@Override
	public final void onItemClick(View view, int position, ListItem item) {
		super.onItemClick(view, position, item);
        // The ids match those given in loadItems; an id with no case does nothing.
        switch (item.itemId) {
			case 0:
				((CommandCenterController) controller).showDeployment(null);
				break;
			case 1:
				((CommandCenterController) controller).showCurrentTelviDex();
				break;
			case 2:
                ((CommandCenterController) controller).showAggressors();
				break;
			case 3:
				// Without gold, attack is replaced by an error dialog whose close listener
				// receives this fragment.
				if (((CommandCenterEntity) model).hasGold) {
					((CommandCenterController) controller).showAttack();
				}
				else {
                    ConfigurableDialog dialog = DialogFactory
							.createErrorTextDialog(getStringRes(R.string.command_center_attack_error_message));
					dialog.addCloseListener(new AttackErrorListener(this));
					dialog.show(getFragmentManager(), "CommandCenterAttackError");
				}
				break;
			case 4:
                ((CommandCenterController) controller).showEspionageTab();
				break;
			case 5:
				((CommandCenterController) controller).showGovernors();
				break;
			case 6:
				((CommandCenterController) controller).showGeneralsInDefense();
				break;
			case 7:
				((CommandCenterController) controller).showCampaign();
				break;
			case 8:
				((CommandCenterController) controller).showTaldarel();
				break;
			case 9:
				((CommandCenterController) controller).showDisbandArmy();
				break;
			case 10:
				((CommandCenterController) controller).showSimulator();
				break;
		}
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		super.onChildLayoutReady(childLayout);

		// Both panels and the footer start hidden. onRefreshUi uses these fields, so this method
		// has to run before it.
		armyRetreatLayout = (RelativeLayout) childLayout.findViewById(R.id.command_center_army_retreat_layout);
		armyRetreatLayout.setVisibility(View.GONE);

		brokenFortressLayout = (RelativeLayout) childLayout.findViewById(R.id.command_center_broken_fortress_layout);
		brokenFortressLayout.setVisibility(View.GONE);

		hideFooter();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();

		TextView textView;
		// A broken fortress takes precedence over the type 5 retreat toggle; for any other case
		// the footer is hidden.
		if (((CommandCenterEntity) model).isFortressBroken) {
			showFooter();
			armyRetreatLayout.setVisibility(View.GONE);
			brokenFortressLayout.setVisibility(View.VISIBLE);

			String structureName = getStringRes(R.string.command_center_broken_castle_message);
			textView = (TextView) brokenFortressLayout.findViewById(R.id.command_center_broken_castle_message_tv);
			textView.setText(structureName);

			// This cost text turns red and the button gets RepairNoStoneListener when the needed
			// stone is not available.
			textView = (TextView) brokenFortressLayout.findViewById(R.id.command_center_repair_cost);
			textView.setText(NumberFormatter
					.formatString(LanguageUtils.formatText("%s", ((CommandCenterEntity) model).neededStone)));

			Button repairButton = (Button) brokenFortressLayout.findViewById(R.id.command_center_repair_button);
			// The label changes only when moveAndRepair is true; otherwise the button keeps
			// whatever text it already has.
			if(((CommandCenterEntity) model).moveAndRepair) {
				repairButton.setText(getStringRes(R.string.command_center_move_and_repair));
			}
			if (((CommandCenterEntity) model).isNeededStoneAvailable) {
				textView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
				repairButton.setOnClickListener(new RepairClickListener(this));
			} else {
				textView.setTextColor(getResources().getColor(R.color.TextColorRed));
				repairButton.setOnClickListener(new RepairNoStoneListener(this));
			}
		} else if (((CommandCenterEntity) model).holdingType == 5) {
			showFooter();
			armyRetreatLayout.setVisibility(View.VISIBLE);
			brokenFortressLayout.setVisibility(View.GONE);

			CheckBox armyRetreatToggle = (CheckBox) armyRetreatLayout
					.findViewById(R.id.command_center_army_retreat_toggle_button);
			// Clearing the listener first stops the model-driven setChecked from reaching
			// ArmyRetreatToggleListener as though the user had toggled it.
			armyRetreatToggle.setOnCheckedChangeListener(null);
			armyRetreatToggle.setChecked(((CommandCenterEntity) model).isArmyRetreatOn);
			armyRetreatToggle.setOnCheckedChangeListener(new ArmyRetreatToggleListener(this));
		} else {
			hideFooter();
		}

        // On types 21 and 22 without rights, each refresh opens deployment straight away, flagged
        // as coming from the command center.
        if (!((CommandCenterEntity) model).hasRights && (((CommandCenterEntity) model).holdingType == 21 || ((CommandCenterEntity) model).holdingType == 22)) {
			Bundle params = new Bundle();
			params.putBoolean("from_command_center", true);
			((CommandCenterController) controller).showDeployment(params);
		}

		// Index 0 is deployment in every list loadItems builds, so this highlight always lands on
		// deployment.
		if (NavigationData.getInstance().navMethod == 601 && !tutorialShown) {
			highlightItem(0);
			tutorialShown = true;
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.footer_command_center_home;
	}

	@Override
	public final void closeViewIfIdle() {
		// Closes the view with no idle check.
		closeView();
	}

	@Override
	public final void onRefresh(Bundle state) {
		super.onRefresh(state);
		// Items are re-enabled before the controller reloads, so the list accepts clicks again
		// after a refresh.
		itemsEnabled = true;
		((CommandCenterController) controller).showCommandCenter();
	}
}
