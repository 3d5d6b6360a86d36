/*
 * Shows the generals tab of a battle report. For the attacking and the defending general it fills
 * in a name label coloured by the outcome, a portrait, the battle experience gained and a grid of
 * talents and skills. onChildLayoutReady must run before onRefreshUi, because it looks up both
 * side containers and their no-general labels and creates the click listener that every grid
 * adapter forwards taps to. The footer holds a simulate button only when the parent view has
 * simulation added and no tutorial is running. Pressing that button either closes the view, if it
 * already shows a simulation, or asks the controller to load a simulator report for the stored
 * report id.
 */
package org.pelrirel.android.v6.mvc.view.rallenex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.commandcenter2.SimulatorReplayController;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.common.SkillInfo;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * A tab fragment with the generals entity as its model and the replay controller; it handles its
 * own footer button clicks.
 */
public class RalleNexGeneralsFragment extends TabFragment<RalleNexGeneralsEntity,
		SimulatorReplayController> implements View.OnClickListener {

	private ViewGroup attackerContainer;
	private ViewGroup defenderContainer;
	private TextView attackerNoGeneral;
	private TextView defenderNoGeneral;
	/**
	 * Created in onChildLayoutReady and handed to each SkillsAdapter; it opens a skill dialog for
	 * the tapped item.
	 */
	private SkillClickListener skillClickListener;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_military_report_generals;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		List<View> views = new ArrayList<>();
		// Add simulate button
		RalleNexView parentRalleNexView = (RalleNexView) getParentFragment();
		// A missing parent fragment counts as simulation being off, so no button is built.
		boolean battleSimulationEnabled = parentRalleNexView != null && parentRalleNexView.simulationAdded;
		if (battleSimulationEnabled && !isInTutorial) {
			Button btnSimulateBattle = new IOButton(getActivity());
			btnSimulateBattle.setText(R.string.simulate);
			btnSimulateBattle.setId(R.id.btn_simulate_battle);
			btnSimulateBattle.setOnClickListener(this);
			views.add(btnSimulateBattle);
		}
		// Only the simulate button is ever added to views, so the footer shows exactly when that
		// button was created.
		if (views.size() > 0) {
			TwoColumnsLayout footerLayout = new TwoColumnsLayout(getActivity());
			footerLayout.setViews(views);
			addFooterView(footerLayout);
			showFooter();
		} else {
			hideFooter();
		}
		// References
		attackerContainer = (ViewGroup) view.findViewById(R.id.attacker_general);
		defenderContainer = (ViewGroup) view.findViewById(R.id.defender_general);
		// Both side layouts contain a label with the same id, so each lookup is scoped to its own
		// container.
		attackerNoGeneral = (TextView) attackerContainer.findViewById(R.id.no_general);
		defenderNoGeneral = (TextView) defenderContainer.findViewById(R.id.no_general);
		skillClickListener = new SkillClickListener() {
			@Override
			public void onSkillImageClicked(SkillInfo info, boolean isTalent) {
				// Launch dialog
				MilitarySkillDialog dialog = MilitarySkillDialog.newInstance(info, isTalent);
				// The dialog is shown through mCallbackSafeFragmentManager under the tag
				// "skillsDialog".
				dialog.show(mCallbackSafeFragmentManager, "skillsDialog");
			}
		};
	}

	@Override
	public final void onRewardTaken() {
		// params may not exist yet, so a fresh Bundle is made and the flag can be set before the
		// superclass handles the reward.
		if(params == null) {
			params = new Bundle();
		}
		params.putBoolean("arg_open_village_on_refresh", true);
		super.onRewardTaken();
	}

	@Override
	public final void onRefreshUi() {
		// No general label
		if (model.attacker == null) {
			attackerNoGeneral.setVisibility(View.VISIBLE);
		}
		if (model.defender == null) {
			defenderNoGeneral.setVisibility(View.VISIBLE);
		}
		// Name
		setupName(attackerContainer, model.attacker, true);
		setupName(defenderContainer, model.defender, false);
		// General person view (image)
		setupGreatPerson(attackerContainer, model.attacker);
		setupGreatPerson(defenderContainer, model.defender);
		// Battle experience
		setupExperience(attackerContainer, model.attacker);
		setupExperience(defenderContainer, model.defender);
		// Skills
		setupSkills(attackerContainer, model.attacker);
		setupSkills(defenderContainer, model.defender);
	}

	private void setupSkills(ViewGroup container, RalleNexGeneralsEntity.GeneralData generalData) {
		if (generalData != null) {
			ExpandableHeightGridView grid = (ExpandableHeightGridView) container.findViewById(R.id.skills_grid);
			// Create adapter
			SkillsAdapter adapter = new SkillsAdapter(getActivity(), generalData.general.talents, generalData.general.skills, skillClickListener);
			// Set adapter
			grid.setAdapter(adapter);
		}
	}

	private static void setupExperience(ViewGroup container, RalleNexGeneralsEntity.GeneralData generalData) {
		if (generalData != null) {
			TextView battleExp = (TextView) container.findViewById(R.id.battle_experience);
			RalleNexGeneralsEntity.General.GainedXPItem[] gainedXP = generalData.general.gainedXP;
			// Only the first gainedXP entry is shown; for example, entries with values 120 and 40
			// display the formatted 120.
			if (gainedXP != null && gainedXP.length > 0) {
				RalleNexGeneralsEntity.General.GainedXPItem item = gainedXP[0];
				int experience = item.value;
				battleExp.setText(NumberFormatter.formatObject(experience));
			} else {
				// A general with no XP entries makes the group INVISIBLE, so it keeps its space; a
				// missing general makes it GONE below, so it collapses.
				ViewGroup expContainer = (ViewGroup) container.findViewById(R.id.experience_group);
				expContainer.setVisibility(View.INVISIBLE);
			}
		} else {
			ViewGroup grp = (ViewGroup) container.findViewById(R.id.experience_group);
			grp.setVisibility(View.GONE);
		}
	}

	private static void setupGreatPerson(ViewGroup container, RalleNexGeneralsEntity.GeneralData generalData) {
		MeldeNorView greatPersonView = (MeldeNorView) container.findViewById(R.id.military_report_general_view);
		// Set general
		if (generalData != null) {
			greatPersonView.setIsGeneral(true);
			greatPersonView.setPerson(generalData.general, false);
		} else {
			// Reset general if it's empty
			greatPersonView.setPerson(new RalleNexGeneralsEntity.General(), false);
			greatPersonView.resetPerson();
		}
		// The portrait is disabled in both branches, so in this tab it only displays.
		greatPersonView.setEnabled(false);
	}

	private void setupName(ViewGroup container, RalleNexGeneralsEntity.GeneralData genData, boolean isAttacker) {
		TextView name = (TextView) container.findViewById(R.id.name);
		int background = R.drawable.green;
		boolean attackerWinner = model.isAttackerWinner;
		// The losing side gets the red background
		if (isAttacker != attackerWinner) {
			background = R.drawable.red;
		}
		name.setBackgroundResource(background);
		if (genData != null) {
			name.setText(genData.general.name);
		} else {
			name.setText("-");
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		playSoundFx();
		switch (id) {
			case R.id.btn_simulate_battle: {
				// Check if we are already in simulation battle case
				boolean isSimulation = params.containsKey("simulation_battle");
				if (isSimulation) {
					closeViewIfIdle();
				} else {
					int reportId = params.getInt("military_report_id");
					// Bundle.getInt returns 0 when the key is absent, so that id is what gets
					// requested.
					controller.loadSimulatorReport(reportId);
				}
			} break;
		}
	}

	/**
	 * Flattens talents and then skills into one SkillInfo array that backs the grid.
	 */
	private final static class SkillsAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private SkillClickListener clickListener;
		/**
		 * The number of leading entries that are talents; it stays 0 when talents is null.
		 */
		private int talentCount;
		private SkillInfo[] skillsTalents;

		public SkillsAdapter(Context context,
							 RalleNexGeneralsEntity.General.TalentsItem[] talents,
							 RalleNexGeneralsEntity.General.SkillsItem[] skills,
							 SkillClickListener listener) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			clickListener = listener;
			int index = 0;
			int length = 0;
			if (talents != null) {
				talentCount = talents.length;
				length += talentCount;
			}
			if (skills != null) {
				length += skills.length;
			}
			// When both arrays are null or empty, skillsTalents stays null, the loops below do
			// nothing and getCount returns 0.
			if (length != 0) {
				skillsTalents = new SkillInfo[length];
			}
			// Initialize list with talents and skills
			if (talents != null) {
				// index carries on from the talents into the skills; for example, 2 talents and 3
				// skills fill slots 0–1 with talents and 2–4 with skills, with talentCount 2.
				length = talents.length;
				for (int i = 0; i < length; i++) {
					RalleNexGeneralsEntity.General.TalentsItem talent = talents[i];
					skillsTalents[index] = talent;
					index++;
				}
			}
			if (skills != null) {
				length = skills.length;
				for (int i = 0; i < length; i++) {
					RalleNexGeneralsEntity.General.SkillsItem skill = skills[i];
					skillsTalents[index] = skill;
					index++;
				}
			}
		}

		@Override
		public final int getCount() {
			int count = 0;
			if (skillsTalents != null) {
				count = skillsTalents.length;
			}
			return count;
		}

		@Override
		public final Object getItem(int position) {
			return skillsTalents[position];
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows are reused without inflating again, so every piece of row state below
			// is reset on each call.
			if (view == null) {
				view = inflater.inflate(R.layout.military_report_skill_item, parent, false);
			}
			// Get skill
			final SkillInfo skillsTalent = skillsTalents[position];
			// Skill image
			ImageView skillImage = (ImageView) view.findViewById(R.id.talent_img);
			// The skill id turned into text is the image name that ImageUtil looks up.
			String imageName = LanguageUtils.formatText("%s", skillsTalent.getId());
			Drawable imgDrawable = ImageUtil.getSkillsImage(imageName, true, parent.getContext());
			skillImage.setImageDrawable(imgDrawable);
			// Skill bonus
			TextView talentBonus = (TextView) view.findViewById(R.id.skill_bonus);
			talentBonus.setText(skillsTalent.getBonus());
			ImageView mark = (ImageView) view.findViewById(R.id.talent_mark);
			// With talentCount 2, positions 0 and 1 show the talent mark and position 2 onward
			// hides it.
			if (position < talentCount) {
				mark.setVisibility(View.VISIBLE);
			} else {
				mark.setVisibility(View.GONE);
			}
			// Talent level
			TextView levelTv = (TextView) view.findViewById(R.id.level);
			// Level
			int level = skillsTalent.getLevel();
			// A level of zero or below hides the level text.
			if (level > 0) {
				levelTv.setVisibility(View.VISIBLE);
				levelTv.setText(String.valueOf(level));
			} else {
				levelTv.setVisibility(View.GONE);
			}
			// Each bind sets a new listener that captures this row's item and position, replacing
			// whatever a recycled row had.
			skillImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					if (clickListener != null) {
						clickListener.onSkillImageClicked(skillsTalent, position < talentCount);
					}
				}
			});
			return view;
		}
	}

	/**
	 * The callback from adapter rows to the fragment; the boolean is true when the item came from
	 * the talents part of the array.
	 */
	private interface SkillClickListener {

		void onSkillImageClicked(SkillInfo skillsTalent, boolean isTalent);

	}
}
