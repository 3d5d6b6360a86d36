/*
 * Holds the list view and adapter shared by the activity log dialog and view, rendering each row
 * with SessionLogRenderer.
 */
package diary;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.ui.ItemAdapter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public final class ActivityLogListController {
    public final Context context;
    public final SessionLogRenderer renderer = new SessionLogRenderer();
    public ListView listView;
    public ItemAdapter<ActivityLogEntity.SessionLogsItem> adapter;

    public ActivityLogListController(FragmentActivity context) {
        this.context = context;
    }

    public void bindViews(View v) {
        this.listView = v.findViewById(R.id.activity_log_list_view);
        // The adapter starts with an empty array and exists only after bindViews, so setItems must
        // come later.
        adapter = new app.ui.ItemAdapter<>(context, renderer, new ActivityLogEntity.SessionLogsItem[]{});
        this.listView.setAdapter(adapter);
    }
}
