/*
 * Runs the skill level-up screen. Each method first builds a Bundle, which its callback captures,
 * then sends one LevelUpAsyncService request and shows the LevelUpEntity reply in
 * LevelUpSkillsView with that Bundle. The bundle is filled before the request goes out, so it is
 * complete whenever the reply comes back.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;

public final class SkillLevelUpController extends BaseController {
	/**
	 * start is used twice, as the argument to offerNew and as arg_selected_tab; e.g. start=2
	 * requests offers with 2 and stores arg_selected_tab=2. isEmperor goes only into the Bundle
	 * and is never sent to the service.
	 */
	public final void offerLevelUp(final int personId, int start, boolean isEmperor) {
		final Bundle bundle = new Bundle();
		bundle.putInt("personId", personId);
		bundle.putInt("arg_selected_tab", start);
		bundle.putBoolean("isEmperor", isEmperor);

		final LevelUpAsyncService levelUpAsyncService = AsyncServiceFactory.createAsyncService(
				LevelUpAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<LevelUpEntity> viewAndModel = new ViewAndModel<>(LevelUpSkillsView.class,
									(LevelUpEntity) entity, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		levelUpAsyncService.offerNew(personId, start);
	}

	/**
	 * levelUpType is both sent to chooseSkill and stored as arg_selected_tab; this Bundle has no
	 * isEmperor entry, unlike the one offerLevelUp builds.
	 */
	public final void chooseSkill(final int personId, int skill, int levelUpType) {
		final Bundle bundle = new Bundle();
		bundle.putInt("personId", personId);
		bundle.putInt("arg_selected_tab", levelUpType);

		final LevelUpAsyncService levelUpAsyncService = AsyncServiceFactory.createAsyncService(
				LevelUpAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							ViewAndModel<LevelUpEntity> viewAndModel = new ViewAndModel<>(LevelUpSkillsView.class,
									(LevelUpEntity) entity, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		levelUpAsyncService.chooseSkill(personId, skill, levelUpType);
	}
}
