/*
 * Loads system messages and their categories through a MessagesSystemAsyncService created per
 * call. Results go either to updateListener or, wrapped in a ViewAndModel that names the view to
 * show, to the inherited callback. A category page that comes back short and is not the last is
 * topped up with one follow-up request for the next page before anything is shown.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import alliance.messages.MessagesSystemCategoryView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;

public class MessagesSystemController extends AbstractController {

	/**
	 * A page that is not the last and holds fewer items than this causes the next page to be
	 * fetched instead.
	 */
	private static final int MIN_NUMBER_OF_MESSAGES_ON_PAGE = 5;

	public void markAsRead(final int action, Integer[] ids) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// The guard tests callback, yet the result goes to updateListener, so with
						// no callback the update is dropped.
						if (MessagesSystemController.this.callback != null) {
							updateListener.updateReceived(model, null);
						}
					}
				});
		service.markAsRead(action, ids);
	}

	/**
	 * The page number is passed in a one-element array so that the increment made for a follow-up
	 * request stays visible to the caller.
	 */
	public void openSystemCategoryMessages(final int categoryId, final int[] page) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// A null model ends the request without showing anything.
						if (model != null) {
							MessagesSystemCategoryEntity entity = (MessagesSystemCategoryEntity) model;
							boolean isLast = entity.getIsLast();
							int itemsLength = entity.getItems().length;
							// Example: page[0] is 2, the reply holds 3 items and isLast is false.
							// Then page[0] becomes 3 and page 3 is requested. That second reply is
							// shown as it is, even if it is also short, and the 3 items from page
							// 2 are not merged into it.
							if (!isLast && itemsLength < MIN_NUMBER_OF_MESSAGES_ON_PAGE) {
								page[0] += 1;
								// The follow-up request is built with the callback current at this
								// moment, and the field is still checked again before that second
								// result is shown.
								IOController.IOControllerCallback callbackCopy = MessagesSystemController.this.callback;
								MessagesSystemAsyncService service = AsyncServiceFactory
										.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callbackCopy) {
													@Override
													public <E extends Serializable> void onServiceResult(E model) {
														if (MessagesSystemController.this.callback != null) {
															loadViewForSystemCategoryMessage(categoryId, model);
														}
													}
												});

								service.openSystemCategoryMessages(categoryId, page[0]);
							} else if (MessagesSystemController.this.callback != null) {
								loadViewForSystemCategoryMessage(categoryId, model);
							}
						}
					}
				});
		service.openSystemCategoryMessages(categoryId, page[0]);
	}

	private <E extends Serializable> void loadViewForSystemCategoryMessage(
			final int categoryId, E model) {
		MessagesSystemCategoryEntity entity = (MessagesSystemCategoryEntity) model;
		Bundle extras = new Bundle();
		// The view receives the category id next to the entity, in the extras under the key
		// categoryId.
		extras.putInt("categoryId", categoryId);
		ViewAndModel<MessagesSystemCategoryEntity> viewAndModel = new ViewAndModel<>(
				MessagesSystemCategoryView.class, entity, extras);
		// There is no null check here; both callers test callback first, and calling this without
		// that check would throw NullPointerException.
		callback.onResult(viewAndModel);
	}

	public void reloadSystemMessages() {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (MessagesSystemController.this.callback != null) {
							ViewAndModel<MessagesSystemEntity> viewAndModel = new ViewAndModel<>(SystemMessagesView.class,
									(MessagesSystemEntity) model);
							MessagesSystemController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadSystemMessages();
	}
}
