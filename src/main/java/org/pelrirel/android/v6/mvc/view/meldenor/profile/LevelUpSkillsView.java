/*
 * Lists the skills a great person can pick on level-up, one radio row per skill, and sends the
 * choice to SkillLevelUpController. Single selection is kept by hand through selectedRadio and a
 * shared click listener. The choose button (tag 1) submits the selected skill's id. The offer
 * button (tag 2) opens a buy-diamonds dialog when diamonds fall short, and otherwise asks the
 * controller for a new offer. onRefreshUi reads the person, tab and emperor flag from params,
 * clears the selection, closes the view once no pending skills remain, and shows or hides the
 * offer controls based on the price and tutorial state.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.SkillLevelUpController;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity.SkillsItem;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Lets the player choose a new skill for a great person who levels up.
 */
public class LevelUpSkillsView extends BaseListFragment implements
		View.OnClickListener {

	public boolean isEmperor;
	public RadioButton selectedRadio;
	/**
	 * Set from "arg_selected_tab" in onRefreshUi; it picks the level badge style and is passed to
	 * both controller calls.
	 */
	public int selectedTab;
	private int personId;
	private TextView remainingLevelsText;
	private Button chooseButton;
	private TextView offerPriceText;
	private Button offerButton;
	private LinearLayout footerLayout;
	/**
	 * Holds the choose button's original layout params while the offer controls are hidden, so
	 * they can be put back; it is null whenever the button has its original params.
	 */
	private LinearLayout.LayoutParams savedButtonParams;

	/**
	 * Tapping the already selected radio changes nothing. Tapping another one unchecks the
	 * previous radio if it is still checked and makes the tapped one the selection.
	 */
	ClickDispatcher radioListener = new ClickDispatcher(
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v != selectedRadio) {
						if (selectedRadio != null && selectedRadio.isChecked()) {
							selectedRadio.setChecked(false);
						}
						selectedRadio = (RadioButton) v;
					}
				}
			});

	@Override
	public final void bindItemView(View listItemView, int groupPosition,
			Object itemData) {
		SkillsItem levelUpSkillItem = (SkillsItem) itemData;
		RadioButton radio = (RadioButton) listItemView
				.findViewById(R.id.level_up_radio_button);
		// The skill id stored as the tag is what onClick reads back when the choose button is
		// pressed.
		radio.setTag(levelUpSkillItem.id);
		radio.setOnClickListener(radioListener);
		radio.setTag(R.id.LISTENER_KEY, radioListener);
		ImageView talentImageView = (ImageView) listItemView
				.findViewById(R.id.profile_talent_img_v);
		ImageUtil.setSkillImage(levelUpSkillItem.id, null, talentImageView,
				getActivity());
		TextView talentTextView = (TextView) listItemView
				.findViewById(R.id.talent_level_txt_v);
		talentTextView.setVisibility(View.VISIBLE);
		talentTextView.setText(LanguageUtils.formatText("%d",
				levelUpSkillItem.level));
		// 2 is the general tab, 1 the governor tab
		if (selectedTab == 2) {
			talentTextView
					.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
			talentTextView.setTextColor(getResources().getColor(
					R.color.TextColorWhite));
		} else if (selectedTab == 1) {
			talentTextView
					.setBackgroundResource(R.drawable.img_level_great_people);
			talentTextView.setTextColor(getResources().getColor(
					R.color.TextColorLightTheme));
		}
		TextView nameTextView = (TextView) listItemView
				.findViewById(R.id.general_governor_skill_name_level_up);
		nameTextView.setText(levelUpSkillItem.name);
		TextView descriptionTextView = (TextView) listItemView
				.findViewById(R.id.general_governor_skill_description);
		descriptionTextView.setText(levelUpSkillItem.description);
	}

	@Override
	public final void onItemClicked(View view, int position,
			Object item) {
		super.onItemClicked(view, position, (SkillsItem) item);
		RadioButton radio = (RadioButton) view
				.findViewById(R.id.level_up_radio_button);
		// A tap on the row is routed through the radio, so the same single-selection logic
		// applies. The row's click blocked the screen's touches; a choice opens nothing, so they are
		// given back for the choose button.
		radio.performClick();
		enableLayout();
	}

	@Override
	public final Object[] loadItems() {
		LevelUpEntity levelUpSkillEntity = (LevelUpEntity) model;
		// The skills array is used directly as the list items, so each item reaching bindItemView
		// is a SkillsItem.
		return levelUpSkillEntity.skills;
	}

	@Override
	public final void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		// A freshly built layout starts with nothing selected, so the choose button does nothing
		// until a row is tapped.
		selectedRadio = null;
		remainingLevelsText = (TextView) rootView
				.findViewById(R.id.level_up_remainging_levels_value);
		chooseButton = (Button) rootView
				.findViewById(R.id.level_up_choose_button);
		// Tags 1 and 2 are the cases that onClick switches on.
		chooseButton.setTag(Integer.valueOf(1));
		chooseButton.setOnClickListener(this);
		offerPriceText = (TextView) rootView
				.findViewById(R.id.level_up_offer_new_price);
		offerButton = (Button) rootView
				.findViewById(R.id.level_up_offer_new_button);
		offerButton.setTag(Integer.valueOf(2));
		offerButton.setOnClickListener(this);
		footerLayout = (LinearLayout) rootView
				.findViewById(R.id.level_up_footer_linear_layout);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Clearing the selection on every refresh means a choice made before the refresh is never
		// submitted against new model data.
		if (selectedRadio != null) {
			selectedRadio.setChecked(false);
			selectedRadio = null;
		}
		if (params != null) {
			personId = params.getInt("personId");
			selectedTab = params.getInt("arg_selected_tab");
			isEmperor = params.getBoolean("isEmperor");
		}
		LevelUpEntity levelUpSkillEntity = (LevelUpEntity) model;
		int remainingLevels = levelUpSkillEntity.pendingSkillCount;
		// With zero pending skills the view asks to close, but the remaining UI updates below
		// still run.
		if (remainingLevels == 0) {
			closeViewIfIdle();
		}
		String remaingingLevelsText = LanguageUtils.formatText("%d",
				remainingLevels);
		remainingLevelsText.setText(remaingingLevelsText);
		int skillsPrice = levelUpSkillEntity.generateSkillsDiamondCost;
		// For example, a price of 0, or any price during the tutorial, hides the offer price and
		// button and centers a wrap-content choose button; a price of 50 outside the tutorial
		// shows both offer controls.
		if (skillsPrice > 0 && !isInTutorial) {
			offerPriceText.setVisibility(View.VISIBLE);
			offerButton.setVisibility(View.VISIBLE);
			// Restores the original params when the offer controls come back, then clears the
			// field so the next hide captures them again.
			if (savedButtonParams != null) {
				chooseButton.setLayoutParams(savedButtonParams);
				savedButtonParams = null;
			}
			String skillsPriceText = LanguageUtils.formatText("%d", skillsPrice);
			offerPriceText.setText(NumberFormatter
					.formatString(skillsPriceText));
		} else {
			offerPriceText.setVisibility(View.GONE);
			offerButton.setVisibility(View.GONE);
			footerLayout.setGravity(Gravity.CENTER);
			// keep the original params so they can be restored later
			if (savedButtonParams == null) {
				// Captured only on the first hide, so a second hide does not overwrite the
				// original with the wrap-content params set below.
				savedButtonParams = (LinearLayout.LayoutParams) chooseButton
						.getLayoutParams();
			}
			// Zero weight with wrap-content size lets the centered footer gravity position the
			// lone button.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			chooseButton.setLayoutParams(param);
		}
	}

	protected final boolean isHeaderScrollable() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.general_governor_level_up);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.header_level_up;
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.component_footer_level_up;
	}

	@Override
	public final int getLayoutResForViewType(int position) {
		return R.layout.list_item_level_up;
	}

	@Override
	public void onClick(View view) {
		playSoundFx();
		// Assumes this listener is attached only to the two footer buttons, whose Integer tags
		// were set in onChildLayoutReady.
		int id = (Integer) view.getTag();
		switch (id) {
		case 1:
			// With no skill selected, the choose button does nothing.
			if (selectedRadio != null) {
				int skillId = (Integer) selectedRadio.getTag();
				((SkillLevelUpController) controller).chooseSkill(personId,
						skillId, selectedTab);
			}
			break;
		case 2:
			LevelUpEntity levelUpSkillEntity = (LevelUpEntity) model;
			int diamonds = levelUpSkillEntity.availableDiamonds;
			int diamondsPrice = levelUpSkillEntity.generateSkillsDiamondCost;
			// For example, 5 diamonds against a price of 10 opens the buy-diamonds dialog; 10
			// against 10 goes straight to the offer request.
			if (diamonds < diamondsPrice) {
				Bundle bundle = BuyDiamondsDialog.createBuyDiamondsArgs(
						diamonds, diamondsPrice);
				ConfigurableDialog dialog = DialogFactory.createDialog(
						BuyDiamondsDialog.class, bundle, new BuyDiamondsListener(
								this));
				dialog.addCloseListener(new DialogCloseListener(this));
				dialog.show(getFragmentManager(), "not_enough_diamonds");
			} else {
				((SkillLevelUpController) controller).offerLevelUp(personId,
						selectedTab, isEmperor);
			}
			break;
		}
	}
}
