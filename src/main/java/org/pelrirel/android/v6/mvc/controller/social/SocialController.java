/*
 * Starts social requests (a player profile, a chat message and a RalleNex result) and routes their
 * replies. showPlayer and sendChatMessage pass the raw result to updateListener.onViewResult,
 * while loadRalleNex wraps it in a ViewAndModel for RalleNexView through controllerCallback. Each
 * callback skips delivery when this.callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.social;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class SocialController extends BaseController {
	public void showPlayer(final int personId) {
		AbstractAsyncServiceCallback playerControllerCallback = new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// personId is captured so that the response can be tagged with the player that was
				// asked for. fromWeldaTec is always true on this path.
				if (this.callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("userId", personId);
					bundle.putBoolean("fromWeldaTec", true);
					SocialController.this.updateListener.onViewResult(result, bundle);
				}
			}
		};
		// Only personId is sent, and the same value comes back as userId in the bundle, so the
		// listener can match each reply to the player asked for even when several are opened.
		final RankingAsyncService rankingAsyncService = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						playerControllerCallback);
		rankingAsyncService.openPlayer(personId);
	}

	public void sendChatMessage(final int chatId, String message) {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (this.callback != null)
					SocialController.this.updateListener.onViewResult(result, null);
			}
		};
		ChatServise service = AsyncServiceFactory.createAsyncService(
				ChatServise.class, callback);
		// The message is sent as given; the reply reaches the listener with no bundle, so nothing
		// in it carries chatId from this side.
		service.sendChatMessage(chatId, message);
	}

	public void loadRalleNex(final int reportId) {
		// Built once per call and captured, so military_report_id always matches this call's
		// reportId, and has_generals_tab is later added to the same instance.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		AbstractAsyncServiceCallback cb = new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (this.callback != null) {
					// has_generals_tab is added only for a RalleNexResultEntity. For any
					// other result the key is absent, and RalleNexView still opens with the
					// same bundle.
					if (result instanceof RalleNexResultEntity) {
						RalleNexResultEntity ralleNexResultEntity = (RalleNexResultEntity) result;
						boolean value = ralleNexResultEntity.showGeneralsTab;
						bundle.putBoolean("has_generals_tab", value);
					}
					// For example, report 42 whose reply has showGeneralsTab true opens
					// RalleNexView with military_report_id 42 and has_generals_tab true; the
					// result itself is passed uncast.
					ViewAndModel viewAndModel = new ViewAndModel<>(
							RalleNexView.class, result, bundle);
					this.callback.onViewAndModel(viewAndModel);
				}
			}
		};
		RalleNexResultAsyncService ralleNexResultAsyncService = AsyncServiceFactory
				.createAsyncService(RalleNexResultAsyncService.class, cb);
		ralleNexResultAsyncService.loadRalleNexResult(reportId);
	}
}
