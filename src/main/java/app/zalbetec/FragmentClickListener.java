/*
 * Forwards every click on a view this listener is attached to into the owning fragment's
 * onViewClicked, whichever view was clicked.
 */
package app.zalbetec;

import app.ui.fragment.BaseMvcFragment;
import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final BaseMvcFragment owner;

    public FragmentClickListener(BaseMvcFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onViewClicked();
    }
}
