/*
 * Each public method starts one asynchronous request for a messages screen and routes its result
 * to a view. It gets a service from AsyncServiceFactory, passing an anonymous
 * AbstractAsyncServiceCallback built on the inherited callback field, then calls one load method
 * on that service. When the result arrives, the callback pairs it with a view class in a
 * ViewAndModel and hands it to callback.onResult. The callback field is read twice: once when the
 * request starts, and again when the result arrives, where a null value drops the result. Only
 * openNotebook picks the view from the data. Every other method has a fixed view.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesFragment;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookListView;
import org.pelrirel.android.v6.mvc.view.notebook.NotebookEditView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.tribune.AnnouncementsMessagesView;
import org.pelrirel.android.v6.mvc.view.tribune.TribuneView;

public class MessagesHomeController extends AbstractController {

    /**
     * Creates and starts the service in one expression and asks for page 1. The result opens
     * PrivateMessagesFragment, the same pairing that
     * MessagesPrivateController.loadPrivateMessagesList produces for any page.
     */
    public void loadPrivate() {
        AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The null check runs when the result arrives, not when the request starts. If
                // callback has become null by then, the result is silently discarded.
                if (MessagesHomeController.this.callback != null) {
                    ViewAndModel<MessagesPrivateEntity> viewAndModel = new ViewAndModel<MessagesPrivateEntity>(PrivateMessagesFragment.class, (MessagesPrivateEntity) result);
                    MessagesHomeController.this.callback.onResult(viewAndModel);
                }
            }
        }).loadPrivate(1);
    }

    /**
     * Unlike loadPrivate, this keeps the service in a local variable before starting it. The
     * result opens SystemMessagesView.
     */
    public void loadSystem() {
        MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesHomeController.this.callback != null) {
                    ViewAndModel<MessagesSystemEntity> viewAndModel = new ViewAndModel<MessagesSystemEntity>(SystemMessagesView.class, (MessagesSystemEntity) result);
                    MessagesHomeController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.loadSystemMessages();
    }

    /**
     * Loads the messages home summary and shows it in MessagesHomeView. The cast assumes
     * MessagesHomeAsyncService delivers a MessagesHomeViewEntity, and any other type throws
     * ClassCastException here.
     */
    public void reload() {
        MessagesHomeAsyncService service = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {

                if (MessagesHomeController.this.callback != null) {
                    ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(MessagesHomeView.class, (MessagesHomeViewEntity) result);
                    MessagesHomeController.this.callback.onResult(viewAndModel);
                }
            }
        });
        service.load();
    }

    /**
     * The items decide which view opens. A null array opens NotebookEditView with a null model. Any
     * non-null array, even one of length 0, opens NotebookListView.
     */
    public void openNotebook() {
        NotebookAsyncService service = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {


                // The cast and getItems run before the callback check, so they happen even when no
                // callback will receive the result. A null result throws NullPointerException at
                // getItems.
                NotebookListEntity entity = ((NotebookListEntity) result);
                NotebookListEntity.ItemsItem[] notes = entity.getItems();
                if(notes == null) {
					/*Create notebook view without data */
                    if (MessagesHomeController.this.callback != null) {
                        // NotebookEditView is opened with a null model, so that view has to handle
                        // having no entity.
                        ViewAndModel<NotebookEntity> viewAndModel = new ViewAndModel<NotebookEntity>(
                                NotebookEditView.class, null);
                        MessagesHomeController.this.callback.onResult(viewAndModel);
                    }
                } else {
					/* Load list view */
                    if (MessagesHomeController.this.callback != null) {
                        // The whole list entity is forwarded, not only its items. For example, an
                        // entity whose items array has length 0 still lands here and opens
                        // NotebookListView empty.
                        ViewAndModel<NotebookListEntity> viewAndModel = new ViewAndModel<NotebookListEntity>(
                                NotebookListView.class, (NotebookListEntity) result);
                        MessagesHomeController.this.callback.onResult(viewAndModel);
                    }
                }
            }
        });
        service.load();
    }

    /**
     * The argument 1 is passed to loadTribune unchanged, and the result opens TribuneView.
     */
    public void loadTribune() {
        AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (MessagesHomeController.this.callback != null) {
                            ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<TribuneAnnouncementsEntity>(TribuneView.class, (TribuneAnnouncementsEntity) result);
                            MessagesHomeController.this.callback.onResult(viewAndModel);
                        }
                    }
                }).loadTribune(1);
    }

    /**
     * Same service and entity as loadTribune, but the result is shown in AnnouncementsMessagesView.
     */
    public void loadAnnouncements() {
        // Each call creates a fresh service instance, so loadTribune and loadAnnouncements can run
        // at the same time without sharing state here.
        AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (MessagesHomeController.this.callback != null) {
                    ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<TribuneAnnouncementsEntity>(AnnouncementsMessagesView.class, (TribuneAnnouncementsEntity) result);
                    MessagesHomeController.this.callback.onResult(viewAndModel);
                }
            }
        }).loadAnnouncements(1);
    }
}
