/*
 * Handles the two-button person dialog for an EmperorFragment: the dialog is always dismissed
 * first, button 0 loads the person's profile, button 1 opens marriage with the stored fromPalace
 * flag, and any other button does nothing more.
 */
package meldenor.ui;

import android.os.Bundle;


import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

public final class PersonActionListener implements MessageDialog.ButtonListener {
    public final EmperorFragment treeController;
    public final Person person;
    /**
     * Passed unchanged to EmperorFragment.openMarry.
     */
    public final boolean fromPalace;

    public PersonActionListener(EmperorFragment treeController, Person person, boolean fromPalace) {
        this.treeController = treeController;
        this.person = person;
        this.fromPalace = fromPalace;
    }

    @Override
    // org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        messageDialog.dismissAllowingStateLoss();
        EmperorFragment emperorFragment = this.treeController;
        Person person = this.person;
        // Same button mapping as the listener built in DescendantsFragment.showPersonDialog.
        if (buttonId != 0) {
            if (buttonId == 1) {
                EmperorFragment.openMarry(emperorFragment, person, this.fromPalace);
                return;
            }
            return;
        }
        EmperorFragment.controllerOf(emperorFragment).loadPersonProfile(person.getId(), false, person.isMarried(), person.isAlive());
    }
}
