/*
 * Applies the avatar dialog's result to CreateAlveVioFragment. A result holding "result_avatar"
 * sets the avatar component and portrait, and clears both names when "result_gender" differs from
 * the fragment's gender. Any other result clears the avatar, both names and the gender (back to
 * 0). Names are cleared because the name dialog picks from the male or female list according to
 * gender, so an old name may not belong to the new list.
 */
package app.dialog2;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public final class AvatarResultListener implements MessageDialog.ButtonListener {

	public final CreateAlveVioFragment fragment;

	public AvatarResultListener(CreateAlveVioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
		if (result.containsKey("result_avatar")) {
			AlveVioEntity.PersonalityComponent c = (AlveVioEntity.PersonalityComponent) result.getSerializable("result_avatar");
			fragment.avatarComponent = c;
			// The portrait file path is "great_people/xhdpi/" followed by the component's name.
			String fileName = LocaleManager.formatLocalized("%s%s", "great_people/xhdpi/", c.name);
			BitmapDrawable drawable = BitmapLoader.loadDrawable(fragment.getActivity(), fileName);
			fragment.portraitView.setImageDrawable(drawable);

			// Bundle.getInt returns 0 when the key is missing, and 0 is the gender the fragment
			// treats as male.
			int gender = result.getInt("result_gender");
			if (gender != fragment.gender) {
				fragment.gender = gender;
				fragment.firstNameComponent = null;
				fragment.lastNameComponent = null;
				fragment.firstNameInput.setText("");
				fragment.lastNameInput.setText("");
			}
		} else {
			fragment.portraitView.setImageResource(R.drawable.img_empty_portrait);
			fragment.avatarComponent = null;
			fragment.firstNameComponent = null;
			fragment.lastNameComponent = null;
			fragment.firstNameInput.setText("");
			fragment.lastNameInput.setText("");
			fragment.gender = 0;
		}
	}
}
