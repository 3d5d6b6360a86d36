/*
 * Removes one of my babysitters when the remove button in its settings row is clicked. It plays
 * the click sound and calls SolbeliaAsyncService with the row item's id, and the result goes to a
 * RemoveBabysitterCallback around the controller's callback.
 */
package app.daldenor;

import android.view.View;

import app.daldenor.SolbeliaSettingsFragment.SolbeliaAdapter;
import babysitter.RemoveBabysitterCallback;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaAsyncService;

public final class RemoveMyBabysitterClickListener implements View.OnClickListener {
	public final SolbeliaAdapter adapter;
	public final SolbeliaEntity.SolbeliaItem item;

	public RemoveMyBabysitterClickListener(SolbeliaAdapter adapter, SolbeliaEntity.SolbeliaItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Removal is requested at once with the row item's id, with no confirmation step.
		adapter.fragment.playSoundFx();
		((SolbeliaAsyncService) AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new RemoveBabysitterCallback(
						adapter.controller.callback))).removeMyBabysitter(item.getId());
	}
}
