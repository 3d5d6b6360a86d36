/*
 * Calls enableViewRoot on the chart fragment once the legend dialog is dismissed, which restores
 * the view root for the fragment it was constructed with.
 */
package pelvetor.evolution;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LegendDismissListener implements MessageDialog.DismissListener {
    public final EvolutionChartFragment fragment;

    public LegendDismissListener(EvolutionChartFragment evolutionChartFragment) {
        this.fragment = evolutionChartFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.enableViewRoot();
    }
}
