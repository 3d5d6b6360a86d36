/*
 * Loads the player's block list and deletes entries from it. Each reply is sent to the
 * controller's callback as a BlockListView with the reply as its BlockListEntity model. Both
 * methods build a fresh service with its own callback and then fire the request, so the result
 * arrives later through onServiceResult.
 */
package org.pelrirel.android.v6.mvc.controller.settings.blocklist;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListView;

public class BlockListController extends AbstractController {

	public void loadBlockList() {
		BlockListAsyncService service = AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The field is read again when the reply arrives, so a reply that comes
						// after the callback was cleared is dropped instead of shown.
						if (BlockListController.this.callback != null) {
							// The reply must be a BlockListEntity or null. Any other type throws
							// ClassCastException at this cast.
							ViewAndModel<BlockListEntity> viewAndModel = new ViewAndModel<BlockListEntity>(
									BlockListView.class, (BlockListEntity) result);
							BlockListController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadBlockList();

	}
	public void deleteBlockedPlayer(int playerId){
		BlockListAsyncService service = AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A delete reply is handled exactly as in loadBlockList: the same null
						// check, the same cast to BlockListEntity and the same target view.
						if (BlockListController.this.callback != null) {
							ViewAndModel<BlockListEntity> viewAndModel = new ViewAndModel<BlockListEntity>(
									BlockListView.class, (BlockListEntity) result);
							BlockListController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.deleteBlockedPlayer(playerId);
	}
}
