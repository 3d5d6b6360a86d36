/*
 * Drives the private-message screens and a few actions reached from them. Results take two
 * delivery paths. loadPrivate, openConversation and loadRalleNex wrap their result in a
 * ViewAndModel and pass it to callback.onViewAndModel so that a view opens. The paging, thread,
 * report, read, ignore, delete, send, player and invite methods pass the raw result to
 * updateListener.onViewResult so the current view can update itself. openSearch makes no request,
 * and every other method creates a fresh service and callback per call.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesFragment;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;
import app.map.search.PlayerSearchFragment;

public final class PrivateMessagesController extends BaseController {

	/**
	 * Opens PrivateMessagesFragment with the requested page, and the result must be a
	 * MessagesPrivateEntity.
	 */
	public final void loadPrivate(int page) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					MessagesPrivateEntity entity = (MessagesPrivateEntity) e;
					ViewAndModel<MessagesPrivateEntity> vwModel = new ViewAndModel<>(PrivateMessagesFragment.class,
							entity);
					callback.onViewAndModel(vwModel);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.loadPrivate(page);
	}

	/**
	 * Makes the same request as loadPrivate, but the result goes to updateListener with a null
	 * bundle instead of opening a new fragment.
	 */
	public final void loadPrivatePage(int page) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.loadPrivate(page);
	}

	/**
	 * userID is final so that the callback can store it in the bundle as userId. The conversation
	 * fragment receives it together with the entity, which must be a
	 * MessagesPrivateConversationEntity.
	 */
	public final void openConversation(final int userID, int page) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) e;
					Bundle bundle = new Bundle();
					bundle.putInt("userId", userID);
					ViewAndModel<MessagesPrivateConversationEntity> vwModel = new ViewAndModel<>(
							PrivateConversationFragment.class, entity, bundle);
					callback.onViewAndModel(vwModel);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.openPrivateMessageThread(userID, page);
	}

	/**
	 * Loads the same thread as openConversation but hands the raw result and a null bundle to
	 * updateListener without opening a new fragment.
	 */
	public final void openThread(final int userID, int page) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.openPrivateMessageThread(userID, page);
	}

	/**
	 * The report, mark-as-read, ignore and delete methods all forward the service result unchanged
	 * to updateListener with a null bundle, and none of them reads the result.
	 */
	public final void reportMessages(Integer[] messages) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.reportMsg(messages);
	}

	public final void markAsRead2(int page, Integer[] messages) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.markAsRead(1, messages);
	}

	public final void ignoreMessages(Integer[] messages) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.ignoreMsg(messages);
	}

	public final void deleteMessages(Integer[] messages) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.deleteMsg(messages);
	}

	/**
	 * Calls the deleteMsg overload that takes a UserId array, while deleteMessages uses the
	 * Integer array overload.
	 */
	public final void deleteConversations(MessagesPrivateAsyncService.UserId[] ids) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.deleteMsg(ids);
	}

	/**
	 * The update is tagged with a bundle holding from_send set to true. The other update methods
	 * here pass a null bundle, except openPlayer.
	 */
	public final void sendMessage(int userID, String message) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("from_send", true);
					updateListener.onViewResult(e, bundle);
				}
			}
		};
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class, serviceCallback);
		asyncService.sendMessage(userID, message);
	}

	/**
	 * Opens the player search without a request. PlayerSearchFragment gets a null model and a
	 * bundle with arg_from set to 7, and controllerCallback is called directly, so no null check
	 * applies.
	 */
	public final void openSearch() {
		Bundle bindle = new Bundle();
		bindle.putInt("arg_from", 7);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vwModel = new ViewAndModel<>(PlayerSearchFragment.class, null,
				bindle);
		controllerCallback.onViewAndModel(vwModel);
	}

	/**
	 * Uses RankingAsyncService rather than the message service. The player result reaches
	 * updateListener with a bundle holding userId.
	 */
	public final void openPlayer(final int personId) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("userId", personId);
					updateListener.onViewResult(e, bundle);
				}
			}
		};
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				serviceCallback);
		asyncService.openPlayer(personId);
	}

	/**
	 * Opens RalleNexView with the raw result typed as Serializable, so the model itself needs no
	 * cast.
	 */
	public final void loadRalleNex(final int reportId) {
		// The bundle is built before the request and captured by the callback. The report id
		// therefore always reaches the view, even when the result is not a
		// RalleNexResultEntity.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (callback != null) {
					// "has_generals_tab" is added only for a RalleNexResultEntity. Any other
					// result type is shown without it.
					if (e instanceof RalleNexResultEntity) {
						// showGeneralsTab is copied from the entity, and a false value is written
						// too, so every RalleNexResultEntity result carries the key.
						boolean showGeneralsTab = ((RalleNexResultEntity) e).showGeneralsTab;
						bundle.putBoolean("has_generals_tab", showGeneralsTab);
					}
					ViewAndModel<Serializable> newViewAndModel = new ViewAndModel<>(RalleNexView.class, e,
							bundle);
					callback.onViewAndModel(newViewAndModel);
				}
			}
		};
		RalleNexResultAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RalleNexResultAsyncService.class, serviceCallback);
		// reportId is both the request argument and the military_report_id in the bundle, so the
		// request and the view refer to the same report.
		asyncService.loadRalleNexResult(reportId);
	}

	/**
	 * This is the only method here that checks updateListener instead of callback before
	 * forwarding. The result goes through unchanged with a null bundle.
	 */
	public final void inviteUser(int uuid) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				if (updateListener != null) {
					updateListener.onViewResult(e, null);
				}
			}
		};
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				serviceCallback);
		asyncService.invite(uuid);
	}
}
