/*
 * Opens a two-button rights dialog for the babysitter in one settings row. The chosen button is
 * handled by ChangeRightsDialogListener, which sends the change for the id captured here.
 */
package app.daldenor;

import android.os.Bundle;
import android.view.View;

import app.daldenor.SolbeliaSettingsFragment.SolbeliaAdapter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

public final class EditBabysitterRightsClickListener implements View.OnClickListener {
	public final SolbeliaAdapter adapter;
	public final SolbeliaEntity.SolbeliaItem item;

	public EditBabysitterRightsClickListener(SolbeliaAdapter adapter, SolbeliaEntity.SolbeliaItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		SolbeliaSettingsFragment load = adapter.fragment;
		load.playSoundFx();
		final Bundle rightsBundle = new Bundle();
		// The id is read once, here, and handed to the button listener, which later sends it with
		// the chosen rights.
		int babysitterId = item.getId();
		String chooseRightsString = load.getStringRes(R.string.solbelia_choose_rights);
		rightsBundle.putString("title_txt", chooseRightsString);
		// The negative button carries the restricted label and the positive one the full label,
		// matching the two rights codes ChangeRightsDialogListener can send.
		rightsBundle.putInt("negative_btn_txt_id",
				R.string.restricted);
		rightsBundle.putBoolean("negative_bnt", true);
		rightsBundle.putInt("positive_bnt_txt_id",
				R.string.full);
		rightsBundle.putBoolean("positive_bnt", true);
		MessageDialog chooseRightsDialog = DialogFactory.createDialog(MessageDialog.class, rightsBundle,
				new ChangeRightsDialogListener(adapter, babysitterId));
		chooseRightsDialog.show(load.getFragmentManager(),"PersonalBookmarksView");
	}
}
