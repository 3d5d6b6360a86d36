/*
 * Shows four resource amounts in compact form and offers a connect button that opens
 * ViberIntentHandlerActivity for a result. A returned non-empty token is stored through
 * PreferenceHelper and passed to controller.continueWithViber, whose answer arrives in
 * onViewResult. The layout is disabled and the tab stopped on click. Both are undone when the
 * activity returns without a usable token or when onViewResult runs.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberLoginController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class ViberConnectFragment extends AbstractView<SimpleResourcesEntity, ViberLoginController> implements View.OnClickListener, MapController.ViewResultListener {

	private Button connectButton;

	private TextView goldView;
	private TextView stoneView;
	private TextView ironView;
	private TextView woodView;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.connect);
    }

    @Override
    public final int getViewId() {
        return R.layout.viber_connect;
    }

    @Override
    public final void onChildLayoutReady(View childLayout) {
		// Registering here routes the controller's answers to onViewResult.
		controller.setUpdateListener(this);
		connectButton = (Button) childLayout.findViewById(R.id.connect_btn);
		connectButton.setOnClickListener(this);

		goldView = (TextView) childLayout.findViewById(R.id.res_gold);
		stoneView = (TextView) childLayout.findViewById(R.id.res_stone);
		ironView = (TextView) childLayout.findViewById(R.id.res_iron);
		woodView = (TextView) childLayout.findViewById(R.id.res_wood);
    }

    @Override
    public final void onRefreshUi() {
		// Each amount is cast to long for formatCompact.
		goldView.setText(NumberFormatter.formatCompact((long) model.gold));
		stoneView.setText(NumberFormatter.formatCompact((long) model.stone));
		ironView.setText(NumberFormatter.formatCompact((long) model.iron));
		woodView.setText(NumberFormatter.formatCompact((long) model.wood));
    }

	@Override
	public void onClick(View v) {
		// Input is disabled and the tab stopped before the launch; onActivityResult or
		// onViewResult undoes both.
		disableLayout();
		onTabStopped();
		switch (v.getId()) {
		case R.id.connect_btn:
			Intent viberIntent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
			viberIntent.putExtra("called_from_inside_extra", true);
			// 2103 is the request code onActivityResult checks to recognise this launch.
			startActivityForResult(viberIntent, 2103);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2103 && resultCode == Activity.RESULT_OK) {
			// A missing token extra defaults to the empty string and is handled like a cancelled
			// result.
			String viberToken = data.getExtras().getString("token_extra", "");
			if (viberToken != null && !viberToken.equals("")) {
				// The token and both sign-in flags are saved before the controller continues.
				// Returning here keeps the layout disabled until onViewResult.
				PreferenceHelper.saveViberToken(viberToken);
				PreferenceHelper.setViberSignIn(true);
				PreferenceHelper.setViberForceSignIn(true);
				controller.continueWithViber(viberToken);
				return;
			}
		}
		enableLayout();
		onTabStarted();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle params) {
		stopLoader();
		// Only ViberMessageEntity results have their messages shown, but every result re-enables
		// the layout.
		if (result != null && result instanceof ViberMessageEntity) {
			BaseEntity messageEntity = (BaseEntity) result;
			showModelMessages(messageEntity);
		}
		enableLayout();
		onTabStarted();
	}
}
