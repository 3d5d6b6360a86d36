/*
 * Routes alliance poll actions from the UI to asynchronous server services and routes their
 * results back. Each public method builds a fresh service through the factory, with a callback
 * wrapping the inherited controller callback, and then starts one request. Loading the list or a
 * single poll opens a view built from the returned entity. Create, vote and remove hand the entity
 * to the inherited update listener instead, so a polls view must already be showing them.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsCreateView;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsSinglePoll;
import org.pelrirel.android.v6.mvc.view.alliancepolls.AlliancePollsTabs;

/**
 * Loading opens a new polls tabs view with the server result. Creating, voting and removing a
 * poll instead pass the result to the open view's update listener.
 */
public final class AlliancePollsController extends BaseController {

	/**
	 * No view opens until the server answers, and then the tabs view opens with the returned
	 * entity.
	 */
	public final void loadCurrentPolls() {
		AlliancePollsCurrentAsyncService service = getCurrentPollsService();
		service.loadCurrentPolls();
	}

	/**
	 * The arguments go to the service unchanged; no checks are made here on the items array, vote
	 * type or duration.
	 */
	public final void createPoll(String content, AlliancePollsCurrentAsyncService.Items[] items, int voteType, int duration) {
		AlliancePollsCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// When the wrapped callback is null the result is dropped without notice, so
				// nothing reaches the view.
				if (callback != null) {
					updateListener.onViewResult(entity, null);
				}
			}
		});
		asyncService.createPoll(content, items, voteType, duration);
	}

	/**
	 * This opens the create form right away with a null model and makes no server call; the poll
	 * itself is sent later through createPoll.
	 */
	public final void openCreatePollView() {
		final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(AlliancePollsCreateView.class, null);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void vote(int answerId) {
		// The vote's result goes to the open view's update listener, as a created poll's does.
		AlliancePollsCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					updateListener.onViewResult(entity, null);
				}
			}
		});
		asyncService.vote(answerId);
	}

	public final void removePoll() {
		AlliancePollsCurrentAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// The bundle is the only thing that tells the listener this result
							// came from a removal rather than a create or a vote, which pass a
							// null bundle.
							Bundle bundle = new Bundle();
							bundle.putBoolean("fromRemove", true);
							updateListener.onViewResult(entity, bundle);
						}
					}
				});
		asyncService.remove();
	}

	private AlliancePollsCurrentAsyncService getCurrentPollsService() {
		// Loading uses this, so it ends by reopening the polls tabs with the returned entity.
		return AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(AlliancePollsTabs.class, entity);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
	}

	public final void showSinglePoll(int pollId) {
		AlliancePollsArchiveAsyncService service = AsyncServiceFactory
				.createAsyncService(AlliancePollsArchiveAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							// The cast assumes the archive service returns a single-poll entity;
							// any other type would throw ClassCastException here.
							ViewAndModel<AlliancePollsSinglePollLoadEntity> viewAndModel = new ViewAndModel<>(AlliancePollsSinglePoll.class, (AlliancePollsSinglePollLoadEntity) entity);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		// The single poll comes from the archive service, not from the current-polls service that
		// the other methods use.
		service.loadSinglePoll(pollId);
	}
}
