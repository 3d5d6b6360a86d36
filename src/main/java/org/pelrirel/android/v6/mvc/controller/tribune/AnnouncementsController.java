/*
 * Implements AnnouncementsActions against the announcement endpoints of
 * TribuneAnnouncementsService. It adds player lookup, player invitation and RalleNex result
 * loading through other async services. Every method follows one pattern: create a service with a
 * fresh AbstractAsyncServiceCallback wrapping controllerCallback, then issue one request. Results
 * either go to updateListener for the view already shown, sometimes with a bundle naming the id
 * involved, or are wrapped in a ViewAndModel and passed to callback to open
 * AnnouncementsMessagesView or RalleNexView. Sending, paging, player lookup and invitation keep
 * the current view, while showAnnouncements and openRalleNex switch views.
 */
package org.pelrirel.android.v6.mvc.controller.tribune;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;
import org.pelrirel.android.v6.mvc.view.tribune.AnnouncementsMessagesView;

public final class AnnouncementsController extends BaseController implements AnnouncementsActions {
    @Override
    public final void sendAnnouncement(String announcement) {
        TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(
                TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            updateListener.onViewResult(entity, null);
                        }
                    }
                });
        service.sendAnnouncementsText(announcement);
    }

    @Override
    public final void loadAnnouncements3(final int page) {
        TribuneAnnouncementsService messagesService = AsyncServiceFactory.createAsyncService(
                TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.onViewResult(entity, null);
                    }
                });
        messagesService.loadAnnouncements(page);
    }

    // Always opens the first page.
    @Override
    public final void showAnnouncements(final int page) {
        // The service is used inline and not kept in a local; the request still goes out once the
        // callback is attached.
        AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public final <E extends Serializable> void onServiceResult(final E entity) {
                        if (callback != null) {
                            // A raw ViewAndModel is built, hence the unchecked suppression. The
                            // cast expects a TribuneAnnouncementsEntity, and any other non-null
                            // type throws ClassCastException here.
                            ViewAndModel<?> viewModel = new ViewAndModel(AnnouncementsMessagesView.class,
                                    (TribuneAnnouncementsEntity) entity);
                            callback.onViewAndModel(viewModel);
                        }
                    }
                })
                .loadAnnouncements(1);
    }

    @Override
    public final void openPlayer(final int userId) {
		// The player is looked up through RankingAsyncService, not the announcements service.
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(final E entity) {
                        Bundle data = new Bundle();
                        // The userId rides in the bundle so the listener can match the returned
                        // entity to the player requested.
                        data.putInt("userId", userId);
						updateListener.onViewResult(entity, data);
					}
				});
		asyncService.openPlayer(userId);
	}

	@Override
	public final void invitePlayer(final int userId) {
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E entity) {
						// The invitation reply reaches updateListener with no bundle, so it
						// carries no user id.
						updateListener.onViewResult(entity, null);
					}
				});
		asyncService.invite(userId);
	}

	public final void openRalleNex(final int messageId) {
        // The bundle is made before the request and captured by the callback, which may add to it
        // later. Every result of this call therefore carries military_report_id.
        final Bundle bundle = new Bundle();
        bundle.putInt("military_report_id", messageId);
        RalleNexResultAsyncService service =
                AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E entity) {
                                if (callback != null) {
                                    // "has_generals_tab" is set only when the result is a
                                    // RalleNexResultEntity. Otherwise the report view still
                                    // opens, and the bundle lacks that key.
                                    if (entity instanceof RalleNexResultEntity) {
                                        boolean hasGeneralTab = ((RalleNexResultEntity) entity).showGeneralsTab;
                                        bundle.putBoolean(
                                                "has_generals_tab", hasGeneralTab);
                                    }
                                    ViewAndModel<Serializable> viewModel = new ViewAndModel<>(
                                            RalleNexView.class, entity, bundle);
                                    callback.onViewAndModel(viewModel);
                                }
                            }
                        });
        // messageId is both the service argument and the bundle value, so the opened view gets the
        // same id the request used.
        service.loadRalleNexResult(messageId);
    }
}
