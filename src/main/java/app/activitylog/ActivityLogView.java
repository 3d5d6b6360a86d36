/*
 * Shows the session-log list as an AbstractView bound to an ActivityLogEntity model. onCreateView
 * builds the controller before delegating, because onChildLayoutReady and getTitle both read it.
 * onChildLayoutReady wires the list, and each onRefreshUi replaces every row with the model's
 * current session logs.
 */
package app.activitylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quests.VillageAsyncController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class ActivityLogView extends AbstractView<ActivityLogEntity, VillageAsyncController> {
    public ActivityLogListController controller;

    @Override
    public void onChildLayoutReady(View view) {
        controller.setupList(view);
    }
    @Override
    public void onRefreshUi() {
        ActivityLogEntity.SessionLogsItem[] items = model.getSessionLogs();
        controller.adapter.setItems(items);
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }
    @Override
    public int getViewId() {
        return R.layout.view_activity_log;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = new ActivityLogListController(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitle() {
        return controller.context.getString(R.string.activity_log_title);
    }
}
