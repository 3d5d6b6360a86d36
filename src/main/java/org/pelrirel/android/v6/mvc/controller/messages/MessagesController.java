/*
 * Starts the asynchronous loads behind the messaging area and routes each result to its screen
 * through the controller callback. The loads cover private and system messages, the messages home,
 * the notebook, archived news, polls, the tribune and announcements. Each method builds a fresh
 * callback and a service from AsyncServiceFactory, then fires one load. The result arrives in
 * onServiceResult, which casts the payload to the entity the method expects and pairs it with a
 * target view class in a ViewAndModel. No state is kept between calls, so the methods can be
 * called in any order and repeatedly.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesFragment;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.tribune.AnnouncementsMessagesView;
import org.pelrirel.android.v6.mvc.view.tribune.TribuneView;
import org.pelrirel.android.v6.mvc.view.news.NewsView;
import polls.PollsFragment;

public final class MessagesController extends BaseController {

	public final void loadPrivateMessages() {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					// The cast expects the private-message service to deliver a
					// MessagesPrivateEntity; any other payload raises ClassCastException here.
					MessagesPrivateEntity entity = (MessagesPrivateEntity) e;
					ViewAndModel<MessagesPrivateEntity> vwModel = new ViewAndModel<>(PrivateMessagesFragment.class,
							entity);
					callback.onViewAndModel(vwModel);
				}
			}
		};
		MessagesPrivateAsyncService privateAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		// The argument is fixed at 1, so every call makes the same request.
		privateAsyncService.loadPrivate(1);
	}

	public final void loadSystemMessages() {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					MessagesSystemEntity entity = (MessagesSystemEntity) e;
					ViewAndModel<MessagesSystemEntity> vwModel = new ViewAndModel<>(SystemMessagesView.class, entity);
					callback.onViewAndModel(vwModel);
				}
			}
		};
		MessagesSystemAsyncService systemAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, serviceCallback);
		systemAsyncService.loadSystemMessages();
	}

	/**
	 * The same bundle reference is given to MessagesHomeView, so changes made to it before the
	 * result arrives are what the view sees.
	 */
	public final void loadHome(final Bundle bundle) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					MessagesHomeViewEntity entity = (MessagesHomeViewEntity) e;
					ViewAndModel<MessagesHomeViewEntity> vwModel = new ViewAndModel<>(MessagesHomeView.class, entity,
							bundle);
					callback.onViewAndModel(vwModel);
				}
			}
		};
		MessagesHomeAsyncService homeAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesHomeAsyncService.class, serviceCallback);
		homeAsyncService.load();
	}

	public final void loadNotebook() {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				// Unlike the other callbacks here, the payload is cast and inspected before the
				// callback is checked.
				NotebookListEntity notebookListEntity = (NotebookListEntity) e;
				// A null items field opens NotebookEditView with a null model; any non-null list,
				// even an empty one, goes to NotebookListView.
				if (notebookListEntity.items == null && callback != null) {
					ViewAndModel<NotebookEntity> vwModel = new ViewAndModel<>(NotebookEditView.class, null);
					callback.onViewAndModel(vwModel);
				} else if (callback != null) {
					ViewAndModel<NotebookListEntity> vwModel = new ViewAndModel<>(NotebookListView.class,
							(NotebookListEntity) e);
					callback.onViewAndModel(vwModel);
				}
			}
		};
		NotebookAsyncService asyncService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
				serviceCallback);
		asyncService.load();
	}

	public final void loadNews(final Bundle params) {
		AbstractAsyncServiceCallback controllerServiceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				// These puts run inside the result callback, so params must be non-null. For
				// example, an empty bundle becomes arg_selected_tab=1 and hasNews=false before
				// NewsView receives it. Any existing values for these keys are overwritten.
				params.putInt("arg_selected_tab", 1);
				params.putBoolean("hasNews", false);
				if (callback != null) {
					ViewAndModel<Serializable> newViewAndModel = new ViewAndModel<>(NewsView.class, e, params);
					callback.onViewAndModel(newViewAndModel);
				}
			}
		};
		NewsAsyncService service = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				controllerServiceCallback);
		service.loadArchiveNews();
	}

	public final void loadPolls() {
		// Rather than an inline callback, result routing is left to AsyncServiceCallbackForView,
		// which is given PollsFragment as the target view and a null third argument.
		AsyncServiceCallbackForView serviceCallback = new AsyncServiceCallbackForView(controllerCallback,
				PollsFragment.class, null);
		PollsAsyncService service = AsyncServiceFactory.createAsyncService(PollsAsyncService.class, serviceCallback);
		service.loadPolls();
	}

	/**
	 * Tribune and announcements share one service and one entity type. They differ only in which
	 * load method they call and which view receives the result.
	 */
	public final void loadTribune2() {
		AbstractAsyncServiceCallback controllerServiceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					ViewAndModel<TribuneAnnouncementsEntity> newViewAndModel = new ViewAndModel<>(TribuneView.class,
							(TribuneAnnouncementsEntity) e);
					callback.onViewAndModel(newViewAndModel);
				}
			}
		};
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
				controllerServiceCallback);
		// A fixed 1 is passed here, as in loadAnnouncements2.
		service.loadTribune(1);
	}

	public final void loadAnnouncements2() {
		AbstractAsyncServiceCallback controllerServiceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					// The cast is the same as for the tribune, but the result goes to
					// AnnouncementsMessagesView.
					ViewAndModel<TribuneAnnouncementsEntity> newViewAndModel = new ViewAndModel<>(
							AnnouncementsMessagesView.class, (TribuneAnnouncementsEntity) e);
					callback.onViewAndModel(newViewAndModel);
				}
			}
		};
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
				controllerServiceCallback);
		service.loadAnnouncements(1);
	}
}
