/*
 * Copies the invite link shown in an InviteFriendsView to the system clipboard when the copy
 * button is tapped, reading the view's linkText field directly.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class CopyClickListener extends
		AbstractView<SettingsEntity, SettingsController>.ViewClickListener {
	final InviteFriendsView view;

	CopyClickListener(InviteFriendsView view) {
		// The qualified superclass call makes the given view the enclosing instance of the inner
		// ViewClickListener.
		view.super();
		this.view = view;
	}

	@Override
	public void onInnerClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) view.getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData clip = ClipData.newPlainText("", view.linkText.getText());
		clipboard.setPrimaryClip(clip);
	}
}
