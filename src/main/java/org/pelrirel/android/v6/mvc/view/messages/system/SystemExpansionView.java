/*
 * Shows a system message about an expansion: a headline formatted with the expansion name, its
 * terrain type, lists of terrain modifiers and governor skill bonuses, and an optional special
 * bonus. onChildLayoutReady binds the widgets and shows the go-there footer unless the current
 * settlement type is 0. onRefreshUi fills the widgets from the model, feeding both lists through
 * one ExpansionItemProvider that inflates a shared row layout. Tapping the footer button loads the
 * holding in mode 1 when the model's holding type is 1 to 5.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;
import org.pelrirel.android.v6.mvc.entity.messages.system.IExpansionItem;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class SystemExpansionView extends
        AbstractView<MessagesSystemExpansionEntity, MessagesController>
 implements View.OnClickListener {

	/**
	 * Stays null when the footer is hidden, because it is only looked up for a non-zero settlement
	 * type.
	 */
	private Button goToLocationButton;

	private ExpandableHeightListView terrainModifiersList;

	private ExpandableHeightListView governorSkillBonusesList;

	private TextView provinceText;

	private TextView terrainTypeText;

	private TextView governorSkillsText;

	private TextView specialBonusTitleText;

	private TextView specialBonusDescriptionText;

	public SystemExpansionView() {
		baseFooterLayout = R.layout.go_there_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_expansion;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		PelriRelV6App appInstance = PelriRelV6App.getInstance();
		// No "go there" footer for settlement type 0
		if (appInstance.getCurrentSettlementType() == 0) {
			hideFooter();
		} else {
			goToLocationButton = (Button) childLayout
					.findViewById(R.id.go_to_location_btn);
			goToLocationButton.setOnClickListener(this);
			showFooter();
		}

		terrainModifiersList = (ExpandableHeightListView) childLayout
				.findViewById(R.id.expansion_terrain_modifiers);
		// A divider height of 0 removes the gaps between rows; the bonuses list below gets the
		// same setting.
		terrainModifiersList.setDividerHeight(0);

		governorSkillBonusesList = (ExpandableHeightListView) childLayout
				.findViewById(R.id.expansion_governor_skills_bonuses);
		governorSkillBonusesList.setDividerHeight(0);

		provinceText = (TextView) childLayout
				.findViewById(R.id.expansion_province);
		terrainTypeText = (TextView) childLayout
				.findViewById(R.id.expansion_terrain_type);
		governorSkillsText = (TextView) childLayout
				.findViewById(R.id.expansion_governor_skills);
		specialBonusTitleText = (TextView) childLayout
				.findViewById(R.id.special_bonus_title);
		specialBonusDescriptionText = (TextView) childLayout
				.findViewById(R.id.special_bonus_description);
	}

	@Override
	public final void onRefreshUi() {
		provinceText.setText(String.format(
				getStringRes(R.string.msg_expansion_building_compleate),
				model.expansionName));
		// The terrain type comes before the localized suffix, separated by a space; for example,
		// type "X" and suffix "Y" give "X Y".
		terrainTypeText.setText(String.format("%s %s", model.terrainType,
				getStringRes(R.string.msg_expansion_terrain)));
		// One provider serves both adapters; it keeps no fields, so each row depends only on its
		// own item.
		ExpansionItemProvider provider = new ExpansionItemProvider();
		MessagesSystemExpansionEntity.TerrainModifiersItem[] terrainModifiersArray = model.terrainModifiers;
		MessagesSystemExpansionEntity.GovernorSkillBonusesItem[] governorSkillBonusesArray = model.governorSkillBonuses;
		// A null or empty array hides the list instead of installing an adapter.
		if (terrainModifiersArray != null && terrainModifiersArray.length != 0) {
			ViewProviderAdapter<IExpansionItem> terrainAdapter = new ViewProviderAdapter<IExpansionItem>(
					getActivity(), provider, terrainModifiersArray);
			terrainModifiersList.setAdapter(terrainAdapter);
		} else {
			terrainModifiersList.setVisibility(View.GONE);
		}

		if (governorSkillBonusesArray != null
				&& governorSkillBonusesArray.length != 0) {
			// The heading text is set only when bonuses exist; otherwise the heading and the list
			// are both hidden.
			governorSkillsText
					.setText(getStringRes(R.string.msg_expansion_governor_skill_bonuses));
			ViewProviderAdapter<IExpansionItem> bonusesAdapter = new ViewProviderAdapter<IExpansionItem>(
					getActivity(), provider, governorSkillBonusesArray);
			governorSkillBonusesList.setAdapter(bonusesAdapter);
		} else {
			governorSkillsText.setVisibility(View.GONE);
			governorSkillBonusesList.setVisibility(View.GONE);
		}

		MessagesSystemExpansionEntity.SpecialBonus[] specialBonus = model.specialBonus;
		// Only the first special bonus is shown. Its title and description are made visible only
		// here, so with no bonus they keep whatever visibility the layout gives them.
		if (specialBonus != null && specialBonus.length != 0) {
			specialBonusTitleText.setText(specialBonus[0].title);
			specialBonusTitleText.setVisibility(View.VISIBLE);
			specialBonusDescriptionText.setText(specialBonus[0].text);
			specialBonusDescriptionText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		// Only holding types 1 to 5 act, loading model.holdingId in mode 1. Types 21 and 22, which
		// doHoldingAction in the donation views sends to mode 2, do nothing here.
		switch (model.holdingType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			controller.loadVillageById(model.holdingId, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_expansion);
	}

	/**
	 * Turns each expansion row into a view. The TerrainModifiersItem and GovernorSkillBonusesItem
	 * arrays both reach it as IExpansionItem, because both adapters are typed that way.
	 */
	private final class ExpansionItemProvider implements ItemViewProvider{
		@Override
		public final View getView(LayoutInflater inflater, int position,
				Object data, View v, ViewGroup parent) {
			IExpansionItem dataRow = (IExpansionItem) data;
			// A recycled row is reused when given; otherwise a new row is inflated with
			// attachToRoot false, since the list adds the returned row itself.
			if (v == null) {
				v = inflater.inflate(R.layout.list_item_expansion, parent, false);
			}
			TextView terrainModifier = (TextView) v
					.findViewById(R.id.expansion_terrain_modifier);
			TextView terrainModifierValue = (TextView) v
					.findViewById(R.id.expansion_terrain_modifier_value);
			terrainModifier.setText(dataRow.getText());
			terrainModifierValue.setText(dataRow.getValue());
			// Only terrain modifiers are coloured by sign
			if (dataRow instanceof MessagesSystemExpansionEntity.TerrainModifiersItem) {
				if (dataRow.isPositive()) {
					terrainModifierValue
							.setTextColor(getResources().getColor(
									R.color.TextColorGreen));
				} else {
					terrainModifierValue
							.setTextColor(getResources().getColor(
									R.color.TextColorRed));
				}
			}

			return v;
		}
		
	}
}
