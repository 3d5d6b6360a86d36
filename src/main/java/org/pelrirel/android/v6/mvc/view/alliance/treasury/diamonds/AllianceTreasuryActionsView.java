/*
 * Shows the alliance diamond treasury's actions tab: labels for the alliance's diamonds and the
 * quota, plus two sliders for drawing diamonds from the treasury and donating diamonds to it.
 * onChildLayoutReady must run before onRefreshUi, because it looks up the widgets that each
 * refresh writes into. Each refresh copies four counts from the model into labels and sets each
 * slider's maximum from the model. One shared click listener routes the two slider buttons and the
 * two footer buttons to the controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceTreasuryActionsView extends
		TabFragment<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondTreasuryController> {
	private TextView availableDiamondsLabel;
	private TextView quotaDiamondsLabel;
	/**
	 * Package-private, unlike the labels; the click listener reads its value when the draw button
	 * is pressed.
	 */
	CustomSlider drawSlider;
	private TextView drawCountLabel;
	private Button drawButton;
	CustomSlider donateSlider;
	private TextView donateCountLabel;
	CheckBox anonymousCheckBox;
	private Button donateButton;

	public AllianceTreasuryActionsView() {
		// Swaps in a two-column footer layout; inflateFooter later looks up R.id.footer_views
		// inside it and fills it with the two footer buttons.
		baseFooterLayout = R.layout.footer_two_columns;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_diamonds_treasury_actions_tab;
	}

	@Override
	public final void onChildLayoutReady(View paramView) {
		super.onChildLayoutReady(paramView);

		availableDiamondsLabel = (TextView) paramView.findViewById(R.id.treasury_available_diamonds);
		quotaDiamondsLabel = (TextView) paramView.findViewById(R.id.treasury_quota_diamonds);

		drawSlider = (CustomSlider) paramView.findViewById(R.id.treasury_draw_diamonds_slider);
		// The count label is looked up inside the slider's own view tree, not the tab's, so both
		// sliders can use the id diamonds_count without clashing.
		drawCountLabel = (TextView) drawSlider.findViewById(R.id.diamonds_count);
		drawButton = (Button) paramView.findViewById(R.id.treasury_draw_diamonds_btn);
		// Both action buttons share clickListener, which tells them apart by their layout ids.
		drawButton.setOnClickListener(clickListener);

		donateSlider = (CustomSlider) paramView.findViewById(R.id.treasury_donate_diamonds_slider);
		donateCountLabel = (TextView) donateSlider.findViewById(R.id.diamonds_count);
		anonymousCheckBox = (CheckBox) paramView.findViewById(R.id.treasury_anonymois_checkbox);
		donateButton = (Button) paramView.findViewById(R.id.treasury_donate_diamonds_btn);
		donateButton.setOnClickListener(clickListener);
	}

	@Override
	public final void onRefreshUi() {
		int allianceDiamonds = ((AllianceDiamondTreasuryActionsTabEntity) model).allianceDiamonds;
		setAmountText(allianceDiamonds, availableDiamondsLabel);

		int quota = ((AllianceDiamondTreasuryActionsTabEntity) model).diamondsQuota;
		setAmountText(quota, quotaDiamondsLabel);

		int remainingDiamonds = ((AllianceDiamondTreasuryActionsTabEntity) model).diamondsLeftToDraw;
		// The draw slider is capped by the diamonds still left to draw. For example, 40 left to
		// draw caps the slider at 40, and the label shows the same 40.
		drawSlider.setMaxValue(remainingDiamonds);
		setAmountText(remainingDiamonds, drawCountLabel);

		// The donate slider is capped by the model's availableDiamonds. This is a different field
		// from the allianceDiamonds shown in availableDiamondsLabel.
		int availableDiamonds = ((AllianceDiamondTreasuryActionsTabEntity) model).availableDiamonds;
		donateSlider.setMaxValue(availableDiamonds);
		setAmountText(availableDiamonds, donateCountLabel);
	}

	/**
	 * Takes a long so that int counts widen without loss; the value is boxed and formatted by
	 * NumberFormatter before it replaces the label's text.
	 */
	private static void setAmountText(long paramInt, TextView paramTextView) {
		String textStr = NumberFormatter.formatObject(Long.valueOf(paramInt));
		paramTextView.setText(textStr);
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
		super.inflateFooter(inflater, container);
		// The footer buttons are built in code rather than in the layout, so they get the small
		// ids BTN_TOTAL and BTN_DIAMOND_LOG that the click listener switches on.
		List<Button> buttonsList = new LinkedList<Button>();
		Button totalBtn = new IOButton(getActivity());
		String textStr = getString(R.string.alliance_dimonds_treasury_actions_total_btn);
		totalBtn.setText(textStr);
		totalBtn.setId(BTN_TOTAL);
		totalBtn.setOnClickListener(clickListener);
		buttonsList.add(totalBtn);
		Button logBtn = new IOButton(getActivity());
		textStr = getString(R.string.alliance_dimonds_treasury_actions_diamond_log_btn);
		logBtn.setText(textStr);
		logBtn.setId(BTN_DIAMOND_LOG);
		logBtn.setOnClickListener(clickListener);
		buttonsList.add(logBtn);
		TwoColumnsLayout footerViews = (TwoColumnsLayout) container.findViewById(R.id.footer_views);
		footerViews.setViews(buttonsList);
	}

	/**
	 * Ids given to the footer buttons with setId; the switch in clickListener matches them
	 * alongside the layout ids of the two slider buttons.
	 */
	private static final int BTN_TOTAL = 1, BTN_DIAMOND_LOG = 2;

	/**
	 * Handles all four buttons in onInnerClick. As a field initialiser it is created during
	 * construction, so it already exists when onChildLayoutReady and inflateFooter attach it.
	 */
	private AbstractView<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondTreasuryController>.ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public final void onInnerClick(View v) {
			switch (v.getId()) {
			case BTN_TOTAL:
				controller.loadTotal();
				break;
			case BTN_DIAMOND_LOG:
				((AllianceDiamondTreasuryController) controller).loadDiamondsLog2(1);
				break;
			case R.id.treasury_draw_diamonds_btn:
				int amount = drawSlider.getValue();
				// A zero amount is rejected with an error dialog, and nothing is sent to the
				// controller.
				if (amount == 0) {
					showErrorMessageDialog(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
				} else {
					// The slider goes back to 0 before the request is sent, so a second press
					// before the next refresh hits the zero check instead of repeating the draw.
					drawSlider.setValue(0);
					((AllianceDiamondTreasuryController) controller).draw(amount);
				}
				break;
			case R.id.treasury_donate_diamonds_btn:
				amount = donateSlider.getValue();
				if (amount == 0) {
					showErrorMessageDialog(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
				} else {
					// The anonymity choice is read at press time and passed along with the amount.
					boolean isAnonymous = anonymousCheckBox.isChecked();

					donateSlider.setValue(0);
					((AllianceDiamondTreasuryController) controller).donate(amount, isAnonymous);
				}
				break;
			}
		}
	};

}
