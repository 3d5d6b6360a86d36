/*
 * Forwards the legend dialog's dismissal to onDialogDismissed of the chart fragment it was given
 * at construction.
 */
package app.throne.evolution;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class LegendDismissListener implements BaseDialog.DialogDismissListener {
	public final EvolutionChartFragment chartFragment;
	public LegendDismissListener(EvolutionChartFragment chartFragment) {
		this.chartFragment = chartFragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		chartFragment.onDialogDismissed();
	}
}
