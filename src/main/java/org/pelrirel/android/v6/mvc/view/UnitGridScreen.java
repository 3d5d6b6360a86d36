/*
 * Abstract grid screen that uses a fixed unit cell layout, keeps its footer hidden, and marks only
 * the cell at selectedPosition as selected.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public abstract class UnitGridScreen<T, E extends BaseEntity, C extends Controller> extends SelectableGridFragment<T, E, C>
{

	@Override
	public final int getGridItemLayout()
	{ return R.layout.unit_grid_view_item; }

	@Override
	public void onRefreshUi()
	{
		super.onRefreshUi();
		// Runs after the base refresh, so the footer ends up hidden whatever that refresh did.
		hideFooter();
	}

	@Override
	public void fillItemView(View view, int position, T item)
	{
		// Both branches set visibility, so a reused cell never keeps a stale selection mark.
		View selectedMark = view.findViewById(R.id.unitSelectedIcon);
		if (position == selectedPosition)
		{
			selectedMark.setVisibility(View.VISIBLE);
		}
		else
		{
			selectedMark.setVisibility(View.GONE);
		}
	}

}
