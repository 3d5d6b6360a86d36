/*
 * On any click, asks the view's controller to start a diamond purchase.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
    final AbstractView view;

    RetryClickListener(AbstractView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.controller.buyDiamonds();
    }
}
