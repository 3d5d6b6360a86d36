/*
 * Handles every click from the aggressors screen's footer buttons and aggressor name labels,
 * playing the click sound and then dispatching on the clicked view's id. Spy, attack and victims
 * act on the row at the fragment's selectedIndex, which RowSettingsClickListener sets before it
 * shows the footer. A name click uses the aggressor id stored in the label's tag instead. Each
 * request goes out through AsyncServiceFactory with a callback built from the fragment's
 * controller.
 */
package app.commandcenter.aggressors;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors.AggressorsController;
import app.depots.AttackResultCallback;
import commandcentercontrollers.PlayerResultCallback;
import commandcentercontrollers.SpyResultCallback;

public final class AggressorClickListener implements View.OnClickListener {
	public final AggressorsFragment fragment;

	public AggressorClickListener(AggressorsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		AggressorsFragment f = fragment;
		f.playSoundFx();

		if (view.getId() == R.id.aggressor_spy_btn) {
			// Spy missions take the numeric id, while the attack branch below passes the same id
			// as a string.
			int targetId = f.items.get(f.selectedIndex).id;
			AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
					new SpyResultCallback(((AggressorsController) AggressorsFragment.controllerForSpy(f)).callback)).loadSendSpies(targetId);
		} else if (view.getId() == R.id.aggressor_attack_btn) {
			String targetId = String.valueOf(f.items.get(f.selectedIndex).id);
			AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
					new AttackResultCallback(((AggressorsController) AggressorsFragment.controllerForAttack(f)).callback, targetId)).load();
		} else if (view.getId() == R.id.aggressor_victims_btn) {
			f.hideFooter();

			AggressorsEntity.AggressorsItem item = f.items.get(f.selectedIndex);
			Bundle bundle = new Bundle();
			// The whole item is passed so VictimsDialog can read its victims array, and the title
			// puts the aggressor's name into the localized format.
			bundle.putSerializable("victims", item);
			bundle.putString("title_txt", String.format(f.getStringRes(R.string.command_center_aggressors_victims_dialog_title), item.name));
			MessageDialog dialog = DialogFactory.createDialog(VictimsDialog.class,  bundle, null);
			dialog.show(fragment.getFragmentManager(), "dialog");
			// Resets the highlighted settings icon, as cancel does, because the footer has been
			// hidden.
			if (f.selectedSettings != null) {
				f.selectedSettings.setBackgroundResource(R.drawable.img_settings);
			}
		} else if (view.getId() == R.id.aggressor_cancel_btn) {
			f.hideFooter();
			if (f.selectedSettings != null) {
				f.selectedSettings.setBackgroundResource(R.drawable.img_settings);
			}
		} else if (view.getId() == R.id.aggressor_name) {
			// The adapter stores the aggressor id as an Integer tag on the name label, and it is
			// unboxed here for the ranking lookup.
			Integer tag = (Integer) view.getTag();
			AggressorsController rankingController = (AggressorsController) AggressorsFragment.controllerForRanking(f);
			int playerId = tag;
			AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
					new PlayerResultCallback(rankingController,
							rankingController.callback,
							playerId)).openPlayer(playerId);
		}
	}
}
