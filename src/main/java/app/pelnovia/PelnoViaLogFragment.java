/*
 * A read-only tax display in two parts: a single row at the top for the model's current tax, and a
 * list below it for the tax log. Both use the same item layout and the same fillTaxRow, so the
 * current tax and each log entry are rendered alike. onRefreshUi rebuilds the top row on every
 * call. It builds a new adapter only when the log holds entries, and only then makes the list
 * title and separator visible.
 */
package app.pelnovia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alliance.tax.PelnoViaController;
import app.mvc.view.TabChildFragment;
import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.IPelnoVia;

public class PelnoViaLogFragment extends TabChildFragment<PelnoViaLogEntity, PelnoViaController> {
    public LinearLayout logContainer;
    public TextView logTitleView;
    public ExpandableHeightListView logListView;
    public LayoutInflater inflater;
    public final int itemLayoutId = R.layout.item_alliance_tax_log;
    public View separatorView;

    /**
     * Adapter row factory; it reuses the recycled view when one is given and inflates the item
     * layout otherwise.
     */
    public final class TaxLogRowBinder implements app.ui.adapter.ViewFactory {
        @Override
        public final View inflate2(LayoutInflater layoutInflater, int position, Object obj, View view, ViewGroup viewGroup) {
            IPelnoVia tax = (IPelnoVia) obj;
            if (view == null) {
                // attachToRoot is false because the adapter's list attaches the returned row
                // itself.
                view = layoutInflater.inflate(PelnoViaLogFragment.this.itemLayoutId, viewGroup, false);
            }
            PelnoViaLogFragment.fillTaxRow(tax, view);
            return view;
        }
    }

    /**
     * Each tax is written as a whole-number percent, so a wood tax of 15 becomes "15%".
     */
    public static void fillTaxRow(IPelnoVia iPelnoVia, View view) {
        TextView textView = (TextView) view.findViewById(R.id.tax_log_date);
        TextView textView2 = (TextView) view.findViewById(R.id.tax_log_wood);
        TextView textView3 = (TextView) view.findViewById(R.id.tax_log_iron);
        TextView textView4 = (TextView) view.findViewById(R.id.tax_log_stone);
        TextView textView5 = (TextView) view.findViewById(R.id.tax_log_gold);
        textView2.setText(String.format("%d%%", new Object[]{Integer.valueOf(iPelnoVia.getWoodTax())}));
        textView3.setText(String.format("%d%%", new Object[]{Integer.valueOf(iPelnoVia.getIronTax())}));
        textView4.setText(String.format("%d%%", new Object[]{Integer.valueOf(iPelnoVia.getStoneTax())}));
        textView5.setText(String.format("%d%%", new Object[]{Integer.valueOf(iPelnoVia.getGoldTax())}));
        String date = iPelnoVia.getDate();
        // The date view is shown for a non-empty date and hidden otherwise.
        if (date != null && date.length() > 0) {
            textView.setText(date);
            textView.setVisibility(0);
        } else {
            textView.setText("");
            // 8 is View.GONE, so a row without a date takes no space instead of leaving a blank
            // gap.
            textView.setVisibility(8);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_tax_log;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        this.logContainer = (LinearLayout) view.findViewById(R.id.alliance_tax_log_view);
        this.logTitleView = (TextView) view.findViewById(R.id.tax_log_tax_log);
        this.logListView = (ExpandableHeightListView) view.findViewById(R.id.tax_log_list_view);
        // Disabling the list leaves it for display only.
        this.logListView.setEnabled(false);
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE key.
        this.inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        this.separatorView = view.findViewById(R.id.separator_view);
    }

    @Override
    public final void onRefreshUi() {
        PelnoViaLogEntity.CurrentTax currentTax = this.model.getCurrentTax();
        // Inflated without a parent because it is added to logContainer by hand below.
        View inflate = this.inflater.inflate(this.itemLayoutId, (ViewGroup) null);
        fillTaxRow(currentTax, inflate);
        // Clearing first makes each refresh replace the current-tax row instead of stacking
        // another one.
        this.logContainer.removeAllViews();
        this.logContainer.addView(inflate);
        TaxLogRowBinder taxLogRowBinder = new TaxLogRowBinder();
        PelnoViaLogEntity.TaxLogItem[] taxLog = this.model.getTaxLog();
        // With a null or empty log, no adapter is set and the title and separator keep their
        // earlier visibility.
        if (taxLog != null && taxLog.length > 0) {
            this.logListView.setAdapter(new GenericArrayAdapter(getActivity(), taxLogRowBinder, taxLog));
            this.logTitleView.setVisibility(0);
            this.separatorView.setVisibility(0);
        }
    }
}
