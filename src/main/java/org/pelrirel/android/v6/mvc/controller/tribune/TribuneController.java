/*
 * Implements AnnouncementsActions a second time, against the tribune endpoints of
 * TribuneAnnouncementsService, sendTribuneText and loadTribune. A caller holding
 * AnnouncementsActions reaches either the tribune or the announcements depending on which
 * controller it was given. Player lookup, invitation and RalleNex loading match
 * AnnouncementsController call for call. Each method creates a service with a new callback around
 * controllerCallback and sends one request. Replies either update the current view through
 * updateListener or open TribuneView or RalleNexView through callback.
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
import org.pelrirel.android.v6.mvc.view.tribune.TribuneView;

public final class TribuneController extends BaseController implements AnnouncementsActions {
    @Override
    public final void sendAnnouncement(final String announcement) {
        TribuneAnnouncementsService messagesService = AsyncServiceFactory.createAsyncService(
                TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.onViewResult(entity, null);
                    }
                });
        messagesService.sendTribuneText(announcement);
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
        messagesService.loadTribune(page);
    }

    // Always opens the first page.
    @Override
    public final void showAnnouncements(final int page) {
        // The service is chained directly into the request instead of being stored, so the whole
        // call is one expression.
        AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public final <E extends Serializable> void onServiceResult(final E entity) {
                        if (callback != null) {
                            // TribuneView receives the first tribune page as a
                            // TribuneAnnouncementsEntity. The raw ViewAndModel explains the
                            // unchecked suppression, and any other non-null entity type throws
                            // ClassCastException at this cast.
                            ViewAndModel<?> viewModel = new ViewAndModel(TribuneView.class,
                                    (TribuneAnnouncementsEntity) entity);
                            callback.onViewAndModel(viewModel);
                        }
                    }
                })
                .loadTribune(1);
    }

    @Override
    public final void openPlayer(final int userId) {
        // The ranking lookup is the same one AnnouncementsController makes, so both controllers
        // hand the listener the same kind of player result.
        RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                RankingAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(final E entity) {
                        Bundle data = new Bundle();
                        // The bundle carries the requested userId next to the entity, letting the
                        // listener tie the result to the player asked for.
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
                        // The invitation outcome is forwarded as is, with no bundle and no
                        // callback check.
                        updateListener.onViewResult(entity, null);
                    }
                });
        asyncService.invite(userId);
    }

    public final void openRalleNex(final int messageId) {
        // The bundle is created once per call and filled in two stages: the report id now, and the
        // generals-tab flag in the callback when it applies.
        final Bundle bundle = new Bundle();
        bundle.putInt("military_report_id", messageId);
        RalleNexResultAsyncService service =
                AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E entity) {
                                if (callback != null) {
                                    // The generals-tab flag is added only for a
                                    // RalleNexResultEntity. Any other result still opens
                                    // RalleNexView without that key.
                                    if (entity instanceof RalleNexResultEntity) {
                                        boolean hasGeneralTab = ((RalleNexResultEntity) entity).showGeneralsTab;
                                        bundle.putBoolean(
                                                "has_generals_tab", hasGeneralTab);
                                    }
                                    // When the result is not a RalleNexResultEntity, the bundle
                                    // holds only military_report_id. For example, a report id of
                                    // 42 yields a bundle with that single key.
                                    ViewAndModel<Serializable> viewModel = new ViewAndModel<>(
                                            RalleNexView.class, entity, bundle);
                                    callback.onViewAndModel(viewModel);
                                }
                            }
                        });
        // The same messageId drives both the service request and the bundle, so the view and the
        // loaded result always refer to one report.
        service.loadRalleNexResult(messageId);
    }

}
