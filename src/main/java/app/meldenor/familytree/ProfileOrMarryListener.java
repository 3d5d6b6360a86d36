/*
 * Button listener for the profile-or-marry dialog shown from FamilyTreeView. It dismisses the
 * dialog, then button 0 loads the person's profile through the tree view's controller and button 1
 * starts marriage with the stored fromBloodlines flag; other ids do nothing. It matches the
 * anonymous listener in DescendantsFragment.onPersonClicked.
 */
package app.meldenor.familytree;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

import app.familytree.FamilyTreeViewController;

public final class ProfileOrMarryListener implements BaseDialog.DialogButtonListener {
    public final FamilyTreeView fragment;
    public final Person person;
    public final boolean fromBloodlines;

    public ProfileOrMarryListener(FamilyTreeView fragment, Person person, boolean fromBloodlines) {
        this.fragment = fragment;
        this.person = person;
        this.fromBloodlines = fromBloodlines;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int buttonId) {
        // dismissAllowingStateLoss lets the dismissal go ahead even if the host's state has
        // already been saved.
        dialog.dismissAllowingStateLoss();
        switch (buttonId) {
            case 0:
                ((FamilyTreeViewController) FamilyTreeView.getController(fragment))
                        .loadPersonProfile(person.getId(), false, person.isLiving(), person.isMarriageable());
                break;
            case 1:
                FamilyTreeView.startMarry(fragment, person, fromBloodlines);
                break;
            default:
                break;
        }
    }
}
