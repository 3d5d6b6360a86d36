/*
 * Forwards every click, whichever view was tapped, to buyDiamonds on the controller of the
 * fragment given at construction; the controller is read at click time.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

public final class ControllerClickListener implements View.OnClickListener {
    public final AbstractView fragment;

    public ControllerClickListener(AbstractView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.controller.buyDiamonds();
    }
}
