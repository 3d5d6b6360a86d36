/*
 * Shows a read-only list of babysitter log rows, one per SolbeliaItem in the model's solbelia
 * array, each with the player name and a date. The base list fragment gets rows from loadItems,
 * binds each one with bindItemView into a single row layout, and shows a header layout above them.
 * When the array is empty, the list shows a "no logs" text instead.
 */
package org.pelrirel.android.v6.mvc.view.solbelia;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class BabysitterLogView extends BaseListFragment {

	@Override
	public final void bindItemView(View view, int position, Object item) {
		// The cast holds because loadItems supplies only SolbeliaItem rows; any other item type
		// would throw ClassCastException.
		SolbeliaLogEntity.SolbeliaItem babysitterItem = (SolbeliaLogEntity.SolbeliaItem) item;
		TextView playerName = (TextView) view.findViewById(R.id.babysitter_log_player_name);
		playerName.setText(babysitterItem.getName());

		TextView timeStamp = (TextView) view.findViewById(R.id.babysitter_log_date);
		timeStamp.setText(babysitterItem.getDate());
	}

	@Override
	public final Object[] loadItems() {
        // The model must be a SolbeliaLogEntity, because its solbelia array supplies the
        // rows.
        SolbeliaLogEntity entity = (SolbeliaLogEntity) model;
		return entity.solbelia;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Rows cannot be selected, and the divider is removed after the base setup has run.
		this.itemsEnabled = false;
		setDivider(null, 0);
	}

	@Override
	public final int getLayoutResForViewType(int type) {
		// The type is ignored, so every row uses the same layout.
		return R.layout.list_item_babysitter_log;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_babysitter_log_header;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.babysitter_log);
	}

	@Override
	public final void setupEmptyView(View parent) {
		TextView emptyView = (TextView) parent.findViewById(android.R.id.empty);
		String emptyViewText = getStringRes(R.string.no_solbelia_logs);
		emptyView.setText(emptyViewText);
		listView.setEmptyView(emptyView);
	}
}
