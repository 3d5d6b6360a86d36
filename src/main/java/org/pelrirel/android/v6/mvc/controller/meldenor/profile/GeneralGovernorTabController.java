package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import java.io.Serializable;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;

public final class GeneralGovernorTabController extends BasePresenter {

    public static class OldParams implements org.pelrirel.android.v6.mvc.service.inventory.OldParams, Serializable {

		private static final long serialVersionUID = 3107548074571957233L;
		
		private int personId;

		public OldParams(int personId) {
			this.personId = personId;
		}
    }

	/**
	 * Each call creates a new service. Its result opens the profile with this person and tab,
	 * through the presenter callback held at call time.
	 */
	public final GeneralGovernorTabAsyncService createGovernorTabService(int personId, int selectedTab) {
		return AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
				new GovernorTabCallback(personId, selectedTab, callback));
	}

	/** Loads the person's general tab and opens the profile on it (tab 2). */
	public final void loadGeneralTab(int personId) {
		createGovernorTabService(personId, 2).loadGeneralTab(personId);
	}

	/** Loads the person's governor tab and opens the profile on it (tab 1). */
	public final void loadGovernorTab(int personId) {
		createGovernorTabService(personId, 1).loadGovernorTab(personId);
	}
}
