/*
 * Opens the battles-of-the-day dialog when a battles grid cell is tapped. Its onInnerClick packs
 * the group's battles and the profile's user name into a Bundle and builds the dialog through
 * DialogFactory with no button listener. It then attaches a BattlesDialogListener, so the
 * fragment's onTabStarted runs once the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ac.SocialProfileController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class BattlesOfTheDayClickListener
        extends AbstractView<MyProfileTabEntity, SocialProfileController>.ViewClickListener {

    final MilitaryProfileFragment fragment;
    final MilitaryProfileFragment.BattlesOfTheDayGroup group;

    BattlesOfTheDayClickListener(MilitaryProfileFragment fragment,
                                 MilitaryProfileFragment.BattlesOfTheDayGroup group) {
        // ViewClickListener is an inner class of AbstractView, so this qualified superclass
        // constructor call passes the fragment as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public final void onInnerClick(View v) {
        Class dialogClass = BattlesOfTheDayDialog.class;
        Bundle battlesOfTheDayExtras = BattlesOfTheDayDialog.newInstance(group.battles,
                fragment.model.getUserName());
        ConfigurableDialog dialog = DialogFactory.createDialog(dialogClass, battlesOfTheDayExtras, (ConfigurableDialog.ButtonClickListener) null);
        dialog.addCloseListener(new BattlesDialogListener(fragment));
        dialog.show(fragment.getFragmentManager(), "battels_of_the_day_dialog");
    }
}
