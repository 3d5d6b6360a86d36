/*
 * Turns three actions from the aggressors screen into asynchronous loads. Each load uses a service
 * built by AsyncServiceFactory, with an anonymous callback that wraps the inherited callback. When
 * a result arrives and callback is still set, the result is cast to the expected entity and paired
 * with a view class and an optional Bundle in a ViewAndModel. That pair is handed to
 * callback.onResult; if callback is null by then, the result is dropped. Each method starts its
 * request and returns at once.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public class AggressorsController extends AbstractController {

	public void loadSendSpies(int playerId) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AggressorsController.this.callback != null) {
							Bundle params = new Bundle();
							// The spies view receives a fixed holdingType of 2 in its arguments;
							// playerId goes only to the service call, not into the bundle.
							params.putInt("holdingType", 2);
							ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<>(
									SendSpiesView.class, (ISendSpies) result, params);
							AggressorsController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadSendSpies(playerId);
	}

	public void loadAttack(String targetId) {
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AggressorsController.this.callback != null) {
							// These flags mark the attack view as opened from the aggressors list
							// rather than the global map, and carry targetId, because load()
							// itself takes no target.
							Bundle params = new Bundle();
							params.putBoolean(AttackController.ARG_FROM_GLOBAL_MAP, false);
							params.putBoolean(AttackController.ARG_FROM_AGGRESSORS, true);
							params.putString(AttackController.ARG_ATTACK_TARGET_ID, targetId);
							params.putBoolean(AttackController.ARG_FROM_AGGRESSORS_NOT_FROM_ATTACK, true);
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(
									AttackView.class, (AttackEntity) result, params);
							AggressorsController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}
	
	public void openCommandCenter() {
		CommandCenterAsyncService service = AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (AggressorsController.this.callback != null) {
							// No Bundle is passed here, unlike the other two loads, so the command
							// center view gets only the entity.
							ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<>(
									CommandCenterFragment.class, (CommandCenterEntity) result);
							AggressorsController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

}
