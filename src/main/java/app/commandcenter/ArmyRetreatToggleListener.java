/*
 * Forwards each change of the army retreat checkbox to the command center service as a retreat
 * change. The service result goes to a CommandCenterReloadCallback, which is built on the
 * presenter callback of the owning fragment's controller.
 */
package app.commandcenter;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;

import commandcenter.callbacks.CommandCenterReloadCallback;
import commandcenter.callbacks.CommandCenterServiceHandler;

public final class ArmyRetreatToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final CommandCenterFragment fragment;
	
	public ArmyRetreatToggleListener(CommandCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checked sends 1 and unchecked sends 0. The fragment's controller must be a
		// CommandCenterServiceHandler, or the cast throws before any service call is made.
		AsyncServiceFactory.<CommandCenterAsyncService>createAsyncService(CommandCenterAsyncService.class, new CommandCenterReloadCallback(((CommandCenterServiceHandler) CommandCenterFragment.getController(fragment)).callback)).retreatChange(isChecked?1:0);
	}

}
