/*
 * Shows the same session log list as a full view whose model is an ActivityLogEntity. onCreateView
 * creates the helper and then calls the base class. onChildLayoutReady attaches the empty list
 * adapter, and each onRefreshUi refills it from the current model. The title comes from the
 * helper's string resource.
 */
package org.pelrirel.android.v6.mvc.view.activitylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class ActivityLogFragment extends
		AbstractView<ActivityLogEntity, HomeController> {

	private ActivityLogHelper logHelper;
	
	@Override
	public final int getViewId() {
		return R.layout.view_activity_log;
	}
	
	@Override
	public final boolean isSettlementView() {
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created before the super call so that any later callback using logHelper finds it set.
		logHelper = new ActivityLogHelper(getActivity());
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public final void onChildLayoutReady(View rootView) {
		logHelper.setupListView(rootView);
	}
	
	@Override
	public final void onRefreshUi() {
		// Needs onChildLayoutReady to have run, because the helper's adapter only exists after
		// setupListView.
		logHelper.showSessionLogs(model);
	}
	
	@Override
	public final String getTitle() {
		return logHelper.getTitle();
	}
}
