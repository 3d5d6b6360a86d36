/*
 * Each change of the check state starts a retreatChange request through CommandCenterAsyncService.
 * The result is handled by CommandCenterStatusCallback, using the owner's controller's
 * navigationListener.
 */
package app.commandcenter.ui;

import android.widget.CompoundButton;

import app.commandcenter.CommandCenterStatusCallback;
import app.commandcenter.DefaultCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;

public final class RetreatToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final CommandCenterFragment owner;

	public RetreatToggleListener(CommandCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean checked) {
		AsyncServiceFactory
				.createAsyncService(CommandCenterAsyncService.class,
						new CommandCenterStatusCallback(
								((DefaultCallback) CommandCenterFragment.getController(owner)).navigationListener
						))
				.retreatChange(checked ? 1 : 0);
	}
}
