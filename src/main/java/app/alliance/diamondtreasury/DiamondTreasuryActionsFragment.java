/*
 * Shows the alliance diamond treasury actions tab: available diamonds and quota, a slider to draw
 * up to the diamonds left to draw, and a slider plus anonymity checkbox to donate up to the
 * available amount. onChildLayoutReady fills the view fields, and onRefreshUi and the click paths
 * read them, so it has to run first. One click handler serves the draw and donate buttons and two
 * footer buttons. The static helpers let that handler and the confirm listeners reach the model
 * and controller and start requests. Each request resets its slider to 0 and sends the amount
 * through an async service whose reply goes to the controller's callback.
 */
package app.alliance.diamondtreasury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.Serializable;
import java.text.Format;
import java.util.LinkedList;

import app.alliance.treasury.AllianceDiamondTreasuryController;
import app.alliance.treasury.DiamondTreasuryCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.util.NumberUtils;

public class DiamondTreasuryActionsFragment extends TabChildFragment<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondTreasuryController> {
	public TextView availableDiamondsText;
	public TextView quotaText;
	public TextView drawCountText;
	public CustomSlider drawSlider;
	public CheckBox anonymousCheckBox;
	public CustomSlider donateSlider;
	public TextView donateCountText;
	/**
	 * The constructor creates this one handler, so it exists before inflateFooter and
	 * onChildLayoutReady attach it to all four clickable views.
	 */
	public final DiamondTreasuryActionsClickHandler clickHandler;

	public DiamondTreasuryActionsFragment() {
		clickHandler = new DiamondTreasuryActionsClickHandler(this);
		// Chooses the two-column footer layout; inflateFooter later looks up its footer_views
		// container to place the buttons.
		baseFooterLayout = R.layout.footer_two_columns;
	}

	/**
	 * Formats the model delay into the string resource, so a delay of 30 puts 30 in the
	 * placeholder. The draw itself runs only when DrawConfirmListener receives the confirming
	 * button.
	 */
	public static void confirmDraw(DiamondTreasuryActionsFragment fragment) {
		String word = fragment.getStringRes(R.string.alliance_timed_diamonds_withdraw_confirm);
		int delay = fragment.model.getDelay();
		String message = String.format(word, Integer.valueOf(delay));
		DrawConfirmListener listener = new DrawConfirmListener(fragment);
		DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, message, listener)
				.show(fragment.getFragmentManager(), "dialog_withdraw_diamonds");
	}

	/**
	 * The slider is read when the draw actually runs, so after a confirmation dialog the value at
	 * confirmation time is sent. An amount of 0 shows an error and sends no request.
	 */
	public static void draw2(DiamondTreasuryActionsFragment fragment) {
		int amountRef = fragment.drawSlider.getValue();
		if (amountRef == 0) {
			fragment.showErrorWithListener(fragment.getString(R.string.alliance_dimonds_treasury_actions_nothing_selected), null);
		} else {
			// Clearing the slider before sending means a repeated click finds 0 and only shows the
			// error.
			fragment.drawSlider.setValue(0);
			AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
					new DiamondTreasuryCallback(((AllianceDiamondTreasuryController) fragment.controller).callback))
					.draw(amountRef);
		}
	}

	/**
	 * Follows the confirmDraw flow, but uses the donation text and DonateConfirmListener.
	 */
	public static void confirmDonate(DiamondTreasuryActionsFragment fragment) {
		String word = fragment.getStringRes(R.string.alliance_confirm_diamond_donation_timed);
		String message = String.format(word, Integer.valueOf(fragment.model.getDelay()));
		DonateConfirmListener listener = new DonateConfirmListener(fragment);
		DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, message, listener)
				.show(fragment.getFragmentManager(), "dialog_withdraw_diamonds");
	}

	/**
	 * getDrawModel and getDonateModel both return the same tab model, so both buttons compare the
	 * one getDelay value.
	 */
	public static Serializable getDrawModel(DiamondTreasuryActionsFragment fragment) {
		return fragment.model;
	}

	public static Serializable getDonateModel(DiamondTreasuryActionsFragment fragment) {
		return fragment.model;
	}

	/**
	 * The amount and the anonymous flag are read at send time. For example, a slider at 250 with
	 * the box ticked sends donate(250, true) and moves the slider back to 0.
	 */
	public static void donate2(DiamondTreasuryActionsFragment fragment) {
		int amountRef = fragment.donateSlider.getValue();
		if (amountRef == 0) {
			String nothingSelected = fragment.getString(R.string.alliance_dimonds_treasury_actions_nothing_selected);
			fragment.showErrorWithListener(nothingSelected, null);
		} else {
			boolean anonymous = fragment.anonymousCheckBox.isChecked();
			fragment.donateSlider.setValue(0);

			DiamondTreasuryCallback callback = new DiamondTreasuryCallback(((BasePresenter) fragment.controller).callback);
			AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, callback);
			service.donate(amountRef, anonymous);
		}
	}

	/**
	 * getTotalController and getLogController both return the fragment's controller; the click
	 * handler casts it to AllianceDiamondTreasuryController.
	 */
	public static Presenter getTotalController(DiamondTreasuryActionsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	public static Presenter getLogController(DiamondTreasuryActionsFragment fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
		super.inflateFooter(inflater, footer);
		LinkedList buttons = new LinkedList();
		// Footer button ids 1 and 2 are told apart by the click handler
		IOButton totalButton = new IOButton(getActivity());
		String totalText = getString(R.string.alliance_dimonds_treasury_actions_total_btn);
		totalButton.setText(totalText);
		totalButton.setId(1);
		DiamondTreasuryActionsClickHandler handler = clickHandler;
		totalButton.setOnClickListener(handler);
		buttons.add(totalButton);
		IOButton logButton = new IOButton(getActivity());
		String logText = getString(R.string.alliance_dimonds_treasury_actions_diamond_log_btn);
		logButton.setText(logText);
		logButton.setId(2);
		logButton.setOnClickListener(handler);
		buttons.add(logButton);
		// The footer layout must hold a TwoColumnsLayout with id footer_views. setViews gets the
		// buttons in insertion order, total first and log second.
		TwoColumnsLayout footerLayout = (TwoColumnsLayout) footer.findViewById(R.id.footer_views);
		footerLayout.setViews(buttons);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		availableDiamondsText = (TextView) view.findViewById(R.id.treasury_available_diamonds);
		quotaText = (TextView) view.findViewById(R.id.treasury_quota_diamonds);
		drawSlider = (CustomSlider) view.findViewById(R.id.treasury_draw_diamonds_slider);
		// Both sliders contain a view with id diamonds_count, so each count label is looked up
		// inside its own slider to keep the two apart.
		drawCountText = (TextView) drawSlider.findViewById(R.id.diamonds_count);
		Button drawBtn = (Button) view.findViewById(R.id.treasury_draw_diamonds_btn);
		DiamondTreasuryActionsClickHandler handler = clickHandler;
		drawBtn.setOnClickListener(handler);
		donateSlider = (CustomSlider) view.findViewById(R.id.treasury_donate_diamonds_slider);
		donateCountText = (TextView) donateSlider.findViewById(R.id.diamonds_count);
		anonymousCheckBox = (CheckBox) view.findViewById(R.id.treasury_anonymois_checkbox);
		Button donateBtn = (Button) view.findViewById(R.id.treasury_donate_diamonds_btn);
		donateBtn.setOnClickListener(handler);
	}

	@Override
	public final void onRefreshUi() {
		// Slider maxima come from the model: the draw slider from diamonds left to draw and the
		// donate slider from available diamonds. Each count label shows that maximum, not the
		// current slider value. For example, 1200 available and 300 left to draw give a donate max
		// of 1200 and a draw max of 300.
		long available = model.getAvailableDiamonds();
		Format format = NumberUtils.wholeFormat;
		availableDiamondsText.setText(format.format(Long.valueOf(available)));
		long quota = model.getDiamondsQuota();
		quotaText.setText(format.format(Long.valueOf(quota)));
		int maxDraw = model.getDiamondsLeftToDraw();
		drawSlider.setMaxValue(maxDraw);
		drawCountText.setText(format.format(Long.valueOf(maxDraw)));
		int maxDonate = model.getAvailableDiamonds();
		donateSlider.setMaxValue(maxDonate);
		donateCountText.setText(format.format(Long.valueOf(maxDonate)));
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_diamonds_treasury_actions_tab;
	}
}
