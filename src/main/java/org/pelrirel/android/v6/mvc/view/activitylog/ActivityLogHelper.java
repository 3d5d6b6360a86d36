/*
 * Shows session log entries in a list, one row per entry with two text columns: who last logged in
 * and the time. setupListView must run before showSessionLogs, because it creates the adapter that
 * showSessionLogs fills. The adapter starts empty, and itemRenderer supplies each row's view.
 */
package org.pelrirel.android.v6.mvc.view.activitylog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity.SessionLogsItem;

public final class ActivityLogHelper {

	private Context context;
	private ListView listView;
	private ViewProviderAdapter<SessionLogsItem> adapter;

	public ActivityLogHelper(Context context) {
		this.context = context;
	}

	public final String getTitle() {
		return context.getString(R.string.activity_log_title);
	}

	public final void setupListView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.activity_log_list_view);
		// Starts with an empty array, so the list shows nothing until showSessionLogs supplies the
		// entries.
		adapter = new ViewProviderAdapter<SessionLogsItem>(context, itemRenderer, new SessionLogsItem[0]);
		listView.setAdapter(adapter);
	}

	ItemViewProvider<SessionLogsItem> itemRenderer = new ItemViewProvider<ActivityLogEntity.SessionLogsItem>() {

		@Override
		public View getView(LayoutInflater inflater, int position, SessionLogsItem item, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list passes one and inflates a new row only when none
			// is given.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_two_columns, null);
			}
			((TextView) convertView.findViewById(R.id.first_column)).setText(item.lastLoginBy);
			((TextView) convertView.findViewById(R.id.second_column)).setText(item.time);
			return convertView;
		}
	};
	
	protected final void showSessionLogs(ActivityLogEntity activityLog) {
		adapter.setItems(activityLog.sessionLogs);
	}
}
