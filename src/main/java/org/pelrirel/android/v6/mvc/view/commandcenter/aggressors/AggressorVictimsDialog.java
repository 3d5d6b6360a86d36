/*
 * Fills a configurable dialog's non-scrollable slot with a vertical list of victim names, one
 * padded text line per name, and then makes that slot visible. The names come from the serialized
 * aggressor item passed in the dialog arguments under "victims".
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;

public class AggressorVictimsDialog extends ConfigurableDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		ViewGroup viewToInsert = (ViewGroup) view.findViewById(R.id.view_to_insert_non_scrollable);
		
		// Requires an AggressorsItem under "victims", as the aggressors click listener stores it;
		// a missing key leaves item null and reading its victims then throws.
		AggressorsItem item = (AggressorsItem) getArguments().get("victims");
		// One params object, full width and wrapped height, is shared by the container and every
		// name line.
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout container_ = new LinearLayout(getActivity());
		container_.setLayoutParams(rParams);
		container_.setOrientation(LinearLayout.VERTICAL);
		container_.setPadding(dpToPx(14), 0, dpToPx(14), 0);

		String[] victims = item.victims;
		
		// An empty victims array still adds the padded, empty container and shows the slot.
		for (int i = 0; i < victims.length; i++) {
			TextView tv = new TextView(getActivity());
			tv.setLayoutParams(rParams);
			tv.setPadding(0, dpToPx(5), 0, dpToPx(5));
			tv.setText(victims[i]);
			container_.addView(tv);
		}
		
		viewToInsert.addView(container_);
		viewToInsert.setVisibility(View.VISIBLE);
		
		return view;
	}
	
	/**
	 * Converts with the system display density and truncates, for example 14 dp at density 2.0
	 * gives 28 px and 5 dp at 1.5 gives 7 px.
	 */
	private static int dpToPx(int DP){
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int)(DP * density);
	}
}
