/*
 * Setting it on a view makes the view clickable while taps on the inactive-village screen have no
 * effect.
 */
package app.zalbetec;

import android.view.View;

public final class ViewClickListener2 implements View.OnClickListener {
    public final VillageInactiveView owner;

    public ViewClickListener2(VillageInactiveView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are consumed without any action.
    }
}
