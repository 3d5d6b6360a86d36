/*
 * Specializes the festival list for the big gradual festival, paid in diamonds, and adds a
 * subscribe checkbox to each row. prepareItem builds the shared row, then shows the checkbox and
 * stores the province id, bonus and price in a TagsHolder set as its tag, which the click listener
 * reads back. Checking the box opens a confirmation dialog whose positive button subscribes
 * through the controller. Unchecking it unsubscribes at once. Both paths end with resetTimers,
 * which rebuilds the list.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class BigGradualFestivalView extends FestivalsAbstractView {

	@Override
	public void initUI(View view) {
		setListTitle(getStringRes(R.string.big_gradual_festival));
		setCurrency(R.drawable.img_res_diamonds);
		// Marks the festival as gradual, so prepareTimer keeps the start button on rows already at
		// max happiness and updateUI keeps their price in the total.
		setIsInstant(false);
		super.initUI(view);
	}

	@Override
	protected void setButtonStart(int provinceId) {
		super.setButtonStart(provinceId);
		controller.startBigGradualSingle(BIG_GRADUAL_FESTIVAL, provinceId);
	}

	@Override
	protected void setButtonStartEverywhere() {
		super.setButtonStartEverywhere();
		controller.startAllBigGradual(BIG_GRADUAL_FESTIVAL);
	}

	@Override
	public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
		// Reloads only while the fragment is attached and shown; a countdown that ends in the
		// background sends no request.
		if (isAdded() && isVisible()) {
			controller.loadBigGradual(BIG_GRADUAL_FESTIVAL);
		}
	}

	@Override
	protected void prepareItem(View view, int position, FestivalsEntity.ProvincesItem item) {
		super.prepareItem(view, position, item);
		prepareCheckBox(view, item);
	}

	protected void prepareCheckBox(View view, FestivalsEntity.ProvincesItem item) {
		CheckBox cbSubscribe = (CheckBox) view.findViewById(R.id.subscribed);
		cbSubscribe.setVisibility(View.VISIBLE);
		boolean isSubscribed = item.getIsSubscribed();
		cbSubscribe.setChecked(isSubscribed);
		TagsHolder tag = new TagsHolder();
		int id = item.getId();
		tag.setId(id);
		int bonusHappyness = item.getBonusHappiness();
		tag.setBonus(bonusHappyness);
		int price = item.getPrice();
		tag.setPrice(price);
		cbSubscribe.setTag(tag);
		cbSubscribe.setOnClickListener(checkBoxClicked());
	}

	/**
	 * Carries the row's province id, bonus and price from prepareCheckBox to the click listener
	 * through the checkbox tag, so the listener needs no list position.
	 */
	private class TagsHolder {
		private int id;
		private int bonus;
		private int price;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getBonus() {
			return bonus;
		}

		public void setBonus(int bonus) {
			this.bonus = bonus;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}
	}

	private View.OnClickListener checkBoxClicked() {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TagsHolder tag = (TagsHolder) v.getTag();
				final int provinceId = tag.getId();

				if (((CheckBox) v).isChecked()) {
					((CheckBox) v).setChecked(false);
					int bonus = tag.getBonus();
					int price = tag.getPrice();
					BaseDialog confirmationDialog = prepareConfirmationDialog(
							provinceId, bonus, price);
					confirmationDialog
							.addDismissListener(new BaseDialog.DialogDismissListener() {
								@Override
								public void onDismissed(DialogInterface dialog) {
									enableLayout();
								}
							});
					confirmationDialog.show(getFragmentManager(),
							"confirmation_subscribe");
				} else {
					// Unsubscribing takes effect with no confirmation.
					controller.unSubscribeBigGradual(BIG_GRADUAL_FESTIVAL,
							provinceId);
					resetTimers();
				}
			}
		};
		return clickListener;
	}

	private BaseDialog prepareConfirmationDialog(int provinceId, int bonus,
			int price) {
		Class<ConfirmationDialog> dialogClass = ConfirmationDialog.class;
		// Spreads the daily bonus over 24 hours and rounds half up to two decimals: a bonus of 100
		// gives 4.1666, times 100 plus 0.5 is 417.17, floored to 417, so 4.17 is shown.
		double hourlyBonus = bonus / 24d;
		hourlyBonus = Math.floor(hourlyBonus * 100 + 0.5) / 100;
		String message = CustomLocaleUtil.formatWithLocale(
				getStringRes(R.string.subscribe_message), hourlyBonus, price);
		Bundle confirmationDialogArgs = ConfirmationDialog
				.createConfirmationDialog(message, provinceId);
		BaseDialog confirmationDialog = DialogFactory.createDialog(dialogClass,
				confirmationDialogArgs, new BaseDialog.DialogButtonListener() {

					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle bundle,
							int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// The province id comes back from the dialog bundle under province_id,
							// which createConfirmationDialog received with the message; only the
							// positive button does anything.
							final int provinceId = bundle
									.getInt("province_id");
							((FestivalsController) controller)
									.subscribeBigGradual(BIG_GRADUAL_FESTIVAL,
											provinceId);
							resetTimers();
							break;
						}
					}
				});
		return confirmationDialog;
	}
}
