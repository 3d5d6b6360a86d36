/*
 * Shows an activity log's session entries as a list inside a MessageDialog. onCreateView creates
 * the list controller and merges a title and the view_activity_log layout id into the existing
 * arguments, which must be non-null, before calling the superclass. initViews then wires the list
 * and loads the rows from activityLog, which the caller must set beforehand.
 */
package app.activitylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public class ActivityLogFragment extends MessageDialog {
    public ActivityLogEntity activityLog;
    public ActivityLogListController controller;

    @Override
    public void initViews(View view) {
        controller.setupList(view);
        ActivityLogEntity.SessionLogsItem[] items = activityLog.getSessionLogs();
        controller.adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = new ActivityLogListController(getActivity());

        Bundle bundle = new Bundle();
        bundle.putString("title_txt", controller.context.getString(R.string.activity_log_title));
        bundle.putInt("layout_r_id", R.layout.view_activity_log);
        getArguments().putAll(bundle);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
