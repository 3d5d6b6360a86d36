/*
 * Lets the user set four alliance tax percentages (wood, iron, stone and gold), each with a slider
 * capped at 30. Each slider's listener copies its value into a matching int field, and the footer
 * button's click sends those four fields to the controller's changeTaxes. onRefreshUi loads the
 * slider values from the model's current tax. The controller reports back through onViewResult,
 * which shows the messages and asks the TaxChangeListener to refresh. onChildLayoutReady must run
 * before onRefreshUi, since it finds the sliders that onRefreshUi uses.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSlider.ValueChangedListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.PelnoViaController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity.CurrentTax;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

public class PelnoViaChangeView extends
		TabFragment<PelnoViaLogEntity, PelnoViaController> implements
		View.OnClickListener, MessageActionsController.ViewResultListener {

	/**
	 * The four tax fields start at 0 and hold the last value each slider reported to its listener;
	 * onClick sends them as they stand.
	 */
	int woodTax;
	int ironTax;
	int stoneTax;
	int goldTax;

	private CustomSlider woodSlider;
	private CustomSlider ironSlider;
	private CustomSlider stoneSlider;
	private CustomSlider goldSlider;

	public PelnoViaChangeView() {
		// Picks the single-button footer layout whose footer_single_button inflateFooter turns
		// into the save button.
		baseFooterLayout = R.layout.item_button_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_tax_change_tab;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		super.onChildLayoutReady(childLayout);
		// Registers this view so the controller's tax change result comes back to onViewResult.
		controller.setUpdateListener(this);

		woodSlider = (CustomSlider) childLayout
				.findViewById(R.id.alliance_tax_wood_slider);
		setupSlider(woodSlider);
		woodSlider.setOnSliderValueChangedListener(new ValueChangedListener() {
			@Override
			public void onValueChanged(int newValue) {
				woodTax = newValue;
			}
		});

		ironSlider = (CustomSlider) childLayout
				.findViewById(R.id.alliance_tax_iron_slider);
		setupSlider(ironSlider);
		ironSlider.setOnSliderValueChangedListener(new ValueChangedListener() {
			@Override
			public void onValueChanged(int newValue) {
				ironTax = newValue;
			}
		});

		stoneSlider = (CustomSlider) childLayout
				.findViewById(R.id.alliance_tax_stone_slider);
		setupSlider(stoneSlider);
		stoneSlider
				.setOnSliderValueChangedListener(new ValueChangedListener() {
					@Override
					public void onValueChanged(int newValue) {
						stoneTax = newValue;
					}
				});

		goldSlider = (CustomSlider) childLayout
				.findViewById(R.id.alliance_tax_gold_slider);
		setupSlider(goldSlider);
		goldSlider.setOnSliderValueChangedListener(new ValueChangedListener() {
			@Override
			public void onValueChanged(int newValue) {
				goldTax = newValue;
			}
		});
	}

	private void setupSlider(CustomSlider slider) {
		int taxMaxPercent = 30;
		TextView textView = (TextView) slider
				.findViewById(R.id.text_view);
		// The label prints the 30 percent cap, which must match the setMaxValue(30) calls in
		// onRefreshUi.
		textView.setText(String.format("%d%%", taxMaxPercent));

		LinearLayout upperContainer = (LinearLayout) slider
				.findViewById(org.pelrirel.android.v6.R.id.upperContainer);
		upperContainer.setVisibility(View.VISIBLE);
		TextView taxTV = new TextView(getActivity());
		taxTV.setId(1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		taxTV.setText(LanguageUtils.rightToLeft ? String.format(" :%s", getStringRes(R.string.alliance_tax_tax))
				: String.format("%s: ", getStringRes(R.string.alliance_tax_tax)));
		taxTV.setLayoutParams(params);
		// For right-to-left text the label, with a leading " :", is appended at the end of the
		// row; otherwise the label, with a trailing ": ", is inserted at index 0 so it comes
		// first.
		if (LanguageUtils.rightToLeft) {
			upperContainer.addView(taxTV);
		}
		else {
			upperContainer.addView(taxTV, 0);
		}

		EditText alliance_tax_edittext = (EditText) slider
				.findViewById(org.pelrirel.android.v6.R.id.numberInput);
		// The number input type brings up a numeric keypad and takes only digits for the percentage.
		alliance_tax_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public final void onRefreshUi() {
		CurrentTax currentTax = model.currentTax;

		// Each refresh sets the cap to 30 again before loading the model's current percentages
		// into the sliders.
		woodSlider.setMaxValue(30);
		ironSlider.setMaxValue(30);
		stoneSlider.setMaxValue(30);
		goldSlider.setMaxValue(30);

		woodSlider.setValue(currentTax.woodPercent);
		ironSlider.setValue(currentTax.ironPercent);
		stoneSlider.setValue(currentTax.stonePercent);
		goldSlider.setValue(currentTax.goldPercent);
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater,
			ViewGroup baseFooterLayout) {
		super.inflateFooter(inflater, baseFooterLayout);
		Button save = (Button) baseFooterLayout
				.findViewById(R.id.footer_single_button);
		String label = getStringRes(R.string.alliance_tax_set_tax);
		save.setText(label);
		save.setOnClickListener(this);
	}

	/**
	 * Shows the result of the tax change and refreshes the tabs
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle params) {
		showHeader2();
		// The result is cast to BaseEntity, so the controller must deliver one; its messages are
		// shown in this view.
		showModelMessages((BaseEntity) result);
		// The listener field is read here without a check, so it has to be set before a result
		// arrives.
		listener.refresh();
	}

	/**
	 * Set only by PelnoViaView, and only when the user has rights.
	 */
	TaxChangeListener listener;

	/**
	 * Callback the tab uses to ask its owner for a refresh after a tax change has been answered.
	 */
	public interface TaxChangeListener {
		void refresh();
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		// Sends the four values the slider listeners last stored, in the order wood, iron, stone,
		// gold.
		controller.changeTaxes(woodTax, ironTax, stoneTax, goldTax);
	}
}
