/*
 * Shows the council screen: the date of the next meeting, plus either a diamond-priced control to
 * pull the meeting forward by a chosen number of hours, or a countdown to the next possible move.
 * onChildLayoutReady must run before onRefreshUi, because it binds the widgets and creates the
 * shared click listener. onRefreshUi then reads the model, chooses which widgets are visible and
 * may start a CountdownTask posted on a Handler. The ticker and the click, pick and dismiss
 * listeners are each given this view. Closing, closing when idle and pausing all remove the
 * pending ticker callback.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CouncilView extends
		AbstractView<CouncilOfPrincipalsEntity, CouncilOfPrincipalsController>
{
	private TextView timeToCouncil;
	private TextView timeLeftText;
	private TextView hoursText;
	private TextView diamondsText;
	private TextView moveCouncilText;
	private ColonTextView nextCouncilText;
	private Button moveForwardButton;
	EditText hoursInput;

	Handler handler;
	private Runnable ticker;
	/**
	 * Seconds left in the countdown, copied from model.timeLeft each time a new ticker is started.
	 */
	int secondsLeft;

	/**
	 * Cached from the model on every refresh and used to pick which branch of the layout is shown.
	 */
	private boolean timeShiftingPossible;

	ViewClickListener clickListener;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.council_of_principals);
	}

	@Override
	public final int getViewId() {
		return R.layout.council_of_principals;
	}

	@Override
	public final void onChildLayoutReady(View layout) {
		clickListener = new CouncilClickListener(this);
		timeToCouncil = (TextView) layout.findViewById(R.id.tv_time_to_council);
		moveCouncilText = (TextView) layout
				.findViewById(R.id.move_council_text);
		hoursText = (TextView) layout.findViewById(R.id.tv_hours);
		diamondsText = (TextView) layout.findViewById(R.id.tv_diamonds);
		nextCouncilText = (ColonTextView) layout
				.findViewById(R.id.tv_next_council);

		hoursInput = (EditText) layout.findViewById(R.id.et_hours);
		// Clicks on the field go to the shared listener, and long-press is turned off.
		hoursInput.setOnClickListener(clickListener);
		hoursInput.setLongClickable(false);
		// Starts at one hour, which showHoursPickerDialog turns into picker index 0.
		hoursInput.setText(String.valueOf("1"));
		timeLeftText = (TextView) layout.findViewById(R.id.tv_time_left);

		moveForwardButton = (Button) layout.findViewById(R.id.btn_move_forward);
		moveForwardButton.setOnClickListener(clickListener);
	}

	@Override
	public final void onRefreshUi() {
		timeShiftingPossible = model.isTimeShiftingPossible;
		String date = model.dateOfNextMeeting;
		timeToCouncil.setText(date);

		// Only the first message is checked. A type of 6 there sets notEnoughDiamonds, which stops
		// a countdown from starting.
		boolean notEnoughDiamonds = (model.getMessages() != null && model.getMessages()[0].type == 6);
		// The countdown starts only when shifting is not possible, the diamonds flag is false and
		// timeLeft is positive. For example, timeLeft 3600 starts a ticker with secondsLeft 3600,
		// while timeLeft 0 starts none.
		if (!timeShiftingPossible && !notEnoughDiamonds && model.timeLeft > 0) {
			secondsLeft = model.timeLeft;
			// Removing the old ticker first keeps repeated refreshes from running two countdowns
			// at once.
			if (handler != null && ticker != null) {
				handler.removeCallbacks(ticker);
			}
			ticker = new CountdownTask(this);
			// A Handler built with no arguments posts to the Looper of the thread that creates it.
			handler = new Handler();
			handler.post(ticker);
		}

		// With shifting, the price and move controls show and the countdown text is hidden;
		// without it, the reverse. The next-council label and the date show in both cases.
		if (timeShiftingPossible) {
			moveCouncilText.setVisibility(View.VISIBLE);
			hoursText.setVisibility(View.VISIBLE);
			diamondsText.setVisibility(View.VISIBLE);
			diamondsText.setText(NumberFormatter
					.formatObject(model.councilDiamondsPrice));
			hoursInput.setVisibility(View.VISIBLE);
			moveForwardButton.setVisibility(View.VISIBLE);
			nextCouncilText.setVisibility(View.VISIBLE);
			timeToCouncil.setVisibility(View.VISIBLE);
			timeLeftText.setVisibility(View.GONE);
		} else {
			moveCouncilText.setVisibility(View.GONE);
			hoursText.setVisibility(View.GONE);
			diamondsText.setVisibility(View.GONE);
			hoursInput.setVisibility(View.GONE);
			moveForwardButton.setVisibility(View.GONE);
			nextCouncilText.setVisibility(View.VISIBLE);
			timeToCouncil.setVisibility(View.VISIBLE);
			timeLeftText.setVisibility(View.VISIBLE);
		}
		String nextCouncil = getStringRes(R.string.council_second_message);
		nextCouncilText.setText(nextCouncil);
	}

	void showTimeLeft(int hours, int minutes) {
		// Negative minutes leave the previous text in place. For example, hours 3 and minutes 5
		// give "03 : 05".
		if (minutes >= 0) {
			String time = LanguageUtils.formatText("%02d : %02d", hours, minutes);
			String nextMove = getStringRes(R.string.council_next_move);
			timeLeftText.setText(nextMove + ": " + time);
		}
	}

	void showHoursPickerDialog() {
		int[] ids = new int[] { R.string.hours_forward_1,
				R.string.hours_forward_2, R.string.hours_forward_3,
				R.string.hours_forward_4, R.string.hours_forward_5,
				R.string.hours_forward_6, R.string.hours_forward_7,
				R.string.hours_forward_8, R.string.hours_forward_9,
				R.string.hours_forward_10, R.string.hours_forward_11,
				R.string.hours_forward_12, R.string.hours_forward_13,
				R.string.hours_forward_14, R.string.hours_forward_15,
				R.string.hours_forward_16, R.string.hours_forward_17,
				R.string.hours_forward_18, R.string.hours_forward_19,
				R.string.hours_forward_20, R.string.hours_forward_21,
				R.string.hours_forward_22, R.string.hours_forward_23 };
		// Holds 23 entries paired with ids, with values 0 to 22, so value i is shown as the text
		// for i+1 hours.
		PickerDialogValue[] values = new PickerDialogValue[23];
		for (int i = 0; i < values.length; i++) {
			String text = getStringRes(ids[i]);
			values[i] = new PickerDialogValue(text, i);
		}
		String inputHours = hoursInput.getText().toString();
		int checked = 0;
		if (inputHours != null && !inputHours.equals("")) {
			// Turns the typed hours into a picker index, so input "5" preselects index 4. Empty
			// input keeps index 0.
			checked = Integer.parseInt(inputHours) - 1;
		}
		ConfigurableDialog dialog = DialogFactory.createConfigurablePickerDialog(getStringRes(R.string.move_forward_dialog_title), R.string.set, values,
				checked, new HoursPickListener(this));
		dialog.addCloseListener(new DialogDismissListener(this));
		dialog.show(getFragmentManager(), "move_forward_dialog");
	}
	
	void showNotEnoughDiamonds(int diamondsOwn) {
		// The 10 passed here is the same diamond threshold that showWarningDialog checks.
		Bundle args = BuyDiamondsDialog.createBuyDiamondsArgs(diamondsOwn, 10);
		ConfigurableDialog notEnoughDiamondsDialog = DialogFactory
				.createDialog(BuyDiamondsDialog.class, args,
						new ConfigurableDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle args,
									int which) {
								// Any button of the dialog, whatever its which value, triggers
								// buyDiamonds.
								controller.buyDiamonds();
							}
						});
		notEnoughDiamondsDialog
				.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public void onClose() {
						onTabStarted();
						enableLayout();
					}
				});
		notEnoughDiamondsDialog.show(getFragmentManager(),
				"not_enough_diamonds");
	}

	@Override
	public final void closeView() {
		super.closeView();
		// Stops the pending tick so the countdown no longer posts after the view closes.
		if (handler != null && ticker != null) {
			handler.removeCallbacks(ticker);
		}
	}

	@Override
	public final void closeViewIfIdle() {
		super.closeViewIfIdle();
		if (handler != null && ticker != null) {
			handler.removeCallbacks(ticker);
		}
	}

	@Override
	public final void onViewPaused() {
		super.onViewPaused();
		if (handler != null && ticker != null) {
			handler.removeCallbacks(ticker);
		}
	}

	@Override
	public final void showWarningDialog(String message) {
		// The buy-diamonds dialog replaces the generic warning only when the first message id is
		// "1323" and fewer than 10 diamonds are available. For example, 7 diamonds opens it, while
		// 10 falls through to the standard warning.
		if (model.getMessages()[0].id.equals("1323")
				&& model.availableDiamonds < 10) {
			showNotEnoughDiamonds(model.availableDiamonds);
		} else {
			super.showWarningDialog(message);
		}
	}
}
