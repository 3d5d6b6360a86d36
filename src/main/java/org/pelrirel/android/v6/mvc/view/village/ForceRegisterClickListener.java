/*
 * Click handler that, unless a guest registration is pending on the fragment, shows the guest
 * register dialog, dismisses the register dialog, calls handleLoginReset(true) and clears the
 * model's guest register message.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.util.Log;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

final class ForceRegisterClickListener implements View.OnClickListener {

	final VillageFragment fragment;

	ForceRegisterClickListener(VillageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		Log.d("TEST", "ForceRegisterGoogleDialog onClick");
		// Taps while guestRegisterPending is set do nothing.
		if (!fragment.guestRegisterPending) {
			fragment.showGuestRegisterDialog();
			fragment.dismissRegisterDialog();
			fragment.handleLoginReset(true);
			fragment.model.setGuestRegisterMessage(null);
		}
	}
}
