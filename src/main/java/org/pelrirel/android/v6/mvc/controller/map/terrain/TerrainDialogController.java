/*
 * Handles two terrain actions on the map: opening the found-options dialog and adding a bookmark.
 * showFoundOptionsDialog works synchronously, packaging the terrain entity with holdingId, x and y
 * into a DialogAndModel for updateListener. addBookmark returns the service's MessageEntity and
 * later forwards the asynchronous result to that same listener. Both report through updateListener
 * rather than callback.
 */
package org.pelrirel.android.v6.mvc.controller.map.terrain;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundOptionsDialogController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.map.found.FoundOptionsDialog;

public class TerrainDialogController extends AbstractDialogController {

	public void showFoundOptionsDialog(String holdingId, int x, int y,
                                       TerrainEntity terrainEntity) {
		// Without an updateListener, nothing is built and the dialog is not requested.
		if (updateListener != null) {
			Class<FoundOptionsDialog> dialogViewClass = FoundOptionsDialog.class;
			Bundle arguments = createTerrainParams(holdingId, x, y);
			DialogAndModel<TerrainEntity, FoundOptionsDialogController> model = new DialogAndModel<>(
                    dialogViewClass, terrainEntity, arguments);
			updateListener.updateReceived(model, null);
		}
	}

	/**
	 * Returns the service's immediate MessageEntity. The later asynchronous result goes to
	 * updateListener with a null second argument.
	 */
	public MessageEntity addBookmark(String terrainId, int x, int y){
        TerrainDialogService terrainDialogService = AsyncServiceFactory.getTerrainService(new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (TerrainDialogController.this.updateListener != null) {
                    TerrainDialogController.this.updateListener.updateReceived(result, null);
                }
            }
        });
        return terrainDialogService.addBookmark(terrainId, x, y);
	}

	/**
	 * Builds the dialog arguments under the keys holdingId, x and y. For example, ("h1", 3, 7)
	 * yields a bundle with those three entries.
	 */
	private Bundle createTerrainParams(String holdingId, int x, int y) {
		Bundle params = new Bundle();
		params.putString("holdingId", holdingId);
		params.putInt("x", x);
		params.putInt("y", y);
		return params;
	}
}
