/*
 * Shows the free holiday protection option in the shared vacation layout. onChildLayoutReady sets
 * the avatar and the free flag before calling super, because the base reads both while binding
 * views. onRefreshUi fills the base fields from the model, then shows the activate button only
 * when the model allows it; otherwise it puts the active-until value in the price slot. A click
 * asks for confirmation when settings enable it, then calls the controller.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.HolidayController;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.LanguageUtils;

public class HolidayProtectionView extends PremiumVacationBaseView<HolidayProtectionEntity, HolidayController> implements
		View.OnClickListener {
	@Override
	public final void onChildLayoutReady(View view) {
		avatarResId = R.drawable.avatar_holiday_mode;
		// With free set, the base drops the diamond icon from the price label and prints the free
		// text instead of a number.
		free = true;
		super.onChildLayoutReady(view);
	}

	@Override
	public final void onRefreshUi() {
		// These fields must be set before super.onRefreshUi, which copies them into the views.
		diamonds = model.availableDiamonds;

		infoMessage = getStringRes(R.string.premium_holiday_protection_info);
		infoMessage = LanguageUtils.formatText(infoMessage, model.activeUntil);
		// The base has just written the free text into priceText; the else branch below overwrites
		// it with model.activeUntil.
		super.onRefreshUi();
		boolean canActivate = model.canActivate;
		if (canActivate) {
			activateButton.setVisibility(View.VISIBLE);
			priceText.setText(getStringRes(R.string.premium_free));
		} else {
			activateButton.setVisibility(View.GONE);
			priceText.setText(model.activeUntil);
		}
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		if (OtherSettingsView.isConfirmationEnabled()) {
			DialogFactory.createConfirmationDialog(R.string.premium_holiday_protection_dialog,
					new ConfigurableDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int btnId) {
							switch (btnId) {
							case 111: // confirm
								controller.activateHoliday();
								break;
							case 112: // cancel
								dialog.dismiss();
								break;
							}
						}
					}).show(getFragmentManager(), "HOLIDAY_PROTECTION");
		} else {
			// With confirmations turned off, activation starts at once, with no dialog.
			controller.activateHoliday();
		}

	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_holiday_protection);
	}
}
