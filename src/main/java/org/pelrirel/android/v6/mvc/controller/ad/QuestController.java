/*
 * Handles quest rewards, achievements, the friend list for challenges and quest navigation. Each
 * method builds a QuestsAsyncService or ViberAsyncService from AsyncServiceFactory with an
 * anonymous result callback, then sends one request. Results go either to updateListener with a
 * Bundle or to callback as a ViewAndModel for QuestTabsView. Navigation stores the returned route
 * data, then reloads the village. When the current settlement type is not 1, it first switches to
 * the capital and uses reloadCallback to run the reload.
 */
package org.pelrirel.android.v6.mvc.controller.ad;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestTabsView;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;

public class QuestController extends BaseController {
	// reloads the village once the switch to the capital has finished
	Controller.ControllerCallback reloadCallback = new Controller.ControllerCallback() {
		
		@Override
		public <EE extends Serializable> void onViewAndModel(ViewAndModel<EE> viewAndModel) {
			// The incoming viewAndModel is ignored. Only its arrival matters, and it triggers the
			// same loadVillage call that startNavigation makes when the settlement type is already
			// 1.
			Bundle reloadVillageArgs = new Bundle();
			reloadVillageArgs.putBoolean("skip_village_reload",
					true);
			loadVillage(reloadVillageArgs);
		}
		
		// The other callback events are deliberately no-ops, so only a delivered view and model
		// leads to the village reload.
		@Override
		public void onOpenView(String viewClassName, Bundle args) {}
		
		@Override
		public void onAsyncStart() {}
		
		@Override
		public void onAsyncFinish() {}
		
		@Override
		public void onAsyncFailure() {}
	};
	/**
	 * When the reward call returns and an updateListener exists, the reward result itself is
	 * discarded and the achievements list is fetched again. That fresh list reaches updateListener
	 * through loadAchievements.
	 */
	public void claimReward(int id, int tab) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, 
				new AbstractAsyncServiceCallback(controllerCallback) {
					
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if(updateListener != null) {
							loadAchievements(null);
						}
						
					}
				});
		service.takeReward(id, tab);
	}

	public void claimRewardWithExtra(final int id, int tab) {

		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, 
				new AbstractAsyncServiceCallback(controllerCallback) {
					
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(QuestTabsView.class, model);
						callback.onViewAndModel(vam);
						
					}
				});
		// With extraGold at -1 the positive check fails, so the two-argument takeReward is the
		// call that gets sent.
		long extraGold = -1L;

		if (extraGold > 0) {
			service.takeReward(id, tab, extraGold);
		} else {
			service.takeReward(id, tab);
		}

	}

	public void claimRewardForFriends(int questId, int chapterId,
			String[] friendsIds) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, 
				new AbstractAsyncServiceCallback(controllerCallback) {
					
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(QuestTabsView.class, model);
						callback.onViewAndModel(vam);
						
					}
				});
		// A null or empty friendsIds array, for example {}, leads to the plain takeReward(questId,
		// chapterId). Only a non-empty array sends the friend ids.
		if(friendsIds != null && friendsIds.length > 0) {
			service.takeReward(questId, chapterId, friendsIds);
		} else {
			service.takeReward(questId, chapterId);
		}
		
	}

	public void loadChallengeFriends(int page,
			int currentCompletedQuestId) {
		// The quest id is kept in a final local so the callback can put it in the result Bundle
		// under curr_completed_quest_id. The listener then gets back the quest id that was current
		// when the page was requested.
		final int CURRENT_COMPLETED_QUEST_ID = currentCompletedQuestId;
		ViberAsyncService viberAsyncService = AsyncServiceFactory
				.createAsyncService(ViberAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								Bundle args = new Bundle();
								args.putInt(
										"curr_completed_quest_id",
										CURRENT_COMPLETED_QUEST_ID);

								updateListener.onViewResult(model, args);

							}
						});
		viberAsyncService.loadFriendsForChallenge(page);
	}

	public void loadAchievements(Bundle args) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, 
				new AbstractAsyncServiceCallback(controllerCallback) {
					
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// The reply is passed on with a null Bundle. The args parameter of
						// loadAchievements is not forwarded.
						updateListener.onViewResult(model, (Bundle) null);
						
					}
				});
		service.loadAchievments();
		
	}

	public void startNavigation(int questId) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, 
				new AbstractAsyncServiceCallback(controllerCallback) {
					
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// Any result that is not a QuestNavigationEntity, null included, is
						// ignored, and no village load follows.
						if(model instanceof QuestNavigationEntity) {
							QuestNavigationEntity result = (QuestNavigationEntity) model;
							QuestNavigationHelper navigationHelper = new QuestNavigationHelper();
							// The route data is stored before any village reload starts, so it is
							// already in place when the village loads again.
							navigationHelper.storeNavigationData(result);
							
							int viewType = PelriRelV6App.getCurrentSettlementType();
							if (viewType != 1) {
								int capitalId = PelriRelV6App.getCapitalId();
								// Here the switch to the capital goes through updateVillage, with
								// reloadCallback passed so the village reload runs only after the
								// switch. The other branch reloads at once.
								updateVillage(capitalId, 1, true, reloadCallback);
							} else {
								Bundle reloadVillageArgs = new Bundle();
								reloadVillageArgs.putBoolean("skip_village_reload",
										true);
								loadVillage(reloadVillageArgs);
							}
						}
						
					}
				});
		service.startNavigation(questId);
		
	}

}
