/*
 * Shows the session log list in a dialog. onCreateView creates the list controller and adds the
 * title and layout id to the dialog's arguments before the base class builds the view;
 * onDialogViewInflated then binds the list and fills it from activityLog, which must be set before
 * that.
 */
package diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public class ActivityLogDialog extends BaseDialog {

    public ActivityLogEntity activityLog;

    public ActivityLogListController presenter;

    @Override
    public void onDialogViewInflated(View v) {
        presenter.bindViews(v);
        presenter.adapter.setItems(activityLog.getSessionLogs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new ActivityLogListController(getActivity());

        Bundle params = new Bundle();
        params.putString("title_txt", presenter.context.getString(R.string.activity_log_title));
        params.putInt("layout_r_id", R.layout.view_activity_log);
        // putAll merges these keys into the existing arguments, so they must already be non-null.
        getArguments().putAll(params);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
