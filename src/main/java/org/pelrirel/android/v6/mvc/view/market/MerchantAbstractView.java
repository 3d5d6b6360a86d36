/*
 * Runs an instant sale of one resource to the merchant. A seek bar and an amount field are kept in
 * step, and the amount times the merchant price gives the payout shown. onRefreshUi loads the
 * available amount and price from the model, resets the seek bar, and disables the sale button
 * with a footer message while under attack. A click checks diamonds against the fixed commission
 * and then either sends an instant-sell request with the subclass's resource type or opens the
 * not-enough-diamonds dialog.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MerchantController;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import app.premium2.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class MerchantAbstractView extends
		TabView<MerchantEntity, MerchantController> implements TextWatcher,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	protected static final int WOOD_MERCHANT = 1;
	protected static final int IRON_MERCHANT = 2;
	protected static final int STONE_MERCHANT = 3;

	/**
	 * Diamond cost of an instant sale; it is also shown as the commission and passed to the
	 * dialog.
	 */
	private static final int COMMISSION = 5;

	private TextView tvFooterMessage;
	private EditText etSellAmount;
	protected TextView tvAvailable;
	private TextView tvCommission;
	private TextView tvWillReceive;
	private TextView tvEarnings;
	private SeekBar sbAmountForSale;
	private Button btnInsatntSale;

	/**
	 * Price and available amount are cached by onRefreshUi and keep their old values when the
	 * model has no resource.
	 */
	private double price;
	private int availableResource;

	public MerchantAbstractView() {
		baseFooterLayout = R.layout.simple_footer;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		etSellAmount = (EditText) view.findViewById(R.id.et_amount);

		tvAvailable = (TextView) view.findViewById(R.id.tv_amount);

		tvCommission = (TextView) view.findViewById(R.id.tv_commission);
		tvWillReceive = (TextView) view.findViewById(R.id.tv_receive);
		tvEarnings = (TextView) view.findViewById(R.id.tv_earnings);
		btnInsatntSale = (Button) view.findViewById(R.id.btn_instant222);

		sbAmountForSale = (SeekBar) view.findViewById(R.id.sb_slide_amount);
		sbAmountForSale.setOnSeekBarChangeListener(this);

		tvFooterMessage = (TextView) view.findViewById(R.id.tv_footer);

		int resourceDrawable = getResourceDrawable();
		tvAvailable.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				resourceDrawable, 0);
		int padding = (int) getResources().getDimension(R.dimen.dp5);
		tvAvailable.setCompoundDrawablePadding(padding);
		// Focus goes to the root so the amount field does not start focused; afterTextChanged acts
		// only while that field has focus.
		viewRoot.setFocusable(true);
		viewRoot.setFocusableInTouchMode(true);
		viewRoot.requestFocus();
	}

	@Override
	public void onRefreshUi() {
		MerchantEntity.Resource resource = model.getResource();
		if (resource != null) {
			availableResource = resource.getMaxAmount();
			price = resource.getPrice();
		}
		// Removing before adding leaves a single watcher however often the UI refreshes.
		etSellAmount.removeTextChangedListener(this);
		etSellAmount.addTextChangedListener(this);
		etSellAmount.setLongClickable(false);
		String availableAsText = NumberFormatter
				.formatObject(availableResource);
		tvAvailable.setText(availableAsText);
		tvCommission.setText(String.valueOf(COMMISSION));
		tvWillReceive.setText(String.valueOf(0));
		tvEarnings.setText(CustomLocaleUtil.formatWithLocale("%.2f", Double.valueOf(price)));
		btnInsatntSale.setOnClickListener(this);

		boolean isUnderAttack = model.getIsUnderAttack();
		btnInsatntSale.setEnabled(!isUnderAttack);
		if (isUnderAttack) {
			showFooter();
			String message = getStringRes(R.string.market_under_attack_message);
			tvFooterMessage.setText(message);
		} else {
			hideFooter();
		}

		// The maximum is the available amount, so the seek bar cannot go past it.
		sbAmountForSale.setMax(availableResource);
		sbAmountForSale.setProgress(0);
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewId() {
		return R.layout.market_merchant;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text written by onProgressChanged while the field is unfocused is not processed again
		// here.
		if (etSellAmount.isFocused()) {
			String etValue = s.toString();
			if (etValue != null && !etValue.equals("")) {
				int amountValue = Integer.parseInt(etValue);
				boolean startsWhitZero = etValue.startsWith("0");
				// A leading zero is stripped, so "007" becomes "7".
				if (startsWhitZero && etValue.length() > 1) {
					etSellAmount.setText(String.valueOf(amountValue));
				}
				if (amountValue < 0) {
					etSellAmount.setText(String.valueOf(0));
				}
				// An amount above the available stock is capped, so 5000 with 1200 available
				// becomes "1200".
				if (amountValue > availableResource) {
					etSellAmount.setText(String.valueOf(availableResource));
				}
				String newValue = etSellAmount.getText().toString();
				int textLenght = newValue.length();
				// The cursor moves to the end after any rewrite.
				etSellAmount.setSelection(textLenght, textLenght);
				if (newValue != null && !newValue.equals("")) {
					int progress = Integer.parseInt(newValue);
					sbAmountForSale.setProgress(progress);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onClick(View v) {
		String selectedAmount = etSellAmount.getText().toString();
		int availableDiamonds = model.getAvailableDiamonds();
		// Diamonds are checked before the amount. An empty field does nothing, and 0 shows the
		// minimum-resources error.
		if (availableDiamonds >= COMMISSION) {
			if (selectedAmount != null && !selectedAmount.equals("")) {
				int amountToSell = Integer.valueOf(selectedAmount);
				if (amountToSell > 0) {
					instantSell(amountToSell);
				} else {
					showErrorResDialog(R.string.imperial_merchant_min_resources);
				}
			}
		} else {
			showNotEnoughDiamondsDialog(availableDiamonds);
		}
	}

	private void showNotEnoughDiamondsDialog(int ownDiamonds) {
		Class c = NotEnoughDiamondsDialog.class;
		Bundle args = NotEnoughDiamondsDialog.createArgs(COMMISSION, ownDiamonds);
		BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c,
				args, new BaseDialog.DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
							int which) {
						// A result of 112 re-enables the layout, 111 opens the diamond purchase,
						// and any other value is ignored.
						switch (which) {
						case 112:
							enableLayout();
							break;
						case 111:
							controller.openBuyDiamonds();
							break;
						default:
							break;
						}
					}
				});
		notEnoughDiamondsDialog
				.addDismissListener(new BaseDialog.DialogDismissListener() {
					@Override
					public void onDismissed(DialogInterface dialog) {
						enableLayout();
					}
				});
		notEnoughDiamondsDialog.show(getFragmentManager(),
				"not_enough_diamonds");
	}

	private void instantSell(int amountToSell) {
		ResourceInstant resource = new ResourceInstant();
		resource.setAmount(amountToSell);
		int recourceType = getResourceType();
		resource.setType(recourceType);
		controller.instantSell(resource);
	}

	protected abstract int getResourceDrawable();

	protected abstract int getResourceType();

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Writes the amount into the field and shows the truncated payout, so 300 × 1.75 shows
		// 525.
		int amountForSale = seekBar.getProgress();
		etSellAmount.setText(String.valueOf(amountForSale));
		int willReceive = (int) (amountForSale * price);
		tvWillReceive.setText(NumberFormatter
				.formatObject(willReceive));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The keyboard is hidden once dragging starts.
		hideSoftKeyboard(etSellAmount);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is also hidden when the screen pauses.
		hideSoftKeyboard(etSellAmount);
	}

}
