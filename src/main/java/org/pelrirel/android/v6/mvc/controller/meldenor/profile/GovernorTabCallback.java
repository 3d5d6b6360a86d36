/*
 * Turns a governor-tab service result into a request to open GreatPersonProfileView. The person id
 * and the tab fixed at construction go into the view's arguments as "personId" and
 * "arg_selected_tab", and the raw result is the view's model.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class GovernorTabCallback extends AbstractAsyncServiceCallback {

	public final int personId;
	public final int selectedTab;

	public GovernorTabCallback(int personId, int selectedTab, Presenter.PresenterCallback callback) {
		super(callback);
		this.personId = personId;
		this.selectedTab = selectedTab;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Without a presenter callback the result is discarded and no view opens.
		if (this.callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("personId", personId);
			bundle.putInt("arg_selected_tab", selectedTab);
			NavigationRequest request = new NavigationRequest(
					GreatPersonProfileView.class,
					result, bundle);
			callback.openView(request);
		}
	}
}
