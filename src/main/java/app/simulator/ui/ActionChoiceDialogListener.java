/*
 * Handles a button press in a per-side action-choice dialog by reading the chosen action code from
 * the result bundle and acting on the owning SimulatorFragment2. The boolean flag picks the side:
 * true works on getSkillList and populateAttackers, false on getAlternateSkillList and
 * populateDefenders. Both list getters are keyed by the owner's isUserAttacker and sidesSwapped
 * state. Codes 5 and 6 change that shared list in place and then repopulate so the screen matches
 * it. Code 7 passes general selection on to the owner's controller.
 */
package app.simulator.ui;

import app.util.BundleFactory;
import app.callbacks.general.SimulatorServiceLauncher;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;

public final class ActionChoiceDialogListener implements MessageDialog.ButtonListener {

    public final boolean isAttacker;
    public final SimulatorFragment2 owner;

    public ActionChoiceDialogListener(SimulatorFragment2 owner, boolean isAttacker) {
        this.owner = owner;
        this.isAttacker = isAttacker;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int id) {
        // Only button id 111 acts; any other id leaves the fragment untouched, and an unknown
        // action code reaches the empty default.
        if (id == 111) {
            int whichOne = bundle.getInt("choosen_action");
            switch (whichOne) {
                case 4:
                    // Code 4 leaves the refresh for this side to the fragment's static helper.
                    SimulatorFragment2.refreshSkillList(owner, isAttacker);
                    break;
                case 5:
                    List<SkillsModel> skillList = isAttacker ?
                            owner.getSkillList(owner.isUserAttacker, owner.sidesSwapped) :
                            owner.getAlternateSkillList(owner.isUserAttacker, owner.sidesSwapped);
                    // Clearing the owner's list itself means every entry is gone from the
                    // fragment's state, not just from the view, before it is repopulated.
                    skillList.clear();
                    if (isAttacker) {
                        owner.populateAttackers();
                    } else {
                        owner.populateDefenders();
                    }
                    break;
                case 6:
                    List<SkillsModel> list = isAttacker ?
                            owner.getSkillList(owner.isUserAttacker, owner.sidesSwapped) :
                            owner.getAlternateSkillList(owner.isUserAttacker, owner.sidesSwapped);
                    // Code 6 keeps the entries but blanks them: three entries stay three, each
                    // with a null skill and a null level.
                    for (SkillsModel sm : list) {
                        sm.setSkill(null);
                        sm.setSkillLevel(null);
                    }
                    if (isAttacker) {
                        owner.populateAttackers();
                    } else {
                        owner.populateDefenders();
                    }
                    break;
                case 7:
                    Bundle bundle2 = BundleFactory.createBundle("choosen_general_for_left_side", isAttacker);
                    SimulatorServiceLauncher launcher =
                            (SimulatorServiceLauncher) owner.controller;
                    int sideIndex = owner.getSideIndex(isAttacker);
                    // The side flag travels in the bundle under "choosen_general_for_left_side",
                    // and the owner's index for the same side goes to putGeneral.
                    launcher.createSimulatorService(bundle2).putGeneral(sideIndex);
                    break;
                default:
                    break;
            }
        }
    }
}
