/*
 * Recalls one resource depot when the dialog's button with id 111 is pressed. It shows the owner's
 * loader and disables its view root, then starts an asynchronous recall of the depot id given at
 * construction. The outcome goes to a ResourceDepotsCallback built from the owner's depots
 * controller and that controller's navigation listener.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

import app.callbacks4.ResourceDepotsCallback;
import app.callbacks4.ResourceDepotsLoader;

public final class ResourceDepotsRecallListener implements MessageDialog.ButtonListener {
	public final ResourceDepotsSearchFragment owner;
	public final int depotId;

	public ResourceDepotsRecallListener(ResourceDepotsSearchFragment owner, int depotId) {
		this.owner = owner;
		this.depotId = depotId;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int id) {
		switch(id) {
			case 111:
				this.owner.startLoader();
				this.owner.disableViewRoot();
				ResourceDepotsLoader depotsController = (ResourceDepotsLoader) ResourceDepotsSearchFragment.getDepotsController(this.owner);
				ResourceDepotsService service = AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new ResourceDepotsCallback(depotsController, depotsController.navigationListener));
				service.recall(this.depotId);
			default:
		}
	}
}
