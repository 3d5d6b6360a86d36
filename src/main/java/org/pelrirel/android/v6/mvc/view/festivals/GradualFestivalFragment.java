/*
 * Shows the gradual festival's province list, reloading it through the controller when an item
 * timer ends and starting one province or the whole festival on request. Each province row gets a
 * subscribe checkbox whose tag carries that row's id, bonus and price. Ticking the box opens a
 * confirmation dialog, and only the dialog's 111 button subscribes and restarts the loader.
 * Unticking unsubscribes at once. Every controller call in this class passes the constant 3.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import java.io.Serializable;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.util.LanguageUtils;

public class GradualFestivalFragment extends AbstractFestivalsView {

	@Override
	public final void onItemTimerFinished(Serializable data) {
		// The timer can fire after the fragment is detached or hidden, so the reload runs only
		// while it is both added and visible.
		if (isAdded() && isVisible()) {
			((FestivalsController) controller).loadBigGradual2(3);
		}
	}

	@Override
	public final void onChildLayoutReady(View viewCont) {
		// These fields are assigned before delegating to super.onChildLayoutReady, so they are
		// already set when that call runs; InstantFestivalFragment differs only by setting instant
		// to true.
		title = getStringRes(R.string.big_gradual_festival);
		currencyIcon = R.drawable.img_res_diamonds;
		instant = false;
		super.onChildLayoutReady(viewCont);
	}

	@Override
	protected final void startProvince(int id, int festivalItemId) {
		((FestivalsController) controller).startBigGradualSingle(3, id,
				festivalItemId);
	}

	@Override
	protected final void startFestival() {
		// The base class's startFestival runs first, and the controller is called after it.
		super.startFestival();
		((FestivalsController) controller).startAllBigGradual(3);
	}

	@Override
	protected final void bindProvinceItem(View view, int position,
			FestivalsEntity.ProvincesItem item) {
		super.bindProvinceItem(view, position, item);
		CheckBox subscribed = (CheckBox) view.findViewById(R.id.subscribed);
		subscribed.setVisibility(View.VISIBLE);
		subscribed.setChecked(item.isSubscribed);
		// The listener reads these values from the view's tag rather than from the bound item, so
		// each rebind must overwrite the tag with the current row's values.
		SubscribeTag tag = new SubscribeTag();
		tag.provinceId = item.id;
		tag.bonusHappiness = item.bonusHappiness;
		tag.price = item.price;
		subscribed.setTag(tag);
		subscribed.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				playSoundFx();
				SubscribeTag tag = (SubscribeTag) v.getTag();
				int provinceId = tag.provinceId;
				// After a click, isChecked holds the new state. Checked means the user just ticked
				// the box, so the tick is undone at once and the subscription is only sent if the
				// dialog confirms; unchecked unsubscribes directly with no dialog.
				if (((CheckBox) v).isChecked()) {
					((CheckBox) v).setChecked(false);
					// Example of the rounding below: bonus 50 gives 50 / 24 = 2.0833, times 100 =
					// 208.33, plus 0.5 = 208.83, floored to 208, divided by 100 = 2.08.
					int bonus = tag.bonusHappiness;
					int price = tag.price;
					// bonus divided by 24, rounded to two decimals
					double roundedBonus = Math.floor(bonus / 24.0 * 100.0 + 0.5) / 100.0;
					// The province id is passed into the dialog's arguments so the button callback
					// can read it back from resultBundle.
					ConfigurableDialog confirmationDialog = DialogFactory
							.createDialog(
									SubscribeConfirmDialog.class,
									SubscribeConfirmDialog
											.createArguments(
													LanguageUtils
															.formatText(
																	getStringRes(R.string.subscribe_message),
																	Double.valueOf(roundedBonus),
																	Integer.valueOf(price)),
													provinceId),
									new ConfigurableDialog.ButtonClickListener() {
										@Override
										public final void onButtonClick(
												ConfigurableDialog dialog,
												Bundle resultBundle, int which) {
											switch (which) {
											// Only the value 111 is handled; any other button
											// closes the dialog without subscribing.
											case 111:
												int provinceId = resultBundle
														.getInt("province_id");
												((FestivalsController) controller)
														.subscribeBigGradual(3,
																provinceId);
												startLoader();
												break;
											}
										}
									});
					// onDialogDismissed runs on every close, whether or not the subscription was
					// confirmed.
					confirmationDialog
							.addCloseListener(new ConfigurableDialog.CloseListener() {
								@Override
								public final void onClose() {
									onDialogDismissed();
								}
							});
					confirmationDialog.show(getFragmentManager(),
							"confirmation_subscribe");
				} else {
					((FestivalsController) controller).unSubscribeBigGradual(3,
							provinceId);
					startLoader();
				}
			}
		});
	}

	final class SubscribeTag {

		int provinceId;

		int bonusHappiness;

		int price;

		private SubscribeTag() {
		}
	}
}
