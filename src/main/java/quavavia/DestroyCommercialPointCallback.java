/*
 * Sends a commercial point destruction result to the owning DestroyController's updateListener
 * rather than the presenter callback, wrapped in a ViewRequest for DestroyCommersialPointDialog.
 * The stored position and target name are built into one holdings bundle. That bundle goes both to
 * the listener and into the request.
 */
package quavavia;

import android.os.Bundle;

import java.io.Serializable;

import app.map.destroy.DestroyCommersialPointDialog;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;
import app.mvc.model.ViewRequest;

public final class DestroyCommercialPointCallback extends AbstractAsyncServiceCallback {
	public final DestroyController owner;
	public final int posX, posY;
	public final String targetName;

	/**
	 * The constructor takes targetName before the coordinates, while createHoldingArgs takes the
	 * coordinates first.
	 */
	public DestroyCommercialPointCallback(DestroyController owner, PresenterCallback callback, String targetName, int posX, int posY) {
		super(callback);
		this.owner = owner;
		this.targetName = targetName;
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (owner.updateListener != null && entity != null) {
			Class viewClass = DestroyCommersialPointDialog.class;
			Bundle args = HoldingsController.createHoldingArgs(posX, posY, targetName);
			owner.updateListener.onResult(args, new ViewRequest(viewClass, (DestroyCommersialPointEntity) entity, args));
		}
	}
}
