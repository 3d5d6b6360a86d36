package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import renlarel.LevelUpBundleCallback;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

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

	/** Loads the generals in defense and opens their screen. */
	public final void loadGeneralsInDefense() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							callback.openView(new NavigationRequest<>(GeneralsInDefenseView.class,
									(GeneralsInDefenseEntity) result, null));
						}
					}
				}).loadGeneralsInDefense();
	}

	/** Loads the governors and opens their screen. */
	public final void loadGovernors() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							callback.openView(new NavigationRequest<>(GovernorsView.class,
									(GovernorsEntity) result, null));
						}
					}
				}).loadGovernors();
	}

	/** Loads the level-up choice of the person; the person, tab and emperor flag go with it. */
	public final void loadLevelUp(int personId, int tabType, boolean isEmperor) {
		Bundle bundle = new Bundle();
		bundle.putInt("personId", personId);
		bundle.putInt("arg_selected_tab", tabType);
		bundle.putBoolean("isEmperor", isEmperor);
		AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
				new LevelUpBundleCallback(bundle, callback)).load(personId, tabType);
	}

	/** Buys an item of the tab; the answer (the items and diamonds) goes to the update listener. */
	public final void fastBuy3(int type, int quantity, ArrayList<Integer> itemTypes) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null && updateListener != null) {
							updateListener.onResult(null, result);
						}
					}
				}).fastBuy(type, 1, quantity, itemTypes);
	}

	/** Uses the item on the person; the answer updates the person's profile in place. */
	public final void useItem(ImperialItem item, OldParams params) {
		AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
				new AsyncServiceCallbackForView(callback, GreatPersonProfileView.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN))
				.useItem(item, params);
	}
}
