/*
 * Marks the tapped language as the only selected one in the holder's array, closes the language
 * dialog, then saves the choice with the flags given at construction.
 */
package app.zalbetec;

import android.view.View;
import android.widget.AdapterView;

public final class LanguageDialogItemClickListener implements AdapterView.OnItemClickListener {
    public final boolean animate;
    public final boolean showButton;

    public final LanguageDialogHolder holder;

    public LanguageDialogItemClickListener(LanguageDialogHolder holder, boolean animate, boolean showButton) {
        this.holder = holder;
        this.animate = animate;
        this.showButton = showButton;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every entry is cleared first so exactly one stays selected. position indexes the
        // holder's array directly, so the list rows must be in the same order as that array.
        for (int i = 0; i < holder.languages.length; i++) {
            holder.languages[i].setSelected(false);
        }

        holder.languages[position].setSelected(true);
        holder.hideLanguageDialog();
        holder.saveLanguage(animate, showButton);
    }
}
