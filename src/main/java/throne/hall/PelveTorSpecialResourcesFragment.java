/*
 * Fills the special resources view with one row per resource. onChildLayoutReady caches the row
 * container and a LayoutInflater. onRefreshUi then rebuilds the container from the model each
 * time: it inflates a row, fills in the icon, name, bonus, location and distance, and appends a
 * delimiter line after it.
 */
package throne.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;

import thronecontrollers.SpecialResourcesController;

/**
 * Fragment containing the Throne hall special resources view
 */
public class PelveTorSpecialResourcesFragment extends AbstractView<PelveTorSpecialResourcesEntity, SpecialResourcesController> {

	/**
	 * Holds the array from the most recent refresh and is replaced on each refresh.
	 */
	public PelveTorSpecialResourcesEntity.SpecialResourcesItem[] specialResources;
	public LayoutInflater inflater;
	public LinearLayout holdingLayout;

	@Override
	public final String getTitle() {
		return getStringRes(R.string.special_resources);
	}
	
	@Override
	public final int getViewId() {
		return R.layout.special_resources_layout;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		holdingLayout = (LinearLayout) view.findViewById(R.id.layout_holding_special_resources);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void onRefreshUi() {
		specialResources = model.getSpecialResources();
		// Clearing first keeps repeated refreshes from stacking duplicate rows; an empty array
		// leaves the container empty.
		holdingLayout.removeAllViews();

		for (int i = 0; i < specialResources.length; i++) {

			// With a null parent, the row root's layout_ attributes from XML are dropped, and
			// addView gives the row the container's default layout params.
			View resourceView = inflater.inflate(R.layout.view_for_special_resource, null);

			ImageView resourceImg = (ImageView) resourceView.findViewById(R.id.resource_img);
			resourceImg.setImageResource(IconResources.getSpecialResourceIcon(specialResources[i].getId()));

			TextView resourceName = (TextView) resourceView.findViewById(R.id.resource_name);
			resourceName.setText(specialResources[i].getName());

			TextView resourceBonus = (TextView) resourceView.findViewById(R.id.resource_bonus);
			Locale locale = Locale.ENGLISH;
			// For example, a bonus of 15 shows as "15 %  " followed by the description, with two
			// spaces before it.
			resourceBonus.setText(specialResources[i].getBonusPercent() + " %  " + specialResources[i].getBonusDescription());

			TextView resourceLocation = (TextView) resourceView.findViewById(R.id.resource_location);
			resourceLocation.setText(specialResources[i].getLocation());

			TextView resourceDistance = (TextView) resourceView.findViewById(R.id.resource_distance);
			resourceDistance.setText(getStringRes(R.string.distance) + ": " + specialResources[i].getDistance());

			holdingLayout.addView(resourceView);
			// A delimiter follows every row including the last, so 3 resources add 6 child views.
			holdingLayout.addView(inflater.inflate(R.layout.basic_line_delimiter, null));

		}
		
	}

}
