/*
 * Shows the bank's loans tab in one of two states, chosen by model.status. With no active loan it
 * lists the offered loans, each with a take button. With an active loan it shows a pay-off panel
 * with the loan's type, size, hourly payment, cost and start date. onRefreshUi picks the state and
 * rebuilds either the list adapter or the panel from the model. Taking a loan opens a confirmation
 * dialog built from the tapped item, and only its confirming button calls controller.takeLoan;
 * paying off calls controller.payOffLoan with the id kept in the button's tag. bindPayOffRow fills
 * the two-text gold rows used in both the list items and the panel.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansController;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class LoansTabView extends
		TabFragment<BankLoansTabEntity, BankLoansController> {

	private TextView headerText;
	private ListView loansList;
	private ViewProviderAdapter<BankLoansTabEntity.LoansItem> loansAdapter;
	private ViewGroup payOffLayout;
	private TextView payOffTitle;
	private TextView payOffDate;
	private Button payOffButton;
	private View divider;
	private ImageButton infoButton;
	private BankLoansTabEntity.Status status;
	/**
	 * 1 when model.status is null, which shows the offer list; 2 otherwise, which shows the
	 * pay-off panel. It is set again at the start of each refresh.
	 */
	private int loanState;
	/**
	 * One listener is shared by every take button and by the pay-off button. It tells them apart
	 * by view id and reads the data each one carries in its tag.
	 */
	ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public void onInnerClick(View view) {
			switch (view.getId()) {
			case R.id.loan_take_btn:
				// The tag is the list item set in LoanItemFactory.getView, so the dialog describes
				// the row that was tapped.
				BankLoansTabEntity.LoansItem item = (BankLoansTabEntity.LoansItem) view
						.getTag();
				DialogScreen.DialogType type = DialogScreen.DialogType.CONFIRMATION;
				Bundle bundle = new Bundle();
				// The type defaults go in first, then the custom layout and the loan values;
				// LoanConfirmDialog reads those values back by these keys.
				DialogFactory.applyTypeDefaults(type, bundle);
				bundle.putInt("layout_r_id", R.layout.dialog_bank_loan_confirm);
				bundle.putString("loan_type", item.type);
				bundle.putString("loan_type_str", item.typeString);
				bundle.putInt("loan_size", item.amount);
				bundle.putInt("loan_payment", item.amountToPayOff);
				bundle.putInt("loan_payment_per_hour", item.paymentPerHour);
				DialogFactory.createDialog(LoanConfirmDialog.class,
						bundle, new ConfigurableDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(
									ConfigurableDialog dialog, Bundle bundle,
									int viewId) {
								// 111: the confirming button of the dialog
								if (viewId == 111) {
									// The bundle here is the dialog's own arguments, returned
									// through resultArgs, so it still holds the tapped loan's
									// type.
									String type = bundle.getString("loan_type");
									controller.takeLoan(type);
								}
							}
						}).show(getFragmentManager(), "dialog");
				break;

			case R.id.loans_pay_off_btn:
				// The tag is the active loan's id, set in onRefreshUi.
				int id = (Integer) view.getTag();
				controller.payOffLoan(id);
				break;
			}
		}
	};

	@Override
	public int getViewId() {
		return R.layout.view_bank_loans_tab;
	}

	@Override
	public void onChildLayoutReady(View view) {

		headerText = (TextView) view.findViewById(R.id.loans_header_txt_v);
		loansList = (ListView) view.findViewById(R.id.loans_list);
		payOffLayout = (ViewGroup) view.findViewById(R.id.loans_pay_off_layout);
		payOffTitle = (TextView) payOffLayout
				.findViewById(R.id.loans_pay_off_title);
		payOffDate = (TextView) payOffLayout
				.findViewById(R.id.loans_pay_off_date_txt_v);
		payOffButton = (Button) payOffLayout
				.findViewById(R.id.loans_pay_off_btn);
		payOffButton.setOnClickListener(clickListener);
		divider = view.findViewById(R.id.loans_divider);
		infoButton = (ImageButton) view.findViewById(R.id.loans_info_btn);
		// The info button shows the header text that is hidden when more than two loans are
		// listed.
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSoundFx();
				Bundle bundle = new Bundle();
				String info = getStringRes(R.string.bank_tab_loans_header_text);
				bundle.putString("msg_txt", info);
				DialogFactory
						.createDialog(ConfigurableDialog.class, bundle,
								null)
						.show(getFragmentManager(), "loans_info_dialog");
			}
		});
		super.onChildLayoutReady(view);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public void onRefreshUi() {

		status = model.status;
		// For example, a model whose status is null gives state 1 and the static header text; any
		// status gives state 2 and a header formatted with status.endDate.
		if (status == null) {
			loanState = 1;
		} else {
			loanState = 2;
		}

		if (loanState == 1) {
			headerText.setText(R.string.bank_tab_loans_header_text);
		} else {
			String endDate = model.status.endDate;
			String headerTxt = getString(R.string.bank_tab_loans_pay_off_header_text);
			String headerTxtNew = String.format(headerTxt, endDate);
			headerText.setText(headerTxtNew);
		}

		if (loanState == 1) {
			loansList.setVisibility(View.VISIBLE);
			payOffLayout.setVisibility(View.GONE);
			// A new adapter is made on every refresh, so the list is rebound to the current
			// model.loans array.
			loansAdapter = new ViewProviderAdapter<>(
					getActivity(), new LoanItemFactory(), model.loans);
			loansList.setAdapter(loansAdapter);
			// With three or more offers, the header and top divider are hidden, the info button
			// takes the header's place, and a gradient divider one dp high separates the rows.
			if (model.loans.length > 2) {
				headerText.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				infoButton.setVisibility(View.VISIBLE);
				loansList.setDivider(getResources().getDrawable(
						R.drawable.gradient_divider));
				loansList.setDividerHeight(getResources()
						.getDimensionPixelSize(R.dimen.dp1));
			} else {
				headerText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				infoButton.setVisibility(View.GONE);
			}
		} else {
			// Pay-off state: the list is hidden and the panel shows the active loan from status.
			payOffLayout.setVisibility(View.VISIBLE);
			loansList.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			infoButton.setVisibility(View.GONE);
			String title = String
					.format(getString(R.string.bank_tab_loans_pay_off_title),
							status.typeString);
			payOffTitle.setText(title);
			bindPayOffRow(R.string.bank_tab_loans_pay_off_size,
					status.amount, R.id.loans_pay_off_size, payOffLayout);
			bindPayOffRow(R.string.bank_tab_loans_pay_off_per_hour,
					status.paymentPerHour, R.id.loans_pay_off_payment_per_hour,
					payOffLayout);
			bindPayOffRow(R.string.bank_tab_loans_pay_off_cost,
					status.paymentWillCostYou, R.id.loans_pay_off_cost,
					payOffLayout);
			payOffDate.setText(status.startDate);
			int id = status.id;
			// The loan id is kept on the button so the shared click listener can pass it to
			// payOffLoan.
			payOffButton.setTag(id);
		}
	}

	private final class LoanItemFactory implements ItemViewProvider {

		@Override
		public View getView(LayoutInflater inflater, int position, Object item,
				View convertView, ViewGroup parent) {

			BankLoansTabEntity.LoansItem loans = (BankLoansTabEntity.LoansItem) item;

			View row;
			// A recycled row is reused instead of inflating a new one. Every field, the tag and
			// the listener are set again, because the row may still hold a previous item.
			if (convertView == null) {
				row = inflater.inflate(
						R.layout.component_bank_loans_list_item, null);
			} else {
				row = convertView;
			}

			int size = loans.amount;
			bindPayOffRow(R.string.bank_tab_loans_size, size, R.id.loans_size,
					row);

			int amountToPayOff = loans.amountToPayOff;
			bindPayOffRow(R.string.bank_tab_loans_amount_to_pay_off,
					amountToPayOff, R.id.loans_amount_to_opay_off, row);

			int perHour = loans.paymentPerHour;
			bindPayOffRow(R.string.bank_tab_loans_payment_per_hour, perHour,
					R.id.loans_payment_per_hour, row);

			String txt = loans.typeString;

			Button takeLoanBtn = (Button) row.findViewById(R.id.loan_take_btn);
			// The button label reuses the pay-off title format, filled with the loan's type text.
			takeLoanBtn.setText(String.format(
					getString(R.string.bank_tab_loans_pay_off_title), txt));
			takeLoanBtn.setTag(loans);
			takeLoanBtn.setOnClickListener(clickListener);

			return row;
		}
	}

	/**
	 * Being a static nested class, it cannot call the outer instance's bindPayOffRow, so it
	 * carries its own copy as bindGoldRow.
	 */
	public static class LoanConfirmDialog extends ConfigurableDialog {
		@Override
		public void onContentCreated(View content) {
			Bundle bundle = getArguments();
			String typeString = bundle.getString("loan_type_str");
			TextView loanTypeTv = (TextView) content
					.findViewById(R.id.bank_tab_loans_confirm_msg_loan_type);
			loanTypeTv.setText(typeString);
			int rid = R.id.dialog_loan_size;
			int gold = bundle.getInt("loan_size");
			int textRid = R.string.bank_tab_loans_confirm_msg_loan_size;
			bindGoldRow(textRid, gold, rid, content);
			rid = R.id.dialog_loan_payment;
			gold = bundle.getInt("loan_payment");
			textRid = R.string.bank_tab_loans_confirm_msg_loan_payment;
			bindGoldRow(textRid, gold, rid, content);
			rid = R.id.dialog_loan_payment_per_hour;
			gold = bundle.getInt("loan_payment_per_hour");
			textRid = R.string.bank_tab_loans_confirm_msg_loan_per_hour;
			bindGoldRow(textRid, gold, rid, content);
			// Returning the arguments as results lets the button callback read loan_type and take
			// that loan.
			resultArgs = bundle;
		}

		private void bindGoldRow(int descriptionStringRid, int gold,
				int layoutId, View container) {

			String description = getString(descriptionStringRid);
			View view = container.findViewById(layoutId);
			TextView descriptionTV = (TextView) view
					.findViewById(R.id.loan_gold_description);
			descriptionTV.setText(description);
			String goldFormatted = NumberFormatter.formatObject(gold);
			TextView goldView = (TextView) view
					.findViewById(R.id.loan_gold_amount);
			goldView.setText(goldFormatted);
		}
	}

	/**
	 * Each row layout found by layoutId must contain loan_gold_description and loan_gold_amount
	 * views. The description comes from the string resource, and the amount is formatted by
	 * NumberFormatter.
	 */
	public void bindPayOffRow(int descriptionStringRid, int gold, int layoutId,
			View container) {

		String description = getString(descriptionStringRid);
		View view = container.findViewById(layoutId);
		TextView descriptionTV = (TextView) view
				.findViewById(R.id.loan_gold_description);
		descriptionTV.setText(description);
		String goldFormatted = NumberFormatter.formatObject(gold);
		TextView goldView = (TextView) view.findViewById(R.id.loan_gold_amount);
		goldView.setText(goldFormatted);
	}
}
