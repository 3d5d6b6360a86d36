/*
 * Loads system messages and their categories and marks messages as read, each through an
 * asynchronous MessagesSystemAsyncService request. Each callback either hands a ViewAndModel to a
 * view callback or forwards the raw result to updateListener. Category loading adds paging: a page
 * that is neither last nor holds at least five items triggers one more request for the following
 * page. The caller's one-element page array is advanced in place, so afterwards it holds the page
 * that was actually shown. In every method the service call comes last, after its callback exists.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;

public final class SystemMessagesController extends BaseController {
	// The given type is not passed on; system messages are always marked with type 2.
	public final void markSystemMessagesAsRead(final int type, final Integer[] selectedItems) {
		AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {
				@Override
				public final <E extends Serializable> void onServiceResult(final E entity) {
					// With no callback set, the read-marking reply is dropped and nothing is
					// reported.
					if (callback != null) {
						updateListener.onViewResult(entity, null);
					}
				}
			})
			.markAsRead(2, selectedItems);
	}

	/**
	 * page is a one-element array used for input and output: page[0] is the page to request and is
	 * increased by one when a retry happens. It must be non-null and non-empty, since page[0] is
	 * read before any request is sent.
	 */
	public final void loadCategoryMessages(final int categoryId, final int[] page) {
		MessagesSystemAsyncService messagesService = AsyncServiceFactory.createAsyncService(
			MessagesSystemAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {
				@Override
				@SuppressWarnings("unchecked")
				public final <E extends Serializable> void onServiceResult(final E entity) {
					// A null result is ignored entirely, so no view opens and no retry is made.
					if (entity != null) {
						MessagesSystemCategoryEntity messagesEntity = (MessagesSystemCategoryEntity) entity;
						boolean isLast = messagesEntity.isLast;
						// A missing items array counts as zero items.
						int size = messagesEntity.items == null ? 0 : messagesEntity.items.length;
						// For example, isLast false with 3 items fails both tests and goes to the
						// retry. isLast false with 5 items, or isLast true with 0 items, shows
						// this page.
						if (isLast || size >= 5) {
                            Bundle data = new Bundle();
							data.putInt("categoryId", categoryId);
							ViewAndModel viewModel = new ViewAndModel(
								SystemMessageListFragment.class,
								(MessagesSystemCategoryEntity) entity, data);
							controllerCallback.onViewAndModel(viewModel);
						} else {
							// Too few items on this page: load the next one instead.
							page[0]++;
                            // The follow-up result is shown whatever its size or isLast flag,
                            // because this nested callback never retries again. At most one extra
                            // page is fetched per call, for example page 1 falls through to page 2
                            // and stops there.
                            AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                                    new AbstractAsyncServiceCallback(callback) {
                                        @Override
                                        public final <E extends Serializable> void onServiceResult(final E entity) {
                                            if (callback != null) {
                                                // The retried page gets the same categoryId bundle
                                                // as a direct hit, so the list fragment cannot tell
                                                // which path produced it.
                                                Bundle data = new Bundle();
                                                data.putInt("categoryId", categoryId);
                                                ViewAndModel viewModel = new ViewAndModel(
                                                        SystemMessageListFragment.class,
                                                        (MessagesSystemCategoryEntity) entity, data);
                                                controllerCallback.onViewAndModel(viewModel);
                                            }
                                        }
                                    }).openSystemCategoryMessages(categoryId, page[0]);
                        }
					}
				}
			});
		// The first request uses the incoming page[0]. The retry branch reads it again only after
		// incrementing it.
		messagesService.openSystemCategoryMessages(categoryId, page[0]);
	}

	public final void loadSystemMessages() {
		MessagesSystemAsyncService messagesService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(final E entity) {
						if (callback != null) {
							// The top-level list opens SystemMessagesView with no bundle, unlike
							// the category list, which carries categoryId.
							ViewAndModel<MessagesSystemEntity> viewModel = new ViewAndModel<>(
									SystemMessagesView.class, (MessagesSystemEntity) entity);
							callback.onViewAndModel(viewModel);
						}
					}
				});
		messagesService.loadSystemMessages();
	}
}
