/*
 * Shows the session log list as a full view: the controller is created in onCreateView before the
 * base class builds the layout, onChildLayoutReady binds the list, and each onRefreshUi replaces
 * the rows with the model's session logs.
 */
package diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class ActivityLogView extends AbstractView<ActivityLogEntity, ServiceRequestPresenter> {

    public ActivityLogListController presenter;

    @Override
    public String getTitle() {
        // Depends on presenter, so it works only once onCreateView has run.
        return presenter.context.getString(R.string.activity_log_title);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new ActivityLogListController(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getViewId() {
        return R.layout.view_activity_log;
    }

    @Override
    public void onChildLayoutReady(View v) {
        presenter.bindViews(v);
    }

    @Override
    public void onRefreshUi() {
        presenter.adapter.setItems(model.getSessionLogs());
    }
}
