/*
 * Turns notebook actions into requests on a NotebookAsyncService that each method creates fresh,
 * with an anonymous callback built from the inherited callback field. Results of create, edit and
 * delete go to updateListener.updateReceived with a null second argument. Results of open and load
 * are wrapped in a ViewAndModel that names the view to show, then handed to callback.onResult.
 * Each method only starts the request and returns; the result arrives later, so anything that
 * depends on the outcome belongs inside these callbacks.
 */
package org.pelrirel.android.v6.mvc.controller.messages.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;

public class NotebookController extends AbstractController {

    public void create(String title, String text) {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // The model is forwarded exactly as the service returns it, without a
                        // cast, so the listener has to work out its type itself.
                        updateListener.updateReceived(model, null);
                    }
                });
        service.create(title, text);
    }

    public void edit(int id, String title, String text) {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        updateListener.updateReceived(model, null);
                    }
                });
        service.edit(id, title, text);
    }

    public void delete(int id) {
        // The service's delete takes an array of ids, so the single id is wrapped: deleting note 7
        // sends [7].
        final Integer[] ids = new Integer[] { id };
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        updateListener.updateReceived(model, null);
                    }
                });
        service.delete(ids);
    }

    /**
     * Opens the note with this id in a new NotebookEditView through callback.
     */
    public void loadNext(int id) {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // The callback field is read when the result arrives, not when the request
                        // was made, so if it has been cleared in the meantime the opened note is
                        // dropped silently.
                        if (NotebookController.this.callback != null) {
                            // The cast assumes that open answers with a NotebookEntity; any other
                            // model type throws ClassCastException here, inside the async callback
                            // rather than in loadNext.
                            NotebookEntity entity = (NotebookEntity) model;
                            ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<>(
                                    NotebookEditView.class, entity);
                            NotebookController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        service.open(id);
    }

    public void openNotesList() {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // This uses the same late check as loadNext: with no callback at result
                        // time, the loaded list is discarded.
                        if (NotebookController.this.callback != null) {
                            ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<>(
                                    NotebookListView.class,
                                    (NotebookListEntity) model);
                            NotebookController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        service.load();
    }
}
