/*
 * Opens the medal dialog for one grid cell. Each instance holds the drawable id and description
 * that MedalAdapter chose for its medal. On click, these are packed with the profile's user name
 * into a Bundle and the dialog is built without a button listener. MedalDialogListener is attached
 * so that onTabStarted runs when the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ac.SocialProfileController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class MedalClickListener
        extends AbstractView<MyProfileTabEntity, SocialProfileController>.ViewClickListener {

    final MilitaryProfileFragment fragment;
    final int imageRes;
    final String description;

    MedalClickListener(MilitaryProfileFragment fragment,
                       int imageRes,
                       String description) {
        // The fragment is passed as the enclosing instance that the inner ViewClickListener class
        // requires.
        fragment.super();
        this.fragment = fragment;
        this.imageRes = imageRes;
        this.description = description;
    }

    @Override
    public final void onInnerClick(View v) {
        Class dialogClass = MedalDialog.class;
        Bundle medalDialogExtras = MedalDialog.newInstance(imageRes, description, fragment.model.getUserName());
        ConfigurableDialog dialog = DialogFactory.createDialog(dialogClass,
                medalDialogExtras, (ConfigurableDialog.ButtonClickListener) null);
        dialog.addCloseListener(new MedalDialogListener(fragment));
        dialog.show(fragment.getFragmentManager(), "medal_dialog");
    }
}
