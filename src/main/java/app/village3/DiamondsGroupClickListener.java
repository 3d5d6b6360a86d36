/*
 * Forwards taps on the temporary diamonds group to the bar's onDiamondsClicked, which does nothing
 * unless a subclass overrides it.
 */
package app.village3;

import android.view.View;

public final class DiamondsGroupClickListener implements View.OnClickListener {
    public final BaseVillageBarView owner;

    public DiamondsGroupClickListener(BaseVillageBarView bar) {
        owner = bar;
    }

    @Override
    public final void onClick(View v) {
        owner.onDiamondsClicked();
    }
}
