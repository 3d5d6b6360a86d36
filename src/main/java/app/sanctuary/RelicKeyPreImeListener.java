/*
 * Carries the adapter, view holder and row position of a relic row. Row binding registers it as
 * the pre-IME key listener of that row's donation field.
 */
package app.sanctuary;

import org.pelrirel.android.v6.custom.view.IOEditText;

public final class RelicKeyPreImeListener implements IOEditText.KeyPreImeListener {
    public final SanctuaryFragment.RelicAdapter adapter;
    public final SanctuaryFragment.RelicViewHolder holder;
    public final int position;

    public RelicKeyPreImeListener(SanctuaryFragment.RelicAdapter adapter,
                           SanctuaryFragment.RelicViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

}
