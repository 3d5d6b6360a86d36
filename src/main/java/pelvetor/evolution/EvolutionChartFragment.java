/*
 * Shows one of four chart entities, supplied by subclasses, as a line chart with one series per
 * name, limited to the row window startIndex..endIndex. onChildLayoutReady binds the views and
 * sets up the chart, and it must run first because every other method uses those fields.
 * onRefreshUi selects chart one and widens the window to all rows, then calls resetChart, which
 * clears the old sets and calls populateChart to rebuild labels and series. The range bar narrows
 * the window through onDateRangeChanged, the four buttons switch the entity through onClick, and
 * the legend button opens a dialog fed with names, colours and per-series flags. Which entity is
 * shown is held only in the buttons' selected state, which selectedChartEntity reads.
 */
package pelvetor.evolution;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoThumbSlider.RangeBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;

import app.mvc.model.BasePresenter;
import app.mvc.view.TabChildFragment;

import t0.k_2;
import t0.l_2;
import t0.m_2;

/**
 * Subclasses provide the four entities; the fragment registers itself as the click listener for
 * the buttons and as the listener for the range bar.
 */
public abstract class EvolutionChartFragment extends TabChildFragment<PelveTorEvolutionEntity, BasePresenter> implements View.OnClickListener, RangeBar.RangeBarChangeListener {
    /**
     * Inclusive last row of the window; populateChart and onDateRangeChanged index rows and labels
     * from startIndex up to this value.
     */
    public int endIndex;
    /**
     * Parallel to lineColors: the series for name i uses lineColors[i] for its line and
     * fillColors[i] for its fill.
     */
    public int[] fillColors;
    public l_2 chartData;
    public LineChart chart;
    public int[] lineColors;
    public TextView dateView;
    public TextView chartNameView;
    public ImageView chartThreeButton;
    public ImageView chartTwoButton;
    public ImageView chartFourButton;
    public ImageView chartOneButton;
    public int startIndex;
    public RangeBar dateSeekBar;

    public abstract PelveTorEvolutionChartEntity primaryChartEntity();

    public abstract PelveTorEvolutionChartEntity quaternaryChartEntity();

    public abstract PelveTorEvolutionChartEntity secondaryChartEntity();

    public abstract PelveTorEvolutionChartEntity tertiaryChartEntity();

    /**
     * Only binds views and configures the chart; no series are built until onRefreshUi or onClick
     * calls resetChart.
     */
    @Override
    public void onChildLayoutReady(View view) {
        chartOneButton = (ImageView) view.findViewById(R.id.chart_one);
        chartOneButton.setOnClickListener(this);
        chartTwoButton = (ImageView) view.findViewById(R.id.chart_two);
        chartTwoButton.setOnClickListener(this);
        chartThreeButton = (ImageView) view.findViewById(R.id.chart_three);
        chartThreeButton.setOnClickListener(this);
        chartFourButton = (ImageView) view.findViewById(R.id.chart_four);
        chartFourButton.setOnClickListener(this);
        chartNameView = (TextView) view.findViewById(R.id.chart_name);

        IOButton legend_button = (IOButton) view.findViewById(R.id.legend_button);
        legend_button.setOnClickListener(this);
        dateView = (TextView) view.findViewById(R.id.date);

        //data
        chartData = new l_2();
        ArrayList<k_2> dataSet = chartData.m;
        Iterator it = dataSet.iterator();
        while (it.hasNext()) {
            ((k_2) it.next()).i = false;
        }

        //chart
        chart = (LineChart) view.findViewById(R.id.chart);
        chart.setLogEnabled(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.g = false;
        // The X axis copies the date view's text colour so the axis labels match the surrounding
        // text.
        xAxis.e = dateView.getCurrentTextColor();
        xAxis.j = true;

        xAxis.s = XAxis.XAxisPosition.BOTTOM;
        xAxis.c = getResources().getDimension(R.dimen.dp5);
        xAxis.h = false;
        xAxis.q = true;

        chart.getLegend().a = false;

        chart.setDescription("");
        chart.setData(chartData);
        chart.setDrawGridBackground(false);

        chart.getAxisLeft().e = dateView.getCurrentTextColor();

        chart.getAxisRight().a = false;

        chart.setBorderColor(getResources().getColor(R.color.TextColorBlack));
        chart.setDrawBorders(true);

        chart.getAxisLeft().f_3 = getResources().getColor(R.color.TextColorBlack);

        // With touch off, the range bar is the only way to change which rows are shown.
        chart.setTouchEnabled(false);

        // populateChart reads lineColors[i] for name i, so it handles up to nine names.
        this.lineColors = new int[]{
                Color.rgb(255, 218, 107),
                Color.rgb(104, 220, 123),
                Color.rgb(209, 215, 210),
                Color.rgb(109, 207, 246),
                Color.rgb(0, 114, 188),
                Color.rgb(240, 146, 45),
                Color.rgb(242, 108, 79),
                Color.rgb(126, 78, 185),
                Color.rgb(158, 11, 15)};

        // Same RGB as lineColors at the same index, with alpha 51 of 255, about 20% opacity.
        this.fillColors = new int[]{
                Color.argb(51, 255, 218, 107),
                Color.argb(51, 104, 220, 123),
                Color.argb(51, 209, 215, 210),
                Color.argb(51, 109, 207, 246),
                Color.argb(51, 0, 114, 188),
                Color.argb(51, 240, 146, 45),
                Color.argb(51, 242, 108, 79),
                Color.argb(51, 126, 78, 185),
                Color.argb(51, 158, 11, 15)};

        dateSeekBar = (RangeBar) view.findViewById(R.id.date_seek_bar);
        dateSeekBar.setOnRangeBarChangeListener(this);
        dateSeekBar.setConnectingLineColor(-10873836);
    }

    /**
     * Always returns to chart one and the full range, e.g. an entity with 12 rows gives startIndex
     * 0 and endIndex 11.
     */
    @Override
    public final void onRefreshUi() {
        // Chart one is selected and the others cleared, so selectedChartEntity gives the primary
        // entity.
        chartOneButton.setSelected(true);
        chartTwoButton.setSelected(false);
        chartThreeButton.setSelected(false);
        chartFourButton.setSelected(false);
        startIndex = 0;
        PelveTorEvolutionChartEntity data = selectedChartEntity();
        endIndex = data.f0().size() - 1;
        String[] chartData = data.Z();
        // The whole array from Z() becomes the X axis labels, whatever window is later chosen.
        chart.getXAxis().k = Arrays.asList(chartData);
        resetChart(data);
        chartNameView.setText(data.V());
        // The date text shows the first and last entries of that array.
        dateView.setText(String.format(getStringRes(R.string.evolution_dates_format), chartData[0], chartData[chartData.length - 1]));
    }

    /**
     * Clears the chart's current sets and redraws, then rebuilds. startIndex and endIndex are not
     * reset here, so a chart switched in onClick keeps the current window.
     */
    public final void resetChart(PelveTorEvolutionChartEntity entity) {
        t0.i_2 chartData = chart.b;
        chartData.m.clear();
        chartData.g();
        chart.invalidate();
        int count = entity.f0().size();
        // With fewer than two rows the range bar keeps its previous tick count.
        if (count >= 2) {
            dateSeekBar.setTickCount(count);
        }
        populateChart(entity);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Buttons are checked in order one, two, three; if none of these is selected, for example when
     * chart four is selected, the secondary entity is returned.
     */
    public final PelveTorEvolutionChartEntity selectedChartEntity() {
        if (chartOneButton.isSelected()) {
            return primaryChartEntity();
        }
        if (chartTwoButton.isSelected()) {
            return tertiaryChartEntity();
        }
        if (chartThreeButton.isSelected()) {
            return quaternaryChartEntity();
        }
        return secondaryChartEntity();
    }

    @Override
    public final int getViewId() {
        return R.layout.evolution_tab_layout;
    }

    /**
     * Labels come from the selected entity's Z() array, while series values come from the entity
     * argument; callers pass selectedChartEntity(), so both refer to the same entity.
     */
    public final void populateChart(PelveTorEvolutionChartEntity entity) {
        this.chartData.l.clear();
        this.chartData.m.clear();
        this.chartData.g();
        // Both ends are inclusive, e.g. startIndex 3 and endIndex 7 add five labels.
        for (int date = startIndex; date <= endIndex; date++) {
            String str = selectedChartEntity().Z()[date];
            this.chartData.k = (this.chartData.k + (float) str.length()) / 2.0f;
            this.chartData.l.add(str);
        }
        String[] names = entity.a0();
        // One series per name from a0(); each point is the value stored under that name in the
        // row's map. A row without the name makes get return null, and floatValue then throws.
        for (int i = 0; i < names.length; i++) {
            List<Entry> values = new ArrayList<>();
            List<HashMap<String, Integer>> data = entity.f0();
            for (int date2 = startIndex; date2 <= endIndex; date2++) {
                float val = data.get(date2).get(names[i]).floatValue();
                // X positions are shifted to start at zero, e.g. with startIndex 3, row 5 is
                // plotted at x 2.
                int dateIndex = date2 - startIndex;
                Entry entry = new Entry();
                entry.c = null;
                entry.a = val;
                entry.b = dateIndex;
                values.add(entry);
            }
            m_2 series = new m_2(0);
            int i2 = 0;
            series.a = null;
            series.c = 0.0f;
            series.d = 0.0f;
            series.e = 0.0f;
            series.f = 0;
            series.g = 0;
            series.h = true;
            series.i = true;
            series.b = values;
            series.a = new ArrayList();
            series.a.add(Color.rgb(140, 234, 255));
            series.a(series.f, series.g);
            series.e = 0.0f;
            // Adds Math.abs(entry.b()) over the non-null entries into the series' e field, which
            // is then added to the data object's total g.
            while (i2 < values.size()) {
                Entry entry2 = values.get(i2);
                if (entry2 != null) {
                    series.e += Math.abs(entry2.b());
                }
                i2++;
            }
            series.k = Color.rgb(255, 187, 115);
            series.l = true;
            series.m = true;
            series.n = 0.5f;
            series.n = z0.f.c(0.5f);
            series.o = Color.rgb(140, 234, 255);
            series.p = 85;
            series.q = 2.5f;
            series.r = false;
            series.s = null;
            series.t = -1;
            series.u = 8.0f;
            series.v = new u0.a_2();
            series.w = true;
            series.x = true;
            series.s = new ArrayList();
            series.s.add(Color.rgb(140, 234, 255));
            // The defaults set above are then replaced: the line colour, the fill colour and the
            // flags w, r and i are set for this series.
            int lineColor = lineColors[i];
            series.a = new ArrayList();
            series.a.add(lineColor);
            series.o = fillColors[i];
            series.w = false;
            series.r = true;
            series.i = false;
            t0.i_2 allData = chartData;
            ArrayList<k_2> sets = allData.m;
            // The data object keeps running totals: h counts the entries and g adds e. For the
            // first set, a and c take series.c and b and d take series.d; later sets keep the
            // larger c and the smaller d.
            allData.h = series.b.size() + allData.h;
            allData.g += series.e;
            if (sets.size() <= 0) {
                float f = series.c;
                allData.a = f;
                float f2 = series.d;
                allData.b = f2;
                allData.c = f;
                allData.d = f2;
            } else {
                if (allData.a < series.c) {
                    allData.a = series.c;
                }
                if (allData.b > series.d) {
                    allData.b = series.d;
                }
                if (allData.c < series.c) {
                    allData.c = series.c;
                }
                if (allData.d > series.d) {
                    allData.d = series.d;
                }
            }
            sets.add(series);
            ArrayList<k_2> allSets = allData.m;
            Iterator it2 = allSets.iterator();
            k_2 d = it2.hasNext() ? (k_2) it2.next() : null;
            if (d == null) {
                chartData.c = chartData.e;
                chartData.d = chartData.f;
            } else {
                chartData.e = chartData.c;
                chartData.f = chartData.d;
            }
        }
        // Called once after every series is added, so the chart is refreshed and redrawn a single
        // time per rebuild.
        this.chart.l();
        this.chart.invalidate();
    }

    /**
     * Ignored before any labels have been built or when both thumbs are on the same tick. Both
     * ends are clamped to the last index of Z(), e.g. with 10 labels, to = 14 gives endIndex 9.
     */
    public final void onDateRangeChanged(int from, int to) {
        if (this.chartData.l.size() != 0) {
            if (Math.abs(from - to) > 0) {
                int minIndex = selectedChartEntity().Z().length - 1;
                startIndex = Math.min(from, minIndex);
                endIndex = Math.min(to, minIndex);
                String[] strArr = selectedChartEntity().Z();
                dateView.setText(String.format(getStringRes(R.string.evolution_dates_format), strArr[startIndex], strArr[endIndex]));
                populateChart(selectedChartEntity());
                // When the range spans fewer than 20 steps, the X axis h flag is turned on; for
                // wider ranges it is turned off.
                if (to - from < 20) {
                    chart.getXAxis().h = true;
                } else {
                    chart.getXAxis().h = false;
                }
            }
        }
    }

    /**
     * Any view other than the legend button clears all four selections, selects the clicked view
     * and rebuilds the chart for the new entity; the legend button leaves the selection as it is
     * and opens the dialog.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() != R.id.legend_button) {
            chartOneButton.setSelected(false);
            chartTwoButton.setSelected(false);
            chartThreeButton.setSelected(false);
            chartFourButton.setSelected(false);
        }
        if (v.getId() == R.id.chart_one) {
            v.setSelected(true);
        } else if (v.getId() == R.id.chart_two) {
            v.setSelected(true);
        } else if (v.getId() == R.id.chart_three) {
            v.setSelected(true);
        } else if (v.getId() == R.id.chart_four) {
            v.setSelected(true);
        } else if (v.getId() == R.id.legend_button) {

            // These bundle keys must match what LegendDialogFragment reads: strings, colors and
            // checkedCheckBoxes.
            Bundle extras = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("neutral_btn_txt_id", R.string.ok, "neutral_btn", true);
            extras.putInt("title_txt_id", R.string.evolution_legend_dialog_title);
            extras.putInt("layout_r_id_scrollable", R.layout.evolution_legend_dialog_layout);
            extras.putStringArray("strings", selectedChartEntity().c0());
            extras.putIntArray("colors", lineColors);
            // The array is sized by the number of names from c0(); entries past the number of sets
            // stay false.
            boolean[] checkedStates = new boolean[selectedChartEntity().c0().length];

            for (int i = 0; i < chartData.c(); i++) {
                m_2 set = (m_2) chartData.b(i);
                checkedStates[i] = set.h;
            }
            extras.putBooleanArray("checkedCheckBoxes", checkedStates);
            // Both listeners hold this fragment so that the dialog's result and its dismissal can
            // be handled here.
            MessageDialog dialog = DialogFactory.h(LegendDialogFragment.class, extras, new LegendResultListener(this));
            dialog.addDismissListener(new LegendDismissListener(this));
            dialog.show(getFragmentManager(), "legend dialog");
        }
        if (v.getId() != R.id.legend_button) {
            chartNameView.setText(selectedChartEntity().V());
            resetChart(selectedChartEntity());
        }
    }
}
