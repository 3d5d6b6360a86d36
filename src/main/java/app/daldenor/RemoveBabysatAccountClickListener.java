/*
 * Removes one babysat account when the remove button in its row is clicked. It plays the click
 * sound, then asks SolbeliaAsyncService to remove the account by id, and the result goes to a
 * RemoveBabysatAccountCallback around the settings controller's callback.
 */
package app.daldenor;

import android.view.View;

import app.daldenor.SolbeliaSettingsFragment.SolbeliaAdapter;
import babysitter.RemoveBabysatAccountCallback;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaAsyncService;

public final class RemoveBabysatAccountClickListener implements View.OnClickListener {
	public final SolbeliaAdapter adapter;
	public final SolbeliaEntity.BabysatAccountsItem account;

	public RemoveBabysatAccountClickListener(SolbeliaAdapter adapter,
			SolbeliaEntity.BabysatAccountsItem account) {
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public final void onClick(View v) {
		adapter.fragment.playSoundFx();
		// No confirmation is asked, so the request goes out on the first click.
		int babysatId = account.getId();
		((SolbeliaAsyncService) AsyncServiceFactory.createAsyncService(
				SolbeliaAsyncService.class, new RemoveBabysatAccountCallback(
						adapter.controller.callback)))
				.removeBabysatAcc(babysatId);
	}
}
