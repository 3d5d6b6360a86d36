/*
 * Carries out create, edit, delete, open and list operations on notes through
 * NotebookAsyncService. Each method creates its own service with an anonymous callback built
 * around controllerCallback and then issues the request. Create, edit and delete pass the raw
 * result to updateListener. Open and load pair the result with NotebookEditView or
 * NotebookListView and hand it to callback, and drop it when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;

public final class NotebookController extends BaseController {

	/**
	 * Title and text are passed unchanged to the service with no checks here, so empty or null
	 * values reach it as given.
	 */
	public final void create(String title, String text) {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						updateListener.onViewResult(model, null);
					}
				});
		service.create(title, text);
	}

	/**
	 * Same flow as create, but it targets an existing note by id.
	 */
	public final void edit(int id, String title, String text) {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						updateListener.onViewResult(model, null);
					}
				});
		service.edit(id, title, text);
	}

	public final void delete(int id) {
		// The service takes only an id array, so the single id is boxed into a one-element array;
		// for example, delete(7) sends [7].
		Integer[] ids = new Integer[1];
		ids[0] = id;
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						updateListener.onViewResult(model, null);
					}
				});
		service.delete(ids);
	}

	/**
	 * Unlike open in MessagesNotebookController, no Bundle is passed along, so the edit view
	 * receives only the note.
	 */
	public final void open(int id) {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(
									NotebookEditView.class, (NotebookEntity) model);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.open(id);
	}

	public final void load() {
		NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
				NotebookAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							// The cast assumes the service delivers a NotebookListEntity; any
							// other type throws a ClassCastException here.
							ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<NotebookListEntity>(
									NotebookListView.class,
									(NotebookListEntity) model);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		service.load();
	}
}
