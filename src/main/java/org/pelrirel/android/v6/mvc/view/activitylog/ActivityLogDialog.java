/*
 * Shows the session log list inside a configurable dialog. onCreateView creates an
 * ActivityLogHelper and passes the title and the activity log layout to the base dialog through
 * its arguments. onContentCreated then has the helper set up the list and fill it from
 * activityLog, which must be set before the content is created.
 */
package org.pelrirel.android.v6.mvc.view.activitylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public class ActivityLogDialog extends ConfigurableDialog {

	public ActivityLogEntity activityLog;
	private ActivityLogHelper logHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logHelper = new ActivityLogHelper(getActivity());
		Bundle b = new Bundle();
		String title = logHelper.getTitle();
		b.putString("title_txt", title);
        b.putInt("layout_r_id", R.layout.view_activity_log);

		// getArguments() must not be null here; putAll overwrites any existing title or layout
		// entry with the same key and keeps the rest.
		getArguments().putAll(b);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onContentCreated(View rootView) {
		super.onContentCreated(rootView);
		logHelper.setupListView(rootView);
		logHelper.showSessionLogs(activityLog);
	}
}
