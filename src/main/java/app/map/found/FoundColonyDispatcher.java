/*
 * Runs the loads for the colony-founding map screen: terrain options at a tile, bonuses for one
 * terrain, and a resume for a chosen terrain and modifier. Each method wraps the caller's Bundle
 * and the controller's navigation listener in a result callback. It then gets a found-load service
 * bound to that callback from AsyncServiceFactory and starts the request, so results arrive
 * through the callback rather than a return value.
 */
package app.map.found;

import android.os.Bundle;

import app.map.RouteCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import mapviews.DispatcherBaseView;
import app.map.FoundColonyCallback;
import app.map.FoundTerrainsCallback;
import app.map.FoundModifiersCallback;

public class FoundColonyDispatcher extends DispatcherBaseView<AnnexScreenDispatcherEntity, RouteCallback> {
    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_found_colony_title);
    }

    @Override
    public final void loadColonyTerrains(int x, int y, Bundle params) {
        FoundTerrainsCallback callback = new FoundTerrainsCallback(params, controller.navigationListener);
        AsyncServiceFactory.getFoundLoadService(callback).loadFoundColonyTerrains(x, y);
    }

    @Override
    public final void loadTerrainBonuses(int x, int y, int terrainId, Bundle params) {
        FoundModifiersCallback callback = new FoundModifiersCallback(params, controller.navigationListener);
        AsyncServiceFactory.getFoundLoadService(callback).loadTerrainsBonuses(x, y, terrainId);
    }

    @Override
    public final void loadColonyResume(int x, int y, int modifierId, int terrainId, Bundle params) {
        // Unlike the other two callbacks, this one also gets the tile coordinates and takes the
        // listener as its first argument.
        FoundColonyCallback callback = new FoundColonyCallback(controller.navigationListener, x, y, params);
        AsyncServiceFactory.getFoundLoadService(callback).loadFoundColonyResume(x, y, modifierId, terrainId);
    }
}
