/*
 * BaseListFragment drives the list. loadItems supplies the model's items, and bindItemView fills
 * each row's name and date. Rows are disabled and drawn without dividers, and a text empty view is
 * set up for when there are no items.
 */
package app.daldenor;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

/**
 * Read-only list of babysitter log entries, one row per item of SolbeliaLogEntity.
 */
public class SolbeliaLogFragment extends BaseListFragment {

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		itemsEnabled = false;
		setDivider(null, 0);
	}

	
	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		SolbeliaLogEntity entity = (SolbeliaLogEntity) model;
		// The model must be a SolbeliaLogEntity, or the cast fails.
		return entity.getItems();
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_babysitter_log_header;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Every view type gets the same row layout, so bindItemView need not check the type.
		return R.layout.list_item_babysitter_log;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.babysitter_log);
	}

	@Override
	public final void setupEmptyView(View view) {
		final TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
		emptyView.setText(getStringRes(R.string.no_solbelia_logs));
		// The empty view is the layout's android.R.id.empty TextView, which the ListView shows
		// when the adapter has no rows.
		listView.setEmptyView(emptyView);
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		SolbeliaLogEntity.SolbeliaItem babysitterLogItem = (SolbeliaLogEntity.SolbeliaItem) item;
		TextView babysitterName = (TextView) view.findViewById(R.id.babysitter_log_player_name);
		babysitterName.setText(babysitterLogItem.getName());

		TextView babysitterDate = (TextView) view.findViewById(R.id.babysitter_log_date);
		// The date is shown exactly as the entity returns it, with no formatting here.
		String dateString = babysitterLogItem.getDate();
		babysitterDate.setText(dateString);
	}
}
