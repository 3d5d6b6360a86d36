/*
 * Builds a dialog of founding options for a terrain entry and routes the chosen option to the
 * controller. When the dialog view is inflated, initParams copies x, y and holdingId from the
 * arguments. Each found action in the model then reveals its matching button, and enabled buttons
 * get their action as tag and this class as listener. A click either forwards x, y and an extended
 * arguments bundle to one controller load method and dismisses, or shows the action's disabled
 * reason in an error dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.found;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundOptionsDialogController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

public class FoundOptionsDialog extends
		EntityDialog<TerrainEntity, FoundOptionsDialogController> implements
		View.OnClickListener {

	/**
	 * Position read from the "x" argument by initParams; handleFoundOptions passes it with y to
	 * every controller call, so initParams has to run before any click.
	 */
	private int x;
	private int y;
	private String id;

	@Override
	public void onDialogViewInflated(View view) {
		// Arguments are read first so x and y are set before any button can be clicked.
		initParams();
		TerrainEntity.FoundActionsItem[] foundActions = model
				.getFoundActions();
		// With a null action list no button is made visible here; action strings not matched below
		// are skipped, and a repeated action just sets up the same button again.
		if (foundActions != null) {
			for (TerrainEntity.FoundActionsItem foundAction : foundActions) {
				String action = foundAction.getAction();
				if (action.equals("showTerrainAnnexInfo")) {
					initAnnexProvinceButton(view, foundAction);
				} else if (action.equals("viewColonizeTerrain")) {
					initFoundColonyButton(view, foundAction);
				} else if (action.equals("viewMilitaryPostFoundation")) {
					initMilitaryPostButton(view, foundAction);
				} else if (action.equals("doRallyPointFoundation")) {
					initRallypointButton(view, foundAction);
				} else if (action.equals("viewTradingPostFoundation")) {
					initTradePostButton(view, foundAction);
				}
			}
		}
	}

	private void initParams() {
		Bundle params = getArguments();
		x = params.getInt("x");
		y = params.getInt("y");
		id = params.getString("holdingId");
	}

	private void initAnnexProvinceButton(View view,
			TerrainEntity.FoundActionsItem foundAction) {
		Button annexProvinceButt = (Button) view
				.findViewById(R.id.found_object_annex_province_button);
		annexProvinceButt.setVisibility(View.VISIBLE);
		// A disabled action keeps its button visible but not enabled, with no tag and no listener,
		// so clicks on it are not routed to onClick.
		if (foundAction.getIsDisabled()) {
			annexProvinceButt.setEnabled(false);
		} else {
			annexProvinceButt.setTag(foundAction);
			annexProvinceButt.setOnClickListener(this);
		}
	}

	private void initFoundColonyButton(View view,
			TerrainEntity.FoundActionsItem foundAction) {
		Button foundColonyButt = (Button) view
				.findViewById(R.id.found_object_found_colony_button);
		foundColonyButt.setVisibility(View.VISIBLE);
		if (foundAction.getIsDisabled()) {
			foundColonyButt.setEnabled(false);
		} else {
			foundColonyButt.setTag(foundAction);
			foundColonyButt.setOnClickListener(this);
		}
	}

	private void initTradePostButton(View view,
			TerrainEntity.FoundActionsItem foundAction) {
		Button foundTradePostButt = (Button) view
				.findViewById(R.id.found_object_found_trade_post_button);
		foundTradePostButt.setVisibility(View.VISIBLE);
		if (foundAction.getIsDisabled()) {
			foundTradePostButt.setEnabled(false);
		} else {
			foundTradePostButt.setTag(foundAction);
			foundTradePostButt.setOnClickListener(this);
		}
	}

	private void initRallypointButton(View view,
			TerrainEntity.FoundActionsItem foundAction) {
		Button foundRallyPointButton = (Button) view
				.findViewById(R.id.found_object_found_rally_point_button);
		foundRallyPointButton.setVisibility(View.VISIBLE);
		if (foundAction.getIsDisabled()) {
			foundRallyPointButton.setEnabled(false);
		} else {
			foundRallyPointButton.setTag(foundAction);
			foundRallyPointButton.setOnClickListener(this);
		}
	}

	private void initMilitaryPostButton(View view,
			TerrainEntity.FoundActionsItem foundAction) {
		Button foundMilitaryPostButton = (Button) view
				.findViewById(R.id.found_object_found_mililtary_post_button);
		foundMilitaryPostButton.setVisibility(View.VISIBLE);
		if (foundAction.getIsDisabled()) {
			foundMilitaryPostButton.setEnabled(false);
		} else {
			foundMilitaryPostButton.setTag(foundAction);
			foundMilitaryPostButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		// The tag is the FoundActionsItem stored together with the listener, so it is present for
		// every button wired up above.
		TerrainEntity.FoundActionsItem foundAction = (TerrainEntity.FoundActionsItem) view
				.getTag();
		// For an enabled action the button's view id picks the controller call; otherwise the
		// action's disabled reason is shown in a new error dialog and this dialog closes.
		if (!foundAction.getIsDisabled()) {
			int id = view.getId();
			handleFoundOptions(id);
		} else {
			String disabledReason = foundAction.getDisabledReason();
			BaseDialog errorDialog = DialogFactory
					.createErrorMessageDialog(disabledReason);
			FragmentManager fm = getFragmentManager();
			errorDialog.show(fm, "dialog");
			dismiss();
		}
		// Runs after either branch, so the base dialog also receives every click.
		super.onClick(view);
	}

	private void handleFoundOptions(int id) {
		// Built once per click before the switch; every branch except rally point receives this
		// bundle with the special resource id added.
		Bundle params = getParams();
		switch (id) {
		case R.id.found_object_annex_province_button:
			controller.loadAnnex(x, y, params);
			break;
		case R.id.found_object_found_colony_button:
			controller.loadFoundColonyInformation(x, y, params);
			break;
		case R.id.found_object_found_trade_post_button:
			controller.loadFoundCommercialPointInfo(x, y, params);
			break;
		case R.id.found_object_found_mililtary_post_button:
			controller.loadFoundMilitaryPointInfo(x, y, params);
			break;
		case R.id.found_object_found_rally_point_button:
			// The rally point call takes only the coordinates, not the bundle.
			controller.loadFoundRallyPoint(x, y);
			break;
		default:
			break;
		}
		// Dismisses after any id, including one not matched above.
		dismiss();
	}

	private Bundle getParams() {
		// The bundle from getArguments is extended and returned as is, so the added key also stays
		// in this dialog's arguments.
		Bundle params = getArguments();
		TerrainEntity.SpecialResource specialResource = model
				.getSpecialResource();
		if (specialResource != null) {
			// Example: a special resource with id 7 puts specialResourceId=7; with no special
			// resource the key is not written.
			params.putInt("specialResourceId", specialResource.getId());
		}
		return params;
	}

	@Override
	public Bundle getInitParams() {
		// Gives the base dialog its title string id and layout id under fixed keys.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_found_object);
		arg.putInt("layout_r_id", R.layout.dialog_map_found_object_options);
		return arg;
	}
}
