/*
 * Turns taps on the aggressors footer buttons and on aggressor name links into controller calls or
 * a dialog. It reads the list and selectedIndex held by AggressorsView. Spy and attack act on the
 * selected aggressor's id, and victims opens a dialog built from the whole item. Cancel only hides
 * the footer and restores the settings icon. A name link carries its own player id in its tag, so
 * it does not depend on the selection.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.CommandCenterController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;

final class AggressorsClickListener implements View.OnClickListener {
	final AggressorsView aggressorsView;
	
	AggressorsClickListener(AggressorsView aggressorsView) {
		this.aggressorsView = aggressorsView;
	}

	@Override
	public final void onClick(View v) {
		// The sound plays for every click, including view ids the switch does not handle.
		aggressorsView.playSoundFx();
		String dialogTag = "dialog";
		String userIdStr;
		switch (v.getId()) {
		case R.id.aggressor_spy_btn:
			// selectedIndex must be a valid position in aggressors here, or get throws.
			int userId = aggressorsView.aggressors.get(aggressorsView.selectedIndex).id;
			aggressorsView.controller.showSendSpies(userId);
			break;
		case R.id.aggressor_attack_btn:
			userId = aggressorsView.aggressors.get(aggressorsView.selectedIndex).id;
			// showAttackOnPlayer takes the id as a string, while showSendSpies takes the int.
			userIdStr = String.valueOf(userId);
			aggressorsView.controller.showAttackOnPlayer(userIdStr);
			break;
		case R.id.aggressor_victims_btn:
			aggressorsView.hideFooter();
			AggressorsItem item = aggressorsView.aggressors.get(aggressorsView.selectedIndex);
			// The title resource is a format string whose placeholder receives the aggressor's
			// name.
			String text = String.format(aggressorsView.getStringRes(R.string.command_center_aggressors_victims_dialog_title), item.name);
			Bundle args = new Bundle();
			args.putSerializable("victims", item);
			args.putString("title_txt", text);
			DialogFactory.createDialog(AggressorVictimsDialog.class, args, null).show(aggressorsView.getFragmentManager(), dialogTag);
			// The icon is restored after the dialog is shown, the same as for cancel.
			aggressorsView.resetSelectedSettings();
			break;
		case R.id.aggressor_cancel_btn:
			aggressorsView.hideFooter();
			aggressorsView.resetSelectedSettings();
			break;
		case R.id.aggressor_name:
			// getView stored aggressor.id as an autoboxed Integer, so this cast matches.
			Integer personId = (Integer) v.getTag();
			aggressorsView.controller.openPlayer(personId);
		    break;
		}
	}
}
