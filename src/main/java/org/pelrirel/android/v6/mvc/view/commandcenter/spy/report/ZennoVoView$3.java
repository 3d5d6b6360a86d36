/*
 * Plays the sound and opens the profile of the player whose id is stored as an Integer tag on the
 * clicked view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.spy.report.ZennoVoController;

final class ZennoVoView$3 implements View.OnClickListener {
    final ZennoVoView outerView;

    ZennoVoView$3(ZennoVoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public final void onClick(View v) {
        outerView.playSoundFx();
        ((ZennoVoController) outerView.controller).openPlayerProfile(((Integer) v.getTag()).intValue());
    }
}
