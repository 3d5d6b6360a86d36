/*
 * Drives the notebook list screen and the moves away from it. Each action fires one request
 * through AsyncServiceFactory, except createNote, which answers at once. loadPage hands the raw
 * page to updateListener to refresh the current screen. openNote, reload and openMessages wrap
 * their result in a ViewAndModel naming the next view and pass it to callback.onResult.
 * deleteNotes chains into reload, so a delete ends with a fresh full list rather than an in-place
 * update.
 */
package org.pelrirel.android.v6.mvc.controller.messages.notebook;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;

public class NotebookListController extends AbstractController {

    public void loadPage(int page) {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // The page comes back as-is with null extras, so the page number is not
                        // attached; the receiver has to know which page it asked for.
                        updateListener.updateReceived(model, null);
                    }
                });
        service.loadPage(page);
    }

    /**
     * params is carried to NotebookEditView as its extras. id only selects the note to fetch.
     */
    public void openNote(final int id, final Bundle params) {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // A null model passes through as a null entity, and any type other than
                        // NotebookEntity throws ClassCastException.
                        NotebookEntity entity = (NotebookEntity) model;
                        ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<>(
                                NotebookEditView.class, entity, params);
                        // No null check on callback here, unlike reload, so callback must still be
                        // set when the note arrives; params is captured through the final
                        // parameter and reaches the view unchanged.
                        NotebookListController.this.callback.onResult(viewAndModel);
                    }
                });
        service.open(id);
    }

    public void deleteNotes(Integer[] ids) {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // The delete result is ignored, and reload sends a second request for the
                        // whole list, so the screen is rebuilt through callback rather than
                        // updated through updateListener. Example: deleting ids {4, 7} runs
                        // delete, then load, then opens a new NotebookListView.
                        reload();
                    }
                });
        service.delete(ids);
    }

    public void createNote() {
        // No request is made here. NotebookEditView gets a null entity and has to treat it as a new,
        // empty note.
        ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<>(NotebookEditView.class, null);
        // Called directly on the calling thread with no request in between, so callback must be
        // non-null when createNote is called.
        callback.onResult(viewAndModel);
    }

    public void reload() {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E model) {
                        // A list that arrives after callback was cleared is dropped.
                        if (NotebookListController.this.callback != null) {
                            ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<>(
                                    NotebookListView.class,
                                    (NotebookListEntity) model);
                            NotebookListController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    public void openMessages() {
        // Leaves the notebook for the messages home screen through a different service,
        // MessagesHomeAsyncService, with the same drop-if-cleared guard.
        MessagesHomeAsyncService service = AsyncServiceFactory
                .createAsyncService(MessagesHomeAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E model) {
                                if (NotebookListController.this.callback != null) {
                                    ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<>(
                                            MessagesHomeView.class,
                                            (MessagesHomeViewEntity) model);
                                    NotebookListController.this.callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.load();
    }
}
