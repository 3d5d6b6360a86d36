/*
 * Fills a dialog about founding a commercial point at a map location and sends the founding
 * request when the user confirms. onChildLayoutReady must run first: it binds the content views
 * and builds a footer with a confirm button (id 11) and a cancel button (id 13). onRefreshUi then
 * either hands an error back to the dispatcher or copies the model's terrain, bonus, distance,
 * duration and resource data into those views. onClick reads the coordinates and modifier id from
 * the shared params bundle and picks a service call and presenter by whether a modifier id is
 * present.
 */
package app.map;

import app.ui.ModifierViewFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import app.ui.adapter.GenericArrayAdapter;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;
import mapcontrollers.FoundCommercialPointPresenter;
import mapcontrollers.ItemDialogDismissListener;

public class FoundCommercialPointDialog extends
		AbstractView<FoundCommersialPointEntity, ItemDialogDismissListener>
		implements View.OnClickListener {

	public ListView bonusesList;
	public TextView specialTerrainName;
	public TextView specialTerrainDescription;
	public TextView terrainDescription;
	public View distanceLayout;
	public View travelTimeLayout;
	public View foundationTimeLayout;
	public View resourcesLayout;
	public IOButton footerButton;

	@Override
	public final void onChildLayoutReady(View view) {
		// Each lookup fills a field that onRefreshUi and setResourceCount later write into, so a
		// view missing from the layout only fails at refresh time.
		specialTerrainName = (TextView) view
				.findViewById(R.id.map_found_commersial_point_special_terrain_name);
		specialTerrainDescription = (TextView) view
				.findViewById(R.id.map_found_commersial_point_special_terrain_description);
		terrainDescription = (TextView) view
				.findViewById(R.id.map_found_commersial_point_terrain_description);
		bonusesList = (ListView) view
				.findViewById(R.id.map_found_commersial_point_terrain_bonuses_list);
		distanceLayout = view.findViewById(R.id.map_found_commersial_point_distance_layout);
		travelTimeLayout = view.findViewById(R.id.map_found_commersial_point_travelling_time);
		foundationTimeLayout = view.findViewById(R.id.map_found_commersial_point_foundation_time);
		resourcesLayout = view.findViewById(R.id.resources_layout);
		// Both buttons go into the single list handed to the two-column footer; the ids 11 and 13
		// set here are the cases onClick switches on, so changing one means changing the other.
		TwoColumnsLayout footerViews = new TwoColumnsLayout(getActivity(), null);
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(footerViews);
		ArrayList<View> leftColumn = new ArrayList<View>(2);
		footerButton = new IOButton(getActivity());
		footerButton.setId(11);
		footerButton.setText(getStringRes(R.string.map_found_commersial_point_footer_button));
		footerButton.setOnClickListener(this);
		leftColumn.add(footerButton);
		IOButton button = new IOButton(getActivity());
		button.setId(13);
		button.setText(getStringRes(R.string.cancel));
		button.setOnClickListener(this);
		leftColumn.add(button);
		footerViews.setViews(leftColumn);
	}

	@Override
	public final void onRefreshUi() {
		Message[] messages = model.getMessages();
		// hasMessages is checked before messages[0] is read, so an empty message array never gets
		// indexed; when the first message has type 3 its text is stored under "error_msg" in
		// params and no view is filled.
		if (model.hasMessages() && messages[0].getType() == 3) {
			String errorMessage = messages[0].getText();
			params.putString("error_msg", errorMessage);
			returnToDispatcher();
		} else {
			FoundCommersialPointEntity.SpecialResource specialResource = model.getSpecialResource();
			// Without a special resource the name and description views keep whatever text they
			// already had.
			if (specialResource != null) {
				String terrainNameStr = specialResource.getName();
				specialTerrainName.setText(terrainNameStr);
				String terrainDesciptionStr = specialResource.getDescription();
				specialTerrainDescription.setText(terrainDesciptionStr);
			}
			String terrainDesciptionStr = model.getTerrainDescription();
			terrainDescription.setText(terrainDesciptionStr);
			// A new adapter is built on every refresh from the terrain bonuses, with
			// ModifierViewFactory creating the row views.
			GenericArrayAdapter<?> terrainModifierAdapter = new GenericArrayAdapter<>(
					getActivity(), new ModifierViewFactory(getActivity()),
					model.getTerrainBonuses());
			bonusesList.setAdapter(terrainModifierAdapter);
			Integer distance = model.getDistance();
			String distBig = NumberUtils.wholeFormat.format(distance);
			((TextView) distanceLayout.findViewById(R.id.label)).setText(getActivity()
					.getString(R.string.distance));
			((TextView) distanceLayout.findViewById(R.id.value)).setText(distBig);
			String travelTime = LogAndTimeFormat.formatDuration(model.getTravelTime(), true);

			((ImageView) travelTimeLayout.findViewById(R.id.icon))
					.setBackgroundResource(R.drawable.img_clock_queue_bgr);
			((TextView) travelTimeLayout.findViewById(R.id.label)).setText(getActivity()
					.getString(R.string.map_travell_time));
			((TextView) travelTimeLayout.findViewById(R.id.value)).setText(travelTime);

			String foundationTime = LogAndTimeFormat.formatDuration(model.getFoundationTime(), false);

			((ImageView) foundationTimeLayout.findViewById(R.id.icon))
					.setBackgroundResource(R.drawable.img_clock_queue_bgr);
			((TextView) foundationTimeLayout.findViewById(R.id.label)).setText(getActivity()
					.getString(R.string.map_foundation_time));
			((TextView) foundationTimeLayout.findViewById(R.id.value)).setText(foundationTime);

			FoundCommersialPointEntity.RequiredResources resources = model.getRequiredResources();
			// Returning here skips only the four resource counts, because they are the last step
			// of the refresh.
			if (resources == null) {
				return;
			}

			setResourceCount(R.id.wood_count, resources.getWood());
			setResourceCount(R.id.stone_count, resources.getStone());
			setResourceCount(R.id.iron_count, resources.getIron());
			setResourceCount(R.id.gold_count, resources.getGold());
		}
	}

	/**
	 * Looks the id up inside resourcesLayout, so the id must belong to that layout and
	 * onChildLayoutReady must already have run.
	 */
	public final void setResourceCount(int id, int resourceValue) {
		((TextView) resourcesLayout.findViewById(id)).setText(NumberUtils
				.formatAbbreviated(resourceValue));
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_commersial_point_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.dialog_map_found_commersial_point;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final Bundle getParamsBundle() {
		return params;
	}

	@Override
	public final void onClick(View v) {
		// The sound plays for every click, including ids that fall through to default.
		playSoundFx();

		switch (v.getId()) {
		case 11:
			Bundle params = this.params;
			// Without params or a model, the confirm button does nothing.
			if (params == null || model == null) {
				return;
			}
			// Bundle.getInt yields 0 for an absent key, so a bundle with no "modifierId" takes the
			// no-modifier branch below.
			int x = params.getInt("x");
			int y = params.getInt("y");
			final int terrainModId = params.getInt("modifierId");
			int type = model.getType();
			// A terrain id of 0 is sent when there is no special resource.
			int terrainId = model.getSpecialResource() != null ? model.getSpecialResource().getId() : 0;
			// A non-zero modifier id (say 7) goes to foundCommercialPoint with
			// FoundCommercialPointPresenter; 0 goes to foundCommercialPointNoModifier with
			// AllianceHoldingsPresenter. Both presenters get the controller, its callback and the
			// same x and y.
			if (terrainModId != 0) {
				AsyncServiceFactory.getFoundOptionsService(new FoundCommercialPointPresenter(controller, controller.callback, x, y))
						.foundCommercialPoint(x, y, terrainModId, type, terrainId);
			} else {
				AsyncServiceFactory.getFoundOptionsService(new AllianceHoldingsPresenter(controller, controller.callback, x, y))
						.foundCommercialPointNoModifier(x, y, type, terrainId);
			}
			break;
		case 13:
			// Cancel returns to the dispatcher without sending any request.
			returnToDispatcher();
			break;
		default:
			break;
		}
	}

}
