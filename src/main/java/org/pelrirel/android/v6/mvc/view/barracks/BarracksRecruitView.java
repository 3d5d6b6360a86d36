/*
 * Builds one row per unit on the recruit screen and decides what a tap on each row does. Each row
 * shows the unit icon, name and wood and iron cost, and a cost is shown as disabled when the
 * server reports that resource short. The recruit button either passes a BarracksRecruitUnitEntity
 * to the controller to open the recruit screen or explains why recruiting is blocked. The unit
 * named by the quest navigation data gets a one-time glow, and a tap on a missing requirement sets
 * up the shared build-glow state before opening the matching build screen.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.pelrirel.android.v6.mvc.view.build.UniversityView;
import org.pelrirel.android.v6.questnavigation.GlowLayoutSizeListener;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class BarracksRecruitView extends BaseRecruitUpgradeView {
    /**
     * Shared by every instance for the whole process: once one unit row has received the quest
     * glow, no later row on any screen gets it until something resets this flag.
     */
    public static boolean recruitHintShown = false;

    /**
     * The item is cast to the recruit unit type, so only recruit entities may be passed here; the
     * returned row is tagged with the unit id.
     */
    @Override
	protected final View createUnitView(ViewGroup parent,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem item, final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup group) {
		final BarracksRecruitEntity.GroupsItem.UnitsItem unit = (BarracksRecruitEntity.GroupsItem.UnitsItem) item;
		ViewGroup unitView = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.view_barracks_unit, parent, false);
		String unitId = unit.id;
		final Bitmap bitmap = ImageUtil.getUnitImg(getActivity(), unitId,
				false);
		ImageButton slot = (ImageButton) unitView.findViewById(R.id.unit_icon);
		slot.setImageDrawable(new RecycleAwareBitmapDrawable(getResources(),
				bitmap));
		slot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                clearHighlights();
                onUnitClicked();
				showUnitInfoDialog(bitmap, unit);
			}
		});
		String unitName = unit.name;
		TextView slotName = (TextView) unitView.findViewById(R.id.unit_name);
		slotName.setText(unitName);
		long wood = unit.wood;
		long iron = unit.iron;
		boolean enableResource1 = true;
		boolean enableResource2 = true;
		int maxCountToTrain = unit.maxToTrain;

		// The cost flags are cleared only when the unit cannot be trained at all for lack of
		// resources: type 1 disables the wood cost, type 2 the iron cost, and other codes are
		// ignored. For example, types [2] with maxToTrain 0 leave wood enabled and disable iron.
		if (!unit.isSufficientResources && maxCountToTrain == 0){
			Integer[] insufficient = unit.insufficientResourceTypes;
			for (int i = 0; i < insufficient.length; i++) {
				if (insufficient[i] == 1) {
					enableResource1 = false;
				} else if (insufficient[i] == 2){
					enableResource2 = false;
				}
			}
		}
		setResourceAmount(unitView, wood, enableResource1,
				R.id.unit_needed_wood);
		setResourceAmount(unitView, iron, enableResource2,
				R.id.unit_needed_iron);
		final Button recruit = (Button) unitView
				.findViewById(R.id.unit_btn_recruit);
		final BarracksRecruitEntity.AvailableResources availableResources = ((BarracksRecruitEntity) model).availableResources;

		final Bitmap recruitBitmap = ImageUtil.getUnitImg(getActivity(),
				unitId, false);

		long neededWood = unit.wood;
		long neededIron = unit.iron;
		long availableWood = availableResources.wood;
		long availableIron = availableResources.iron;
		int maxAvailableCountToTrain = unit.maxToTrain;
		final int availableTrainings = group.getAvailableTrainings();
		boolean canTrain = unit.canTrain;
		int maxCountToRecruit = unit.maxFromProvince;

		boolean canAfford = availableWood >= neededWood
				&& availableIron >= neededIron;
		boolean isSufficientCount = false;
		// isSufficientCount stays false when maxToTrain is 0 or less. Otherwise maxToTrain must
		// reach maxFromProvince: 5 against 3 passes, 2 against 3 fails, and 3 against 3 passes
		// only if the wood and iron for one unit are affordable.
		if (maxAvailableCountToTrain > 0) {

			isSufficientCount = maxAvailableCountToTrain >= maxCountToRecruit;

			if (maxAvailableCountToTrain == maxCountToRecruit && !canAfford) {
				isSufficientCount = false;
			}

		}

		// Only when all three checks pass does the button open the recruit screen; otherwise a tap
		// shows why recruiting is blocked.
		if (canTrain && isSufficientCount && availableResources.gold >= 0) {
			recruit.setOnClickListener(new ViewClickListener() {
				@Override
				public void onInnerClick(View v) {
					// Bundles the unit, the stock, the barracks type, the group limits, the
					// tutorial flag and the model's global data for the controller, which opens
					// the recruit screen with this view's params.
					BarracksRecruitUnitEntity entity = new BarracksRecruitUnitEntity();

					entity.availableResources = availableResources;

					entity.unit = unit;
					entity.barracksType = ((BarracksRecruitEntity) model).barrackType;
					entity.isSiegeWorkshop = entity.barracksType == 13;

					entity.availableUnits = group
							.getAvailableUnits();
					entity.unitsPerTraining = group.getUnitsPerTraining();
					entity.isInTutorial = isInTutorial;
					entity.setGlobalData(((BarracksRecruitEntity) model).getGlobalData());
					((BarracksRecruitController) controller)
							.openRecruitUnitView(entity, params);
				}
			});
		} else {

			recruit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    clearHighlights();
                    onUnitClicked();
					// Checks run in this order: with no trainings left in the group, the
					// missing-requirements dialog shows the no-available-groups text; else, if the
					// model is flagged under attack, an error is shown; else the unit info is
					// shown.
					if (availableTrainings == 0) {
						Bundle args = new Bundle();
						args.putInt(
								"layout_r_id",
								R.layout.dialog_build_screen_missing_requirements);
						args.putBoolean(
								"has_other_requirements",
								true);
						args.putString(
								"other_requirements_description",
								getResources().getString(
										R.string.no_available_groups));
						DialogFactory
								.createDialog(
										MissingRequirementsDialog.class, args,
										null)
								.show(getFragmentManager(), ClassNameUtil.simpleNameOf(BarracksRecruitView.this));
					} else {
						if (((BarracksRecruitEntity) model).isUnderAttack) {
							showErrorMessageDialog(getString(R.string.barracks_recruit_under_attack_error));
						} else {
							showUnitInfoDialog(recruitBitmap, unit);
						}
					}
				}
			});
		}

		// Rows the server marks as untrainable get the gold-tinted background.
		if (unit.canTrain) {
			unitView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			unitView.setBackgroundResource(R.color.BackgroundTransparentGold);
		}
		unitView.setTag(unit.id);

        // Highlights the unit the quest navigation points to, only once.
        String glowTag  = NavigationData.getInstance().type;
        // The listener waits until the row's layout has a size before placing the highlight, and
        // the flag is set at once so rows built later skip it.
        if (unit.id.equals(glowTag) && !recruitHintShown) {
	    	RelativeLayout questRL = (RelativeLayout) unitView.findViewById(R.id.single_unit_layout);
	    	ViewChildUtils.onSizeProvided(questRL, (new GlowLayoutSizeListener(navHelper, questRL, scrollView, viewRoot, getFlaViews())));
	        recruitHintShown = true;
	    }
		return unitView;
	}

	@Override
	public final void onChildLayoutReady(View layout) {
		super.onChildLayoutReady(layout);
		// A new helper is made each time the child layout is ready, after the base setup; the glow
		// listeners for unit rows use this field.
		navHelper = new QuestNavigationHelper();
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.recruit);
	}

	@Override
	public final void onRequirementClicked(Integer requirementCategory) {
        BuildGlowManager manager = BuildGlowManager.getInstance();
        manager.visibleRow = requirementCategory;
        manager.glowShown = false;
        Integer rowCategory = BuildGlowManager.rowCategories.get(requirementCategory);
        switch (rowCategory) {
            case 1:
                ((BarracksRecruitController) controller)
                        .loadBuildScreen(
                                1,
                                EconomyConstructionsFragment.class);
                break;
            case 2:
                ((BarracksRecruitController) controller)
                        .loadBuildScreen(
                                2,
                                MilitaryConstructionsFragment.class);
                break;
            case 3:
                ((BarracksRecruitController) controller)
                        .loadBuildScreen(
                                3,
                                UniversityView.class);
                break;
            case 4:
                ((BarracksRecruitController) controller)
                        .loadBuildScreen(
                                4,
                                MilitaryUniversityView.class);
                break;
        }
	}

}
