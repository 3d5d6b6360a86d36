/*
 * Builds the barracks upgrade rows and routes requirement clicks to build screens. Each unit row
 * shows one or two source unit icons, the target unit icon, wood and iron prices (dimmed when
 * short) and an upgrade button. The button passes a BarracksUpgradeUnitEntity to the controller.
 * Requirement clicks first set shared BuildGlowManager state, then ask the controller to open a
 * build screen chosen by row category. The model, controller and params fields used here come from
 * the base class.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.UnitInfo;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.UniversityView;
import org.pelrirel.android.v6.util.ImageUtil;

public class BarracksUpgradeView extends BaseRecruitUpgradeView {

	private static final long serialVersionUID = 5721837647959723299L;

	@Override
	protected final View createUnitView(ViewGroup parent,
			BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem item,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup group) {
		// The base class hands over a generic group item, so this cast requires every item on this
		// screen to be an upgrade UnitsItem; any other type throws ClassCastException.
		final BarracksUpgradeEntity.GroupsItem.UnitsItem unit = (BarracksUpgradeEntity.GroupsItem.UnitsItem) item;
		ViewGroup unitView = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.component_barracks_upgrade_item, parent,
						false);

		// The array must hold at least one entry, because index 0 is read unconditionally for both
		// the first icon and the prices.
		BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem[] firstSourceUnit = unit.sourceUnits;
		loadSourceUnitIcon(firstSourceUnit[0], (ImageButton) unitView.findViewById(R.id.upgrade_source_unit_1_icon));

		ImageButton secondSourceUnitIcon = (ImageButton) unitView.findViewById(R.id.upgrade_source_unit_2_icon);
		// With exactly one source unit the second icon is removed from layout; with two or more
		// only the first two are shown.
		if (firstSourceUnit.length == 1) {
			secondSourceUnitIcon.setVisibility(View.GONE);
		} else {
			loadSourceUnitIcon(firstSourceUnit[1], secondSourceUnitIcon);
		}

		loadUnitIcon((ImageButton) unitView.findViewById(R.id.upgrade_target_unit_icon), unit.id, unit);

		// Prices come only from the first source unit, even when a second one is displayed.
		BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem unitInfo = unit.sourceUnits[0];
		long wood = unitInfo.wood;
		long iron = unitInfo.iron;
		boolean enableResource1 = true;
		boolean enableResource2 = true;
		int maxCountToTrain = unit.maxToUpgrade;

		// Resource markers are applied only when resources are insufficient and nothing can be
		// upgraded. Code 1 dims wood, code 2 dims iron, and other codes are ignored. Example:
		// insufficientResourceTypes {2} with maxToUpgrade 0 dims iron and leaves wood enabled.
		if (!unit.isSufficientResources && maxCountToTrain == 0) {
			Integer[] insufficient = unit.insufficientResourceTypes;
			for (int i = 0; i < insufficient.length; i++) {
				if (insufficient[i] == 1) {
					enableResource1 = false;
				} else if (insufficient[i] == 2) {
					enableResource2 = false;
				}
			}
		}
		setResourceAmount(unitView, wood, enableResource1, R.id.upgrade_price_wood);
		setResourceAmount(unitView, iron, enableResource2, R.id.upgrade_price_iron);

		Button recruit = (Button) unitView.findViewById(R.id.upgrade_upgrade_button);
		long gold = ((BarracksUpgradeEntity) model).availableResources.gold;
		boolean canUpgrade = unit.canUpgrade;
		// The button gets a click listener only in the enabled branch, so a disabled button has no
		// handler attached at all.
		if (canUpgrade && gold >= 0) {
			recruit.setEnabled(true);
			recruit.setOnClickListener(new ViewClickListener() {
				@Override
				public void onInnerClick(View v) {
					startUpgrade(unit, group);
				}
			});
		} else {
			recruit.setEnabled(false);
		}
		return unitView;
	}

	/**
	 * Bundles the chosen upgrade with the screen's resources and barracks type and the group's
	 * unit limits, so the next view can work out counts without this view.
	 */
	protected final void startUpgrade(
			BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade, final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup group) {
		BarracksUpgradeUnitEntity data = new BarracksUpgradeUnitEntity();
		data.upgrade = upgrade;
		data.availableResources = ((BarracksUpgradeEntity) model).availableResources;
		data.maxUnits = group.getMaxUnits();
		data.barracksType = ((BarracksUpgradeEntity) model).barrackType;
		data.unitsPerTraining = group.getUnitsPerTraining();
		((BarracksUpgradeController) controller).openUpgradeUnitView(data, params);
	}

	private void loadSourceUnitIcon(BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem info, ImageButton imageButton){
		loadUnitIcon(imageButton, info.id, info);
	}

	/**
	 * The bitmap is loaded once and captured by the listener, so the info dialog shows the same
	 * image as the button; onUnitClicked runs before the dialog opens.
	 */
	private void loadUnitIcon(ImageButton imageButton, String id, final UnitInfo info){
		final Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), id, false);

		imageButton.setImageDrawable(new RecycleAwareBitmapDrawable(getResources(), unitImg));
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUnitClicked();
				showUnitInfoDialog(unitImg, info);
			}
		});
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.barracks_upgrade);
	}

	@Override
	public final void onRequirementClicked(Integer requirementCategory) {
        // The singleton's row and glow flag are set before navigation, so the opened build screen
        // can read which row to highlight.
        BuildGlowManager manager = BuildGlowManager.getInstance();
        manager.visibleRow = requirementCategory;
        manager.glowShown = false;

        // If the category has no entry in the map, the null Integer is unboxed in the switch and
        // throws NullPointerException; categories outside 1–4 open nothing.
        Integer rowCategory = BuildGlowManager.rowCategories.get(requirementCategory);
        switch (rowCategory) {
            // Each case passes its own category number along with the matching screen class.
            case 1:
                ((BarracksUpgradeController) controller)
                        .loadBuildScreen(
                                1,
                                EconomyConstructionsFragment.class);
                break;
            case 2:
                ((BarracksUpgradeController) controller)
                        .loadBuildScreen(
                                2,
                                MilitaryConstructionsFragment.class);
                break;
            case 3:
                ((BarracksUpgradeController) controller)
                        .loadBuildScreen(
                                3,
                                UniversityView.class);
                break;
            case 4:
                ((BarracksUpgradeController) controller)
                        .loadBuildScreen(
                                4,
                                MilitaryUniversityView.class);
                break;
        }
	}
}
