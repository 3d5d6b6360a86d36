/*
 * Applies the legend dialog's check box states to the chart series by index and then redraws the
 * chart.
 */
package app.throne.evolution;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

import app.chart.data.LineDataSet;

/**
 * Listener for Legend dialog
 */
public final class LegendResultListener implements BaseDialog.DialogButtonListener {
	public final EvolutionChartFragment chartFragment;
	public LegendResultListener(EvolutionChartFragment chartFragment) {
		this.chartFragment = chartFragment;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle instanceState, int which) {
		// Get new visibility state of the chart series
		if (which == 113) {
			EvolutionChartFragment frag = chartFragment;

			// Only button code 113 gets here. Flag i sets data set i, so the array must not be
			// longer than the number of data sets.
			boolean[] visibilities = instanceState.getBooleanArray(LegendDialog.KEY_CHECKED_BOXES);
			for (int i = 0; i < visibilities.length; i++) {
				((LineDataSet)frag.chartData.b(i)).i = visibilities[i];
			}

			frag.chart.m();

			// Redraw the chart
			frag.chart.invalidate();
		}
	}
}
