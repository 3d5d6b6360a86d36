/*
 * Sends announcement text and loads pages of announcements through TribuneAnnouncementsService,
 * creating a new async service with its own callback on each call. Results of sending and of
 * loading older pages go to the inherited updateListener with a null bundle. reload instead wraps
 * its result for AnnouncementsMessagesView and hands it to the inherited callback. The class keeps
 * no state beyond what AbstractController provides.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.view.tribune.AnnouncementsMessagesView;

public class AnnouncementsController extends AbstractController implements
        ITribunesAnnouncementsController {

    @Override
    public void sendText(String message) {
        // The result is not wrapped in a view model; it goes to updateListener with a null bundle,
        // and only while callback is non-null.
        TribuneAnnouncementsService service = AsyncServiceFactory
                .createAsyncService(TribuneAnnouncementsService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E entity) {
                                if (callback != null) {
                                    updateListener.updateReceived(entity, null);
                                }
                            }
                        });
        service.sendAnnouncementsText(message);
    }

    @Override
    public void loadPreviousPages(int page) {
        TribuneAnnouncementsService service = AsyncServiceFactory
                .createAsyncService(TribuneAnnouncementsService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E entity) {
                                // Unlike sendText, this forwards the loaded page to updateListener
                                // without first checking callback.
                                updateListener.updateReceived(entity, null);
                            }
                        });
        service.loadAnnouncements(page);
    }

    @Override
    public void reload(int page) {
        TribuneAnnouncementsService service = AsyncServiceFactory
                .createAsyncService(TribuneAnnouncementsService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E entity) {
                                if (callback != null) {
                                    // The entity is cast to TribuneAnnouncementsEntity, so a
                                    // result of another type throws ClassCastException here; a
                                    // null result passes the cast unchanged.
                                    ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<TribuneAnnouncementsEntity>(
                                            AnnouncementsMessagesView.class,
                                            (TribuneAnnouncementsEntity) entity);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.loadAnnouncements(page);
    }
}
