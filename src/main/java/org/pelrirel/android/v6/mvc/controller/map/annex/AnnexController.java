/*
 * Drives the annexation flow on the map. Each show method asks a fresh AnnexProvinceService for
 * one step's data (terrains, terrain bonuses, resume, then city actions), and each later step
 * takes the ids chosen earlier (terrain id, then modifier id). The loaded entity is handed to
 * callback.onViewAndModel together with the caller's Bundle. The annex methods submit the final
 * request: annex() sends errors back to the global map at the same x, y and otherwise loads
 * personal missions, while annexWithAttack builds attack extras for AttackView. Calls share no
 * state beyond the inherited controllerCallback, and results arrive asynchronously.
 */
package org.pelrirel.android.v6.mvc.controller.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexCityView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexModifiersView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexProvinceView;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexTerrainsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class AnnexController extends BaseController {

    /**
     * Shows annex terrain options view(select terrain)
     */
    public final void showTerrains(int x, int y, Bundle params) {
        // The service is created around a new callback built from controllerCallback before the
        // request goes out, so the load below reports to this callback only.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A null callback means nothing is listening when the result arrives, so
                        // the result is dropped and no view is shown.
                        if (callback != null) {
                            // The untyped result is cast to AnnexTerrainsEntity, so any other
                            // Serializable from the service would throw ClassCastException; params
                            // reaches the view unchanged.
                            ViewAndModel<AnnexTerrainsEntity> vam = new ViewAndModel<AnnexTerrainsEntity>(
                                    AnnexTerrainsView.class, (AnnexTerrainsEntity) result,
                                    params);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // Returns at once; the view is shown later from onServiceResult.
        asyncService.loadTerrainsInformation(x, y);
    }

    /**
     * Shows annex modifiers(select modifiers)
     */
    public final void showTerrainBonuses(int x, int y, int selectedTerrainId, Bundle params) {
        // The bonuses are loaded for one terrain of the province at x, y, so this step follows a
        // terrain choice.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<AnnexModifiersEntity> vam = new ViewAndModel<AnnexModifiersEntity>(
                                    AnnexModifiersView.class, (AnnexModifiersEntity) result,
                                    params);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        asyncService.loadTerrainsBonuses(x, y, selectedTerrainId);
    }

    /**
     * Shows annex resume
     */
    public final void showAnnexResume(int x, int y, int modifierId, int terrainId, Bundle params) {
        // Takes both ids chosen in the earlier steps; the result is shown in AnnexProvinceView.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<AnnexProvinceEntity> vam = new ViewAndModel<AnnexProvinceEntity>(
                                    AnnexProvinceView.class, (AnnexProvinceEntity) result,
                                    params);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        asyncService.loadAnnexResume(x, y, modifierId, terrainId);
    }

    /**
     * Shows annex actions view
     */
    public final void showAnnexActions(int x, int y, Bundle params) {
        // One callback serves both the NPC and the dormelix load below, so either result is cast
        // to AnnexCityEntity and shown in AnnexCityView.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<AnnexCityEntity> vam = new ViewAndModel<AnnexCityEntity>(
                                    AnnexCityView.class, (AnnexCityEntity) result, params);
                            callback.onViewAndModel(vam);
                        }
                    }
                });

        // holding type 7 is an NPC city
        final boolean isNPC = params.getInt("holdingType") == 7;
        // params must be non-null here because it is read, not just passed on. A missing
        // "holdingType" key reads as 0, so that case falls through to the dormelix actions.
        if (isNPC) {
            asyncService.loadAnnexNPCActions(x, y);
        } else {
            asyncService.loadAnnexDormelixActions(x, y);
        }
    }

    /**
     * Makes the annex process, then shows the message on the global map or
     * opens the personal missions
     */
    public final void annex(final int x, final int y, int modifierId, int terrainId,
            int specialResourceId, int uncontrolledPopFromNPC) {
        // x and y are final because the callback captures them for the map extras on error.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            final MessageEntity messageEntity = (MessageEntity) result;
                            // On an error the user returns to GlobalMapView with the message and
                            // the coordinates under "x" and "y". On success the message entity is
                            // not shown; the view switch to missions is the only feedback.
                            if (AbstractView.hasErrorMessage(messageEntity)) {
                                Bundle extras = new Bundle();
                                extras.putInt("x", x);
                                extras.putInt("y", y);
                                ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                        GlobalMapView.class, messageEntity, extras);
                                callback.onViewAndModel(vam);
                            } else {
                                // This starts a second async request with its own callback, and
                                // MissionsView appears only when that request completes.
                                openPersonalMissions();
                            }
                        }
                    }
                });
        // Of the three annex calls, only this one forwards uncontrolledPopFromNPC; annexNPC and
        // annexDormelix take no such argument.
        asyncService.annex(x, y, modifierId, terrainId, specialResourceId, uncontrolledPopFromNPC);
    }

    /**
     * Makes the annex process for NPC city without attack and shows the result
     * on the global map
     */
    public final void annexNPC(int x, int y, int modifierId, int terrainId, int specialResourceId,
            final Bundle extras) {
        // Unlike annex(), the reply goes to GlobalMapView whether or not it carries an error, with
        // the caller's extras instead of coordinates.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                    GlobalMapView.class, (MessageEntity) result, extras);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        asyncService.annexNPC(x, y, modifierId, terrainId, specialResourceId);
    }

    /**
     * Makes the annex process for dormelix city without attack and shows the
     * result on the global map
     */
    public final void annexDormelix(int x, int y, int modifierId, int terrainId,
            int specialResourceId, final Bundle extras) {
        // Same as annexNPC except for the service call; the caller's extras reach GlobalMapView
        // unchanged.
        AnnexProvinceService asyncService = AsyncServiceFactory
                .getAnnexLoadService(new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                    GlobalMapView.class, (MessageEntity) result, extras);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        asyncService.annexDormelix(x, y, modifierId, terrainId, specialResourceId);
    }

    /**
     * Opens personal missions view
     */
    public final void openPersonalMissions() {
        // Uses the generic factory with MissionsPersonalService.class rather than
        // getAnnexLoadService; HoldingController has the same method.
        MissionsPersonalService asyncService = AsyncServiceFactory
                .createAsyncService(
                        MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    // The alliance flag is read when the missions arrive, not when
                                    // the request is sent, so a change in between is reflected in
                                    // the view.
                                    boolean hasAlliance = PelriRelV6App.hasAlliance();
                                    Bundle extras = new Bundle();
                                    extras.putBoolean("hasAlliance", hasAlliance);
                                    ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                            MissionsView.class, result, extras);
                                    callback.onViewAndModel(vam);
                                }
                            }
                        });
        asyncService.loadPersonalMissions();
    }

    /**
     * Annex with attack
     */
    public final void annexWithAttack(String targetId, int holdingType, int x, int y,
            int modifierId, int terrainId, int specialResourceId) {

        // The extras tell AttackView the target, the holding type and that the attack began on the
        // global map.
        Bundle extras = new Bundle();
        extras.putBoolean("turn_into_dormelix_attack_annex", true);
        extras.putInt("attack_holding_type", holdingType);
        extras.putString("attack_target_id", targetId);
        extras.putBoolean("attack_from_global_map", true);
        // attack_type is set only for holding types 6 and 7, so for any other holdingType the key
        // is absent from the bundle.
        if (holdingType == 6) {
            extras.putInt("attack_type", 4);
        } else if (holdingType == 7) {
            extras.putInt("attack_type", 1);
            extras.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
        }

        // The final copy lets the anonymous callback capture the bundle; extras is not reassigned
        // after this point.
        final Bundle finalExtras = extras;
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(
                AttackAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<AttackEntity> vam = new ViewAndModel<AttackEntity>(
                                    AttackView.class, (AttackEntity) result, finalExtras);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // holdingType goes to the service as well as into the extras.
        service.annexWithAttack(x, y, modifierId, terrainId, specialResourceId, holdingType);
    }

}
