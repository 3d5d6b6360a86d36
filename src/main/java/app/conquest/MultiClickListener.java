/*
 * One click handler serving two screens, picked by a kind fixed at construction: kind 0 shows an
 * alliance toast over an image on a ranking fragment, and kind 1 opens a titled dialog showing a
 * string on a general tab.
 */
package app.conquest;

import android.view.View;
import android.widget.ImageView;

import dorlanix.LorleZoGeneralTab;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Any kind other than 0 or 1 makes clicks do nothing.
     */
    public final int kind;
    public final AbstractView screen;
    public final Object data;
    public MultiClickListener(AbstractView screen,  Object data, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Each cast relies on the caller pairing kind with matching screen and data types;
                // a mismatch throws ClassCastException on click.
                DorviDexRankingFragment scr = (DorviDexRankingFragment) screen;
                scr.showToastPopup((ImageView) data, scr.getString(R.string.alliance));
                break;
            case 1:
                LorleZoGeneralTab tab = (LorleZoGeneralTab) screen;
                String current = (String) data;
                String title = tab.getString(R.string.dialog_title_default);
                DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, current, null)
                        .show(tab.getSafeFragmentManager(), "info");
        }

    }
}
