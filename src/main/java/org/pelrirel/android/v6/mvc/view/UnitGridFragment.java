/*
 * Grid fragment for entity-typed units that uses the unit grid item layout, marks only the item at
 * selectedPosition with the selected icon, and hides the footer after every base refresh.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public abstract class UnitGridFragment<T, E extends BaseEntity, C extends ScreenNavigator>
		extends GridViewBaseFragment<T, E, C> {

	@Override // org.pelrirel.android.v6.mvc.view.GridViewBaseFragment
	public final int getItemLayoutId() {
		return R.layout.unit_grid_view_item;
	}

	@Override // org.pelrirel.android.v6.mvc.view.GridViewBaseFragment
	public void bindItemView(View view, int position, T item) {
		View unitSelector = view.findViewById(R.id.unitSelectedIcon);
		// Both branches set visibility, so a reused item view never keeps the icon from another
		// position; with no selection, selectedPosition is -1 and no item shows the icon.
		if (position == this.selectedPosition) {
			unitSelector.setVisibility(View.VISIBLE);
		} else {
			unitSelector.setVisibility(View.GONE);
		}
	}

	@Override // org.pelrirel.android.v6.mvc.view.GridViewBaseFragment, org.pelrirel.android.v6.mvc.view.AbstractView
	public void onRefreshUi() {
		super.onRefreshUi();
		hideFooter();
	}
}
