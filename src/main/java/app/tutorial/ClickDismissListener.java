/*
 * Click handler that first hides every arrow dialog of the owning step through dismissArrows and
 * then passes the same click on to the NpcDialog.
 */
package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;

public final class ClickDismissListener implements View.OnClickListener {
    public final NpcDialog clickListener;
    public final KingdomsLanguageSelector owner;

    public ClickDismissListener(KingdomsLanguageSelector owner, NpcDialog clickListener) {
        this.owner = owner;
        this.clickListener = clickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.dismissArrows();
        this.clickListener.onClick(v);
    }
}
