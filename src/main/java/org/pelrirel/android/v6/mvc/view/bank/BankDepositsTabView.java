/*
 * Shows the bank's deposit tab: a slider capped at the model's deposit limit, two buttons that
 * open a short or long deposit, and a list of existing deposits. Each deposit row has a Draw
 * button and, while the deposit is not ready, a countdown. onChildLayoutReady binds the views once
 * and creates the countdown manager with this view as its expiry listener, and onRefreshUi
 * rebuilds the content from model. Taps go to the controller through makeDeposit and
 * withdrawDeposit, and an expired countdown calls loadDeposits. The drawInProgress flag is shared
 * by the Draw handlers, the dialog callbacks and onRefreshUi so that repeat Draw taps send no
 * second withdrawal.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.content.Context;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.bank.BankDepositsController;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BankDepositsTabView extends
		TabFragment<BankDepositsTabEntity, BankDepositsController> implements
		View.OnClickListener, CountdownManager.ExpiryListener {

	private TextView description;
	/**
	 * Set by the first Draw tap. It is cleared by each onRefreshUi and by the secondary dialog
	 * button.
	 */
	boolean drawInProgress;
	private CustomSlider slider;
	private TextView sliderInfo;
	private TextView goldInfo;
	private LinearLayout depositsLayout;
	private Button shortDepositButton;
	private Button longDepositButton;
	private TextView listTitle;
	private View listDivider;

	private CountdownManager timerManager;
	/**
	 * When set, closing a notice opened with backToLoans true selects tab 0 instead of restarting
	 * this tab.
	 */
	TabListener tabListener2;

	public static String tabSelector = "tab_selector";

	public BankDepositsTabView() {
	}

	@Override
	public void onDestroy() {
		// The manager is created only in onChildLayoutReady, so the null check covers a fragment
		// destroyed before its layout was bound; the countdowns are cleared before super.onDestroy
		// runs.
		if (timerManager != null) {
			timerManager.clear();
		}
		super.onDestroy();
	}

	@Override
	public int getViewId() {
		return R.layout.view_bank_deposits;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Passing this makes onExpired the callback for every row's countdown.
		timerManager = new CountdownManager(this);
		description = (TextView) view
				.findViewById(R.id.bank_deposit_description);
		String messageContext = "";
		String message = String.format(
				getString(R.string.bank_deposit_description), messageContext);
		description.setText(message);
		slider = (CustomSlider) view.findViewById(R.id.bank_deposit_slider);
		sliderInfo = (TextView) slider.findViewById(R.id.input_info);
		sliderInfo.setVisibility(View.VISIBLE);
		String txt = getStringRes(R.string.bank_deposit_deposit);
		sliderInfo.setText(txt);
		LinearLayout additionalLayout = (LinearLayout) slider
				.findViewById(R.id.additionalInfo);
		goldInfo = new TextView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		goldInfo.setLayoutParams(lp);
		additionalLayout.addView(goldInfo);
		additionalLayout.setVisibility(View.VISIBLE);
		additionalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// In left-to-right languages the gold icon goes on the right of the amount; in
		// right-to-left ones it goes on the left, so it still follows the number in reading order.
		if (!LanguageUtils.rightToLeft) {
			goldInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_gold, 0);
		} else {
			goldInfo.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_gold, 0, 0, 0);
		}
		int padding = (int) getActivity().getResources().getDimension(
				R.dimen.dp8);
		goldInfo.setCompoundDrawablePadding(padding);
		shortDepositButton = (Button) view
				.findViewById(R.id.bank_deposit_short_deposit);
		// Tags 1 and 2 are read back in onClick to choose the deposit type "short" or "long".
		shortDepositButton.setTag(1);
		shortDepositButton.setOnClickListener(this);
		longDepositButton = (Button) view
				.findViewById(R.id.bank_deposit_long_deposit);
		longDepositButton.setTag(2);
		longDepositButton.setOnClickListener(this);
		listTitle = (TextView) view
				.findViewById(R.id.bank_deposit_list_view_title);
		listDivider = view.findViewById(R.id.bank_deposit_list_view_divider);
		depositsLayout = (LinearLayout) view
				.findViewById(R.id.bank_deposit_linear_layout);
	}

	@Override
	public void onRefreshUi() {

		// Each refresh re-enables the Draw buttons, because the rows are built anew below.
		drawInProgress = false;
		// When deposits are unavailable the whole tab is hidden and the notice opens with
		// backToLoans true, so closing it moves to tab 0 if a listener is set.
		if (!model.isDepositAvailable) {
			viewContainer.setVisibility(View.GONE);
			showMessageDialog(R.string.bank_deposit_level_5_message, true);
		} else {
			// The limit is both shown as text beside the gold icon and used as the slider's
			// maximum.
			int gold = model.depositAmountLimit;
			String formattedGold = NumberFormatter.formatObject(gold);
			goldInfo.setText(formattedGold);
			slider.setMaxValue(gold);

			// Old countdowns and rows are dropped before the rebuild; without this the previous
			// refresh's rows and timers would stay next to the new ones.
			timerManager.clear();
			depositsLayout.removeAllViews();
			// A null or empty array hides the list title and divider, and the container stays
			// empty.
			if (model.deposits == null || model.deposits.length <= 0) {
				listTitle.setVisibility(View.GONE);
				listDivider.setVisibility(View.GONE);
			} else {
				listTitle.setVisibility(View.VISIBLE);
				listDivider.setVisibility(View.VISIBLE);

				BankDepositsTabEntity.DepositsItem[] deposits = model.deposits;

				LayoutInflater inflater = ((LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

				for (int counterPosition = 0; counterPosition < deposits.length; ++counterPosition) {

					BankDepositsTabEntity.DepositsItem deposit = deposits[counterPosition];
					View depositListItem = inflater.inflate(
							R.layout.list_item_bank_deposits, null);
					TextView typeTv = (TextView) depositListItem
							.findViewById(R.id.bank_deposit_list_deposit_type);
					String depositType = deposit.type;
					String txt0 = getStringRes(R.string.bank_deposit_type);
					txt0 = LanguageUtils.formatText(txt0, depositType);
					typeTv.setText(txt0);
					TextView datePlacedTv = (TextView) depositListItem
							.findViewById(R.id.bank_deposit_list_deposit_date);
					String date = deposit.dateTaken;
					datePlacedTv.setText(date);
					TextView amountTv = (TextView) depositListItem
							.findViewById(R.id.bank_deposit_list_amount);
					String amount = NumberFormatter
							.formatObject(deposit.goldDeposited);
					amountTv.setText(amount);
					TextView collectTv = (TextView) depositListItem
							.findViewById(R.id.bank_deposit_list_gold_to_collect);
					String toCollect = NumberFormatter
							.formatObject(deposit.goldToCollect);
					collectTv.setText(toCollect);

					// Copied into final locals so the click listener keeps this row's values after
					// the loop moves on.
					final boolean isReady = deposit.isReady;
					final Button draw = (Button) depositListItem
							.findViewById(R.id.bank_deposit_list_draw);
					final int id = deposit.id;
					draw.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							playSoundFx();
							// Only the first tap counts until the flag is cleared. A ready deposit
							// is withdrawn at once. Any other deposit first asks for confirmation,
							// and the withdrawal then happens in onDialogPrimary.
							if (!drawInProgress) {
								drawInProgress = true;
								if (isReady) {
									controller.withdrawDeposit(id);
								} else {
									Bundle bundle = new Bundle();
									bundle.putInt("deposit_id", id);
									String confirmationMessage = getString(R.string.bank_deposits_draw_confirmation);
									showConfirmDialog(confirmationMessage,
											bundle);
								}
							}
						}
					});

					TextView statusTv = (TextView) depositListItem
							.findViewById(R.id.bank_deposit_list_info_or_timer_tv);
					TextView timerTv = (TextView) depositListItem
							.findViewById(R.id.bank_deposit_list_timer);
					String txt;
					String actionLabel;
					if (isReady) {
						timerTv.setVisibility(View.GONE);
						txt = getStringRes(R.string.bank_deposit_deposit_is_ready);
						actionLabel = getStringRes(R.string.bank_deposit_draw_with_interest);
					} else {
						timerTv.setVisibility(View.VISIBLE);
						String txt1 = getStringRes(R.string.bank_deposit_list_time_left);
						actionLabel = getStringRes(R.string.bank_deposit_draw);
						String txt2 = ": ";
						String format = "%s%s";
						txt = LanguageUtils.formatText(format, txt1, txt2);

						// The long multiply keeps large values from overflowing int; for example
						// 90 becomes 90000.
						long timeLeft = deposits[counterPosition].timeLeft * 1000L;
						// Each countdown is registered under the row index, and any earlier
						// subscriber for that index is removed before the new one is added.
						timerManager.unsubscribe(counterPosition);
						CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(
								timeLeft, counterPosition, timerTv);
						timerManager.subscribe(subscriber);
					}
					statusTv.setText(txt);
					draw.setText(actionLabel);
					depositsLayout.addView(depositListItem);
				}
			}
		}
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		int gold = slider.getValue();

		// With nothing chosen, the first matching reason is shown in this order: a positive limit
		// means the user just left the slider at 0, then exactly 10 deposits, then negative gold,
		// and otherwise the generic limit message. For example, with a limit of 0, 10 deposits and
		// negative gold, only the max-deposits message appears.
		if (gold <= 0) {
			if (model.depositAmountLimit > 0) {
				showMessageDialog(R.string.bank_deposit_neutral_message, false);
			} else if (model.deposits != null && model.deposits.length == 10) {
				showMessageDialog(R.string.bank_deposit_max_deposits_number_msg, false);
			} else if (model.isGoldNegative) {
				showMessageDialog(R.string.bank_deposit_negative_gold_msg, false);
			} else {
				showMessageDialog(R.string.bank_deposit_max_deposits, false);
			}
		} else {
			int tag = (Integer) v.getTag();
			String depositType = "";
			switch (tag) {
			case 1:
				depositType = "short";
				break;
			case 2:
				depositType = "long";
				break;
			}
			// A positive amount goes straight to the controller with the type chosen by the tapped
			// button's tag.
			controller.makeDeposit(depositType, gold);
		}
	}

	/**
	 * On close, the notice either switches to tab 0 (when backToLoans is true and a listener is
	 * set) or restarts this tab through onTabStarted.
	 */
	private void showMessageDialog(int stringRes, final boolean backToLoans) {
		ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.NOTICE, 
				stringRes, null);
		dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				if (backToLoans && tabListener2 != null) {
					tabListener2.onTabSelected(0);
				} else {
					onTabStarted();
				}
			}
		});
		dialog.show(getFragmentManager(), "BankDepositsTabView");
	}

	@Override
	public void onExpired(int position) {
		// Only an attached, visible fragment reloads, so a countdown that ends while the tab is
		// hidden sends no request.
		if (isAdded() && isVisible()) {
			controller.loadDeposits();
		}
	}

	@Override
	public void onDialogPrimary(ConfigurableDialog dialog) {
		// In this view only the Draw confirmation puts deposit_id into its bundle, so a primary
		// result without that key is ignored.
		Bundle bundle = dialog.getResultArgs();
		if (bundle.containsKey("deposit_id")) {
			int depositId = bundle.getInt("deposit_id");
			controller.withdrawDeposit(depositId);
		}
	}

	@Override
	public void onDialogSecondary(ConfigurableDialog dialog) {
		super.onDialogSecondary(dialog);
		// The secondary button does not withdraw, so the flag is cleared to make the Draw buttons
		// usable again.
		drawInProgress = false;
	}

	/**
	 * Lets a host switch bank tabs; position 0 is the tab selected when a notice opened with
	 * backToLoans closes.
	 */
	public interface TabListener {
		void onTabSelected(int position);
	}
}
