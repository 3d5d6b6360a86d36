/*
 * Click handler that runs the guest registration steps on the fragment: show the guest register
 * dialog, dismiss the register dialog, call handleLoginReset(true), then clear the model's guest
 * register message.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

final class GuestRegisterClickListener implements View.OnClickListener {

	final VillageFragment fragment;

	GuestRegisterClickListener(VillageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		// Skipped entirely while a guest registration is pending.
		if (!fragment.guestRegisterPending) {
			fragment.showGuestRegisterDialog();
			fragment.dismissRegisterDialog();
			fragment.handleLoginReset(true);
			fragment.model.setGuestRegisterMessage(null);
		}
	}
}
