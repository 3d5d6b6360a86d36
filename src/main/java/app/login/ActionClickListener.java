/*
 * Forwards any click on its view to the owning village view's onFirstShow, whichever view was
 * clicked.
 */
package app.login;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final BaseVillageView owner;

    public ActionClickListener(BaseVillageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onFirstShow();
    }
}
