/*
 * On the confirm button (id 111) of a dialog, shows the ResourceDepotsFragment loader and disables
 * its layout. It then sends an asynchronous recall for the depot id given at construction. The
 * response goes to a ResourceDepotsCallback built from the fragment's ResourceDepotsLoader and its
 * navigationListener, and other buttons are ignored.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import app.callbacks4.ResourceDepotsCallback;
import app.callbacks4.ResourceDepotsLoader;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class RalsaLioRecallListener implements BaseDialog.DialogButtonListener
{
	public final ResourceDepotsFragment fragment;
	/**
	 * Fixed per listener instance, so each recall dialog needs its own listener carrying that
	 * depot's id.
	 */
	public final int depotId;

	public RalsaLioRecallListener(ResourceDepotsFragment fragment, int depotId)
	{
		this.fragment = fragment;
		this.depotId = depotId;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle arguments, int buttonId)
	{
		if (buttonId == 111)
		{
			fragment.startLoader();
			fragment.disableLayout();
			ResourceDepotsLoader resourceDepotsController = (ResourceDepotsLoader) ResourceDepotsFragment.getControllerForRecall(fragment);
			ResourceDepotsCallback callback = new ResourceDepotsCallback(resourceDepotsController,resourceDepotsController.navigationListener);
			AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, callback).recall(depotId);
		}
	}
}
