package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;

/**
 * Options container registered as a slider listener. It sits in the send-spies footer: a slider
 * for the spy count and the buttons of the current state, whose clicks go to the buttons listener.
 */
@SuppressLint("ResourceAsColor")
public class SendSpiesOptionsPanel extends LinearLayout implements CustomSlider.ValueChangedListener {

	/**
	 * What the footer offers: a holding chosen among many or the only one, all holdings chosen at
	 * once, or spies already chosen and ready to send.
	 */
	public enum State {
		MANY_HOLDINGS, ONE_HOLDING, ALL_HOLDINGS_SELECTED, SPIES_SELECTED
	}

	private static final int[] BUTTON_IDS = { R.id.send_spies_footer_select_button,
			R.id.send_spies_footer_all_select_button, R.id.send_spies_footer_all_cancel_button,
			R.id.send_spies_footer_send_button, R.id.send_spies_footer_send_selected_button,
			R.id.send_spies_footer_reset_button, R.id.send_spies_footer_infiltrate,
			R.id.send_spies_footer_all_infiltrate_button, R.id.send_spies_footer_last_report };

	private CustomSlider slider;
	private TextView spiesCountView;
	private State state = State.MANY_HOLDINGS;
	private SendSpiesFragment.HoldingItemHolder selectedHoldingItem;
	private boolean anyHoldingsInfiltrated;
	private boolean anyLastReports;
	private boolean allianceHolding;
	private int allSpiesValue;
	private int totalSpiesInHolding;
	private int distance;
	private int holdingType;
	private int barbarianCampId;
	private int barbarianCampLevel;
	private int provincesCount;

	public SendSpiesOptionsPanel(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.send_spies_options_panel, this, true);
		slider = (CustomSlider) findViewById(R.id.send_spies_footer_slider);
		slider.setOnSliderValueChangedListener(this);
		updateButtons();
	}

	public SendSpiesOptionsPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SendSpiesOptionsPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Slider progress is accepted here but changes nothing.
	 */
	@Override
	public final void onValueChanged(int progress) {
	}

	/**
	 * Every footer button reports its click to the given listener.
	 */
	public final void setButtonsListener(View.OnClickListener listener) {
		for (int id : BUTTON_IDS) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	/**
	 * The header text that shows how many spies the player has.
	 */
	public final void setSpiesCountView(TextView spiesCountView) {
		this.spiesCountView = spiesCountView;
		if (spiesCountView != null) {
			spiesCountView.setText(String.valueOf(allSpiesValue));
		}
	}

	public final void setAnyHoldingsInfiltrated(boolean anyHoldingsInfiltrated) {
		this.anyHoldingsInfiltrated = anyHoldingsInfiltrated;
		updateButtons();
	}

	public final void setAnyLastReports(boolean anyLastReports) {
		this.anyLastReports = anyLastReports;
		updateButtons();
	}

	/**
	 * The spies the player can send: the slider's top and the header count.
	 */
	public final void setAllSpiesValue(int allSpiesValue) {
		this.allSpiesValue = allSpiesValue;
		slider.setMaxValue(allSpiesValue);
		if (spiesCountView != null) {
			spiesCountView.setText(String.valueOf(allSpiesValue));
		}
	}

	/**
	 * The most spies one holding can take; the slider stops there.
	 */
	public final void setTotalSpiesInHolding(int totalSpiesInHolding) {
		this.totalSpiesInHolding = totalSpiesInHolding;
		slider.setActualMaxValue(totalSpiesInHolding);
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	public final void setAllianceHolding(boolean allianceHolding) {
		this.allianceHolding = allianceHolding;
		updateButtons();
	}

	/**
	 * Type 8 is a barbarian camp, which is neither infiltrated nor spied on as a whole.
	 */
	public final void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
		updateButtons();
	}

	public final void setBarbarianCampId(int barbarianCampId) {
		this.barbarianCampId = barbarianCampId;
	}

	public final void setBarbarianCampLevel(int barbarianCampLevel) {
		this.barbarianCampLevel = barbarianCampLevel;
	}

	/**
	 * With more than one holding the whole target can be spied on at once.
	 */
	public final void setProvincesCount(int provincesCount) {
		this.provincesCount = provincesCount;
		updateButtons();
	}

	public final void setState(State state) {
		this.state = state;
		updateButtons();
	}

	/**
	 * Selects the given grid cell: the slider shows its chosen count and the buttons match it.
	 */
	public final void updateForHolding(SendSpiesFragment.HoldingItemHolder holdingItem) {
		selectedHoldingItem = holdingItem;
		slider.setValue(holdingItem.selectedSpies);
		updateButtons();
	}

	public final SendSpiesFragment.HoldingItemHolder getSelectedHoldingItem() {
		return selectedHoldingItem;
	}

	public final void setSelectedSpiesCount(int count) {
		slider.setValue(count);
	}

	public final int getSelectedSpiesCount() {
		return slider.getValue();
	}

	/**
	 * Shows the buttons the state allows. Infiltrate and the last report follow the selected
	 * holding (a mission id in getPosX, a report id in getPosY).
	 */
	private void updateButtons() {
		if (slider == null) {
			return;
		}
		boolean spiesSelected = state == State.SPIES_SELECTED;
		boolean allSelected = state == State.ALL_HOLDINGS_SELECTED;
		boolean oneSelected = !spiesSelected && !allSelected && selectedHoldingItem != null;
		boolean barbarianCamp = holdingType == 8;
		slider.setVisibility(spiesSelected ? GONE : VISIBLE);
		show(R.id.send_spies_footer_select_button, oneSelected);
		show(R.id.send_spies_footer_send_button, oneSelected);
		show(R.id.send_spies_footer_all_select_button, allSelected);
		show(R.id.send_spies_footer_all_cancel_button, allSelected);
		show(R.id.send_spies_footer_send_selected_button, spiesSelected);
		show(R.id.send_spies_footer_reset_button, spiesSelected);
		show(R.id.send_spies_footer_infiltrate, oneSelected && !barbarianCamp && anyHoldingsInfiltrated
				&& selectedHoldingItem.item.getPosX() != 0);
		show(R.id.send_spies_footer_last_report, oneSelected && anyLastReports
				&& selectedHoldingItem.item.getPosY() != 0);
		show(R.id.send_spies_footer_all_infiltrate_button, !spiesSelected && !barbarianCamp
				&& (allianceHolding || provincesCount > 1));
	}

	private void show(int buttonId, boolean visible) {
		findViewById(buttonId).setVisibility(visible ? VISIBLE : GONE);
	}
}
