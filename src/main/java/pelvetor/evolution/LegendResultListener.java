/*
 * Applies the legend dialog's check box states to the chart fragment's series when the dialog
 * reports button code 113, then redraws; other codes change nothing.
 */
package pelvetor.evolution;

import android.os.Bundle;

import t0.m_2;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LegendResultListener implements MessageDialog.ButtonListener {
    public final EvolutionChartFragment fragment;

    public LegendResultListener(EvolutionChartFragment evolutionChartFragment) {
        this.fragment = evolutionChartFragment;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle extras, int button) {
        switch (button) {
            case 113:
                boolean[] checkedStates = extras.getBooleanArray("checkedCheckBoxes");
                // Flag i goes to series i, the same index order the fragment used to fill the
                // array, and the loop runs over the returned array's length.
                for (int i = 0; i < checkedStates.length; i++) {
                    m_2 item = (m_2) fragment.chartData.b(i);
                    item.h = checkedStates[i];
                }
                fragment.chart.l();
                fragment.chart.invalidate();
        }
    }
}
