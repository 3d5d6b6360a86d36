/*
 * Grid fragment for units that uses a fixed item layout, hides the footer after each refresh and
 * marks only the selected cell with an icon.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

import app.mvc.model.Presenter;

public abstract class BaseUnitGridFragment<T, E extends BaseEntity, C extends Presenter> extends BaseGridFragment<T, E, C> {

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		hideFooter();
	}

	@Override
	public final int getItemLayoutRes() {
		return R.layout.unit_grid_view_item;
	}

	@Override
	public void bindItemView(View itemView, int position, T item) {
		View selectedIcon = itemView.findViewById(R.id.unitSelectedIcon);
		// The base grid calls notifyDataSetChanged on each selection change, so this rebind moves
		// the icon to the new cell.
		if (position == selectedPosition) {
			selectedIcon.setVisibility(View.VISIBLE);
		} else {
			selectedIcon.setVisibility(View.GONE);
		}
	}
}
