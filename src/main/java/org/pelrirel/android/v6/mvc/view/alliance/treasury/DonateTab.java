/*
 * A tab fragment that shows the alliance treasury's gold, wood, iron and stone totals and lets the
 * player pick amounts of each to donate. onChildLayoutReady binds the views and gives each slider
 * its own listener built with this tab. onRefreshUi then copies the model into those views and
 * stores the donation limit. inflateFooter wires the single footer button to DonateButtonListener,
 * which reads the slider fields directly. onChildLayoutReady must run before onRefreshUi or
 * adjustSlider, because both use views bound there, and the updatingSliders flag is shared between
 * this class and the code that reacts to slider changes.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class DonateTab
		extends
		TabFragment<AllianceTreasuryDonateTabEntity, AllianceTreasuryController> {

	CustomSlider goldSlider;
	CustomSlider woodSlider;
	CustomSlider ironSlider;
	CustomSlider stoneSlider;
	private TextView goldCountView;
	private TextView woodCountView;
	private TextView ironCountView;
	private TextView stoneCountView;
	private TextView underAttackMessage;
	private ViewGroup container;
	private TextView goldSliderLabel;
	private TextView woodSliderLabel;
	private TextView ironSliderLabel;
	private TextView stoneSliderLabel;
	private TextView playerNameView;
	private TextView playerPercentView;
	/**
	 * Built once when the field is initialised and reused each time the footer is inflated. It
	 * keeps this tab so it can read the package-visible slider fields on click.
	 */
	private AbstractView<AllianceTreasuryDonateTabEntity, AllianceTreasuryController>.ViewClickListener donateButtonListener = new DonateButtonListener(this);
	/**
	 * Set only on a refresh that is not under attack. Otherwise it keeps the value from the last
	 * such refresh, or 0 before any.
	 */
	long donationLimit;
	// false while the sliders are being changed from code
	boolean updatingSliders;

	public DonateTab() {
		// This footer layout supplies the footer_single_button that inflateFooter looks up.
		baseFooterLayout = R.layout.item_button_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_treasury_donate_tab;
	}

	@Override
	public final void onChildLayoutReady(final View view) {
		super.onChildLayoutReady(view);
		goldCountView = (TextView) view.findViewById(R.id.gold_count);
		woodCountView = (TextView) view.findViewById(R.id.wood_count);
		stoneCountView = (TextView) view.findViewById(R.id.stone_count);
		ironCountView = (TextView) view.findViewById(R.id.iron_count);
		goldSlider = (CustomSlider) view
				.findViewById(R.id.alliance_donate_gold_slider);
		goldSliderLabel = (TextView) goldSlider.findViewById(R.id.text_view);
		// Each slider's label is the text_view child inside that slider. It is bound before the
		// listener is attached.
		GoldSliderListener goldListener = new GoldSliderListener(this);
		goldSlider.setOnSliderValueChangedListener(goldListener);
		woodSlider = (CustomSlider) view
				.findViewById(R.id.alliance_donate_wood_slider);
		woodSliderLabel = (TextView) woodSlider.findViewById(R.id.text_view);
		WoodSliderListener woodListener = new WoodSliderListener(this);
		woodSlider.setOnSliderValueChangedListener(woodListener);
		ironSlider = (CustomSlider) view
				.findViewById(R.id.alliance_donate_iron_slider);
		ironSliderLabel = (TextView) ironSlider.findViewById(R.id.text_view);
		IronSliderListener ironListener = new IronSliderListener(this);
		ironSlider.setOnSliderValueChangedListener(ironListener);
		stoneSlider = (CustomSlider) view
				.findViewById(R.id.alliance_donate_stone_slider);
		stoneSliderLabel = (TextView) stoneSlider.findViewById(R.id.text_view);
		StoneSliderListener stoneListener = new StoneSliderListener(this);
		stoneSlider.setOnSliderValueChangedListener(stoneListener);

		underAttackMessage = (TextView) view
				.findViewById(R.id.alliance_donate_under_attack_msg);
		container = (ViewGroup) view.findViewById(R.id.alliance_donate_container);
		playerNameView = (TextView) view.findViewById(R.id.alliance_donate_player_name);
		playerPercentView = (TextView) view.findViewById(R.id.alliance_donate_player_percent);
	}

	// Sets the slider to what is left of the donation limit after the other sliders
	void adjustSlider(CustomSlider slider, int otherSlidersValue) {
		// Example: with donationLimit 1000 and the other sliders totalling 300, the slider is set
		// to 700; with others totalling 1200, the difference is -200 and is clamped to 0. The flag
		// is left true afterwards whatever it was before the call.
		updatingSliders = false;
		long v = donationLimit - otherSlidersValue;
		if(v < 0) {
			v = 0;
		}
		slider.setValue((int)v);
		updatingSliders = true;
	}

	@Override
	public final void onRefreshUi() {
		// Cleared before any slider changes. The under-attack branch never sets it back, so it
		// stays false until a later refresh or adjustSlider call.
		updatingSliders = false;
		AllianceTreasuryDonateTabEntity model = this.model;
		AllianceTreasuryDonateTabEntity.AllianceResources resources = model.allianceResources;

		setResourceAmount(resources.wood, woodCountView);
		setResourceAmount(resources.stone, stoneCountView);
		setResourceAmount(resources.iron, ironCountView);
		setResourceAmount(resources.gold, goldCountView);
		// When under attack, the sliders and footer are hidden, so no donation can be started from
		// this tab.
		if (model.isUnderAttack) {
			underAttackMessage.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
			hideFooter();
		} else {
			showFooter();
			underAttackMessage.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			donationLimit = model.donationLimit;

			String playerName = model.userName;
			playerNameView.setText(playerName);

			String playerPercentage = model.donationPercentage;
			playerPercentView.setText(playerPercentage);

			AllianceTreasuryDonateTabEntity.AvailableResources available = model.availableResources;
			long playerGold = available.gold;
			// Only gold is clamped to zero here; the wood, iron and stone amounts are used as
			// given.
			if (playerGold < 0) {
				playerGold = 0;
			}

			TextView sliderTextView;

			sliderTextView = goldSliderLabel;
			// The label shows the player's available amount, and the slider's maximum is set to
			// that same value.
			ViewUtils.setNumberText((int) playerGold, sliderTextView);
			goldSlider.setMaxValue((int) playerGold);
			long playerWood = available.wood;
			sliderTextView = woodSliderLabel;
			ViewUtils.setNumberText((int) playerWood, sliderTextView);
			woodSlider.setMaxValue((int) playerWood);

			long playerIron = available.iron;
			sliderTextView = ironSliderLabel;
			ViewUtils.setNumberText((int) playerIron, sliderTextView);
			ironSlider.setMaxValue((int) playerIron);
			long playerStone = available.stone;
			sliderTextView = stoneSliderLabel;
			ViewUtils.setNumberText((int) playerStone, sliderTextView);
			stoneSlider.setMaxValue((int) playerStone);
			updatingSliders = true;
		}

	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater,
			ViewGroup footerLayout) {
		// The base class handles the footer first, then the button is looked up inside the footer
		// layout.
		super.inflateFooter(inflater, footerLayout);
		Button donateButton = (Button) footerLayout
				.findViewById(R.id.footer_single_button);
		String donate = getString(R.string.alliance_treasury_donate_tab_donate_btn);
		donateButton.setText(donate);
		donateButton.setOnClickListener(donateButtonListener);
	}

	/**
	 * Treasury totals use the compact format, while slider labels go through
	 * ViewUtils.setNumberText as ints.
	 */
	private static void setResourceAmount(long amount, TextView view) {
		String text = NumberFormatter.formatCompact(amount);
		view.setText(text);
	}

}
