/*
 * Holds the list state that both activity-log screens use: the context, the ListView and an
 * adapter whose rows SessionLogItemFactory builds.
 */
package app.activitylog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.ui.adapter.GenericArrayAdapter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public final class ActivityLogListController {
    public final Context context;

    public ListView listView;
    public GenericArrayAdapter<ActivityLogEntity.SessionLogsItem> adapter;

    public final SessionLogItemFactory itemFactory = new SessionLogItemFactory();

    public ActivityLogListController(FragmentActivity activity) {
        context = activity;
    }

    public final void setupList(View view) {
        listView = (ListView) view.findViewById(R.id.activity_log_list_view);
        // Until setupList runs, listView and adapter are null; the adapter starts with an empty
        // array and callers fill it through setItems.
        adapter = new GenericArrayAdapter<ActivityLogEntity.SessionLogsItem>(context, itemFactory, new ActivityLogEntity.SessionLogsItem[0]);
        listView.setAdapter(adapter);
    }
}
