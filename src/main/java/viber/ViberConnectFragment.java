/*
 * Shows the player's four resource totals and a button that connects a Viber account. Pressing the
 * button locks the layout and starts ViberIntentHandlerActivity for a result. If that activity
 * returns a non-empty token, the token and the connected and sign-in flags are saved, and
 * continueWithViber is started with a callback built from the controller. In that case the layout
 * stays locked until onResult unlocks it. On any other outcome, onActivityResult unlocks the
 * layout itself.
 */
package viber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

import viber.relay.NullBundleRelayCallback;
import viber.relay.ViberConnectController;
import app.map.holdings.HoldingsController.HoldingsResultListener;

public class ViberConnectFragment extends AbstractView<SimpleResourcesEntity, ViberConnectController>
		implements View.OnClickListener, HoldingsResultListener {

	public TextView goldText, stoneText, ironText, woodText;

	@Override
	public final int getViewId() {
		return R.layout.viber_connect;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Registering as the controller's updateListener ties this fragment to the controller. The
		// four text fields set below must be assigned before onRefreshUi runs, or it dereferences
		// null.
		controller.updateListener = this;
		Button connect = view.findViewById(R.id.connect_btn);
		connect.setOnClickListener(this);

		goldText = view.findViewById(R.id.res_gold);
		stoneText = view.findViewById(R.id.res_stone);
		ironText = view.findViewById(R.id.res_iron);
		woodText = view.findViewById(R.id.res_wood);
	}

	@Override
	public final void onRefreshUi() {
		goldText.setText(NumberUtils.formatAbbreviated(model.getGold()));
		stoneText.setText(NumberUtils.formatAbbreviated(model.getStone()));
		ironText.setText(NumberUtils.formatAbbreviated(model.getIron()));
		woodText.setText(NumberUtils.formatAbbreviated(model.getWood()));
	}

	@Override
	public final void onResult(Bundle data, Object model) {
		onLanguageChanged();
		if (model != null && model instanceof ViberMessageEntity) {
			showModelMessages((BaseEntity) model);
		}
		enableLayout();
		enableViewRoot();
	}

	@Override
	public final void onClick(View view) {
		disableLayout();
		disableLayout();
		if (view.getId() == R.id.connect_btn) {
			Intent intent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
			intent.putExtra("called_from_inside_extra", true);
			// Request code checked again in onActivityResult
			startActivityForResult(intent, 2103);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Stays true when the request code differs, the user cancels, or the token is missing or
		// empty. In those cases the layout locked in onClick is unlocked here.
		boolean shouldReset = true;
		if (requestCode == 2103
				&& resultCode == Activity.RESULT_OK) {
			Bundle bundle = intent.getExtras();
			// The "" default makes a missing key count as no token.
			String viberAuth = bundle.getString("token_extra", "");
			if (viberAuth != null && !viberAuth.equals("")) {
				// On success, unlocking is left to onResult, so the screen stays locked while the
				// service call runs.
				shouldReset = false;
				PreferenceHelper.saveViberToken(viberAuth);
				PreferenceHelper.setViberConnected(true);
				PreferenceHelper.setViberSignIn(true);
				UserData data = new UserData();
				data.token = viberAuth;
				data.setViberLogin();
				AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
						new NullBundleRelayCallback(controller, controller.navigationListener)).continueWithViber(data);
			}
		}
		if (shouldReset) {
			enableLayout();
			enableViewRoot();
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.connect);
	}
}
