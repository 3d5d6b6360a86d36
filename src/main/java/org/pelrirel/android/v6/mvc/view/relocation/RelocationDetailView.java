/*
 * Shows the relocation settings screen. The constructor sets the footer layout, and
 * onChildLayoutReady fills the static texts and wires the create-location button. Each refresh
 * then shows either that button or the cannot-create message, depending on the model's
 * canGenerateLocation flag. The button asks the controller to load relocation data.
 */
package org.pelrirel.android.v6.mvc.view.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class RelocationDetailView extends AbstractView<RelocationEntity, RelocationController> {

	private Button createLocationButton;
	private TextView cannotCreateMessageView;

	public RelocationDetailView() {
		baseFooterLayout = R.layout.view_settings_relocation_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.relocation);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_settings_relocation;
	}

	@Override
	public final void onChildLayoutReady(View layoutView) {
		TextView messageView = (TextView) layoutView.findViewById(R.id.relocation_message);
		String message = getStringRes(R.string.relocation_message);
		messageView.setText(message);

		// Both views are kept in fields because onRefreshUi toggles them; onChildLayoutReady must
		// run first, or the fields are still null.
		cannotCreateMessageView = (TextView) layoutView.findViewById(R.id.relocation_cannot_create_location_message);
		String cannotCreateLocationMessage = getStringRes(R.string.relocation_cannot_create_location);
		cannotCreateMessageView.setText(cannotCreateLocationMessage);

		createLocationButton = (Button) layoutView.findViewById(R.id.relocation_create_location_bt);
		createLocationButton.setOnClickListener(new ViewClickListener() {
			@Override
			public final void onInnerClick(View v) {
				controller.loadRelocation();
			}
		});
	}

	@Override
	public final void onRefreshUi() {
		// Exactly one of the two views is visible after each refresh.
		if (model.canGenerateLocation) {
			createLocationButton.setVisibility(View.VISIBLE);
			cannotCreateMessageView.setVisibility(View.GONE);
		} else {
			createLocationButton.setVisibility(View.GONE);
			cannotCreateMessageView.setVisibility(View.VISIBLE);
		}
	}
}
