/*
 * Turns actions on the notebook and messages screens into asynchronous service calls and routes
 * the results back to the UI layer. Most methods create a fresh service through
 * AsyncServiceFactory, attach an anonymous callback built around controllerCallback, and then fire
 * the request, so the result arrives later in onServiceResult. Results that should open a screen
 * are paired with a view class in a ViewAndModel and handed to callback, while paged loads go to
 * updateListener. Deleting notes chains into a reload of the notebook list, and showNotebook is
 * the only path that opens a view without a service call.
 */
package org.pelrirel.android.v6.mvc.controller.notebook;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;

public final class MessagesNotebookController extends BaseController {

	/**
	 * Requests one page of notes; the result is not paired with a view class but forwarded uncast
	 * to updateListener, so no screen change is asked for here.
	 */
	public final void loadPage(int page) {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model){
						updateListener.onViewResult(model, null);
					}
				});
		service.loadPage(page);
	}
	
	/**
	 * Loads one note by id and opens NotebookEditView with it; params is declared final so the
	 * anonymous callback can capture the caller's bundle and carry it, together with the loaded
	 * note, into the ViewAndModel.
	 */
	public final void open(int id, final Bundle params) {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// If callback is null when the result arrives, the loaded note is dropped
						// and no view opens.
						if (callback != null) {
							ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(
									NotebookEditView.class, (NotebookEntity) model, params);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.open(id);
	}
	
	/**
	 * Deletes every note whose id is in arr with a single service call.
	 */
	public final void delete(Integer[] arr) {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						// The delete result is ignored; the list is rebuilt from a fresh load
						// rather than patched locally, which costs a second service round trip.
						loadNotebookList();		                
					}
				});
		service.delete(arr);
	}
	
	// Opens the edit view without a note, for writing a new one
	public final void showNotebook() {
        // Unlike the other methods, this hands the ViewAndModel synchronously to
        // controllerCallback and does not go through a service result.
        ViewAndModel<NotebookEntity> editViewAndModel = new ViewAndModel<NotebookEntity>(
                NotebookEditView.class, null);
        controllerCallback.onViewAndModel(editViewAndModel);
    }
	
	public final void loadNotebookList() {
        NotebookAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(NotebookAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E model) {
                                if (callback != null) {
                                    ViewAndModel<NotebookListEntity> editViewAndModel = new ViewAndModel<NotebookListEntity>(
                                            NotebookListView.class, (NotebookListEntity) model);
                                    callback.onViewAndModel(editViewAndModel);
                                }
                            }
                        });
        asyncService.load();
    }
	
    /**
     * Loads the data for the messages home screen and opens MessagesHomeView; this is the only
     * method here backed by MessagesHomeAsyncService rather than NotebookAsyncService.
     */
    public final void loadMessagesHome() {
        MessagesHomeAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(MessagesHomeAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E model) {
                                if (callback != null) {
                                    // The cast assumes the service delivers a
                                    // MessagesHomeViewEntity; any other type fails here with a
                                    // ClassCastException.
                                    ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(
                                            MessagesHomeView.class, (MessagesHomeViewEntity) model);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        asyncService.load();
        
    }
}
