/*
 * Sends mission requests to async services and routes each reply to the screen or listener that
 * should get it. Each public method builds a service through AsyncServiceFactory with an anonymous
 * AbstractAsyncServiceCallback, then calls one request method on it. The list and detail methods
 * wrap the result with a view class and the caller's Bundle in a ViewAndModel and pass it to the
 * inherited callback field. finishNowMission and cancelMission pass the raw result to the
 * inherited updateListener field instead. openBuyDiamonds does the same for the diamond purchase
 * view.
 */
package org.pelrirel.android.v6.mvc.controller.missions.details;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;

/**
 * Every public method returns void, so a caller gets results only through the inherited callback
 * or updateListener fields, never from the call itself.
 */
public class MissionsTabController extends AbstractController {
    public void loadPersonalMissionsList(final Bundle params) {
        MissionsPersonalService missionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The null check runs when the result arrives, not when the request is
                        // sent, so if callback has been cleared in between, the result is dropped
                        // without any error.
                        if (MissionsTabController.this.callback != null) {
                            // The result stays typed as Serializable because personal, ally and
                            // alliance lists all go to MissionsTabHostView; params is passed on
                            // without being changed.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    MissionsTabHostView.class,
                                    result,
                                    params);
                            MissionsTabController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        // The callback is attached when the service is created, so the reply already has a handler
        // before this request starts.
        missionsService.loadPersonalMissions();
    }

    /**
     * Same flow as loadPersonalMissionsList; userId is used only for the service request and is
     * not written into params.
     */
    public void loadAllyMissionsList(final Bundle params, final int userId) {
        MissionsPersonalService missionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (MissionsTabController.this.callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    MissionsTabHostView.class,
                                    result,
                                    params);
                            MissionsTabController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        missionsService.loadAllyMissions(userId);
    }

    /**
     * Alliance variant of the list load; unlike the ally variant, it takes no user id.
     */
    public void loadAllianceMissionsList(final Bundle params) {
        MissionsPersonalService missionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (MissionsTabController.this.callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                    MissionsTabHostView.class,
                                    result,
                                    params);
                            MissionsTabController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        missionsService.loadAllianceMissions();
    }

    /**
     * The reply is not wrapped in a ViewAndModel: it goes straight to updateListener with null as
     * the second argument, and tab is only forwarded to the service.
     */
    public void finishNowMission(int missionId, final String tab) {
        MissionsPersonalService missionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (MissionsTabController.this.callback != null) {
                            MissionsTabController.this.updateListener.updateReceived(result, null);
                        }
                    }
                });
        missionsService.finishNowMission(missionId, tab);
    }

    /**
     * Cancelling uses MissionDetailsService rather than MissionsPersonalService; missionId, tab
     * and relocate are forwarded unchanged, and the reply goes to updateListener as in
     * finishNowMission.
     */
    public void cancelMission(int missionId, final String tab, boolean relocate) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory
                .createAsyncService(MissionDetailsService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (MissionsTabController.this.callback != null) {
                                    MissionsTabController.this.updateListener.updateReceived(result, null);
                                }
                            }
                        });
        missionDetailsService.cancelMission(missionId, tab, relocate);
    }

    /**
     * params must be non-null, because the mission keys are written into it inside the callback;
     * the caller's Bundle is therefore changed only once the result arrives, not when this method
     * returns.
     */
    public void loadMissionDetails(final int missionId, final String tab, final int missionType, final Bundle params) {
        MissionsPersonalService missionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (MissionsTabController.this.callback != null) {
                            // These keys travel in params next to the entity, so the detail view
                            // receives the mission's identity along with its details; for
                            // missionId 7 and missionType 2, params ends up holding missionId=7
                            // and missionType=2.
                            params.putInt("missionId", missionId);
                            params.putString("missionTab", tab);
                            params.putString("missionTab", tab);
                            params.putInt("missionType", missionType);
                            // The cast assumes this request always answers with a
                            // MissionDetailsEntity; any other result type throws
                            // ClassCastException at this line.
                            MissionDetailsEntity entity = (MissionDetailsEntity) result;
                            ViewAndModel<MissionDetailsEntity> viewAndModel = new ViewAndModel<MissionDetailsEntity>(
                                    MissionDetailsView.class,
                                    entity,
                                    params);
                            MissionsTabController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        missionsService.loadMissionDetails(missionId);
    }

    /**
     * Ally variant of loadMissionDetails; params also records userId under the "userId" key.
     */
    public void loadAllyMissionDetails(final int missionId, final String tab, final int missionType, final int userId,
            final Bundle params) {
        MissionsPersonalService missionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (MissionsTabController.this.callback != null) {
                            params.putInt("missionId", missionId);
                            params.putString("missionTab", tab);
                            params.putString("missionTab", tab);
                            params.putInt("missionType", missionType);
                            params.putInt("userId", userId);
                            MissionDetailsEntity entity = (MissionDetailsEntity) result;
                            ViewAndModel<MissionDetailsEntity> viewAndModel = new ViewAndModel<MissionDetailsEntity>(
                                    MissionDetailsView.class,
                                    entity,
                                    params);
                            MissionsTabController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        // The service call takes userId first and missionId second, the reverse of this method's
        // parameter order, so swapping them here would request the wrong mission.
        missionsService.loadAllyMissionDetails(userId, missionId);
    }

    /**
     * The service is created and its load is called in one expression, so no reference to it is
     * kept.
     */
    public void openBuyDiamonds() {
        AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Unlike the other views, this ViewAndModel is built without a Bundle, and
                        // the result is cast to PremiumBuyDiamondsEntity, which throws
                        // ClassCastException for any other type.
                        ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(
                                PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result);
                        MissionsTabController.this.callback.onResult(viewAndModel);
                    }
                }).load(1);
    }
}
