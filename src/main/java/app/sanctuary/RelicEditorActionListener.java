/*
 * Editor-action handler for a relic row's donation field. When the field is left empty, it stores
 * 1 as that row's donation amount and redraws the row, so the rebind writes 1 back into the field.
 */
package app.sanctuary;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

public final class RelicEditorActionListener implements TextView.OnEditorActionListener {
    public final SanctuaryFragment.RelicAdapter adapter;
    public final SanctuaryFragment.RelicViewHolder holder;
    public final int position;

    public RelicEditorActionListener(SanctuaryFragment.RelicAdapter adapter,
                              SanctuaryFragment.RelicViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Editable editable = holder.donateEdit.getEditableText();
        if (editable == null || editable.length() == 0) {
            adapter.donateCounts.put(position, 1);
            adapter.notifyItemChanged(position);
        }
        // Returning false lets the field's default handling of the editor action still run.
        return false;
    }
}
