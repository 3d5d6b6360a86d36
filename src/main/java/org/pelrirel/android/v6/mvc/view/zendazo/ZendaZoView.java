/*
 * Reuses the realm chooser with two changes: the title bar button opens language settings through
 * the controller instead of closing, and closing finishes the activity and relaunches
 * DispatcherActivity on LoginView with a refresh.
 */
package org.pelrirel.android.v6.mvc.view.zendazo;

import android.content.Intent;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.view.login.LoginView;

public class ZendaZoView extends ChangeRealmView {

	@Override
	protected int getCloseIconResId() {
		return R.drawable.language_settings_selector;
	}

	@Override
	protected void onTitleBarButtonClick() {
		controller.loadLanguage();
	}

	@Override
	public void closeView() {
		getActivity().finish();
		Intent intent = new Intent(getActivity(), DispatcherActivity.class);
		intent.putExtra("view_class", LoginView.class);
		intent.putExtra("refresh_view", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}
}
