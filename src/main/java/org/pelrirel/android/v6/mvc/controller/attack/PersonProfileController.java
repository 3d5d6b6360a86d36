/*
 * Marks each person profile opened through it with the from_attack_step_2 flag before the
 * inherited profile display runs.
 */
package org.pelrirel.android.v6.mvc.controller.attack;

import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;

public final class PersonProfileController extends AbstractPersonProfileController {

    @Override
    public final void showPersonProfile(int personId, boolean isPendingOnCourt, boolean isBaby, boolean isAlive) {
        profileParams.putBoolean("from_attack_step_2", true);
        super.showPersonProfile(personId, isPendingOnCourt, isBaby, isAlive);
    }
}
