/*
 * Calls onTabStarted on the ranking fragment when the player dialog it opened is dismissed, which
 * is the same call onResult makes for each result.
 */
package app.nomads;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class RankingDialogDismissListener implements BaseDialog.DialogDismissListener {
    public final NomadsRankingFragment2 fragment;

    public RankingDialogDismissListener(NomadsRankingFragment2 nomadsRankingFragment2) {
        this.fragment = nomadsRankingFragment2;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        this.fragment.onTabStarted();
    }
}
