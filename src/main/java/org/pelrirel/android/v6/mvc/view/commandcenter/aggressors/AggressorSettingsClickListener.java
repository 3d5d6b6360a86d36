/*
 * Handles a tap on one row's settings icon: plays the click sound, records that icon and its row
 * position on the shared view and highlights it, then shows the footer whose buttons act on that
 * position.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;

final class AggressorSettingsClickListener implements View.OnClickListener {
	final AggressorsView aggressorsView;
	final int position;
	final ImageView settingsView;
	
	AggressorSettingsClickListener(AggressorsView aggressorsView, ImageView iv, int position) {
		this.aggressorsView = aggressorsView;
		this.settingsView = iv;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		aggressorsView.playSoundFx();
		// The previously highlighted icon is restored before the reference is replaced, so only
		// one icon stays activated.
		aggressorsView.resetSelectedSettings();
		aggressorsView.selectedSettingsView = settingsView;
		aggressorsView.selectedSettingsView.setBackgroundResource(R.drawable.img_settings_activated);
		aggressorsView.selectedIndex = position;
		aggressorsView.showFooter();
	}
}
