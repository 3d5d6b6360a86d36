/*
 * Shows an invite link in a text field, with a copy button wired to CopyClickListener. The link
 * comes from the view's params under linkArgument.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class InviteFriendsView extends
		AbstractView<SettingsEntity, SettingsController> {
	/**
	 * Key under which the caller must put the link string in params before the layout is built.
	 */
	public static String linkArgument = "arg_invite_friends_link";

	EditText linkText;
	private IOButton copyButton;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.title_invite_friend);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_invite_friends_link;
	}

	@Override
	public final void onChildLayoutReady(View layout) {
		linkText = (EditText) layout.findViewById(R.id.invite_friends_et);
		// Filled once from params. onRefreshUi leaves it untouched, so model refreshes never
		// change the link.
		linkText.setText(params.getString(linkArgument));
		copyButton = (IOButton) layout.findViewById(R.id.copy_bt);
		copyButton.setOnClickListener(new CopyClickListener(this));
	}

	@Override
	public final void onRefreshUi() {

	}
}
