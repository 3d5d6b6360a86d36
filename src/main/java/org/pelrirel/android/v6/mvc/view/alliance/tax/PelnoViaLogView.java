/*
 * Shows an alliance's current tax rates as a single row above a list of past tax entries.
 * onChildLayoutReady caches the container, title, list and separator views, and onRefreshUi fills
 * them from the model, so onRefreshUi must run after it. The current row and each log row use the
 * same row layout, and bindTaxRow fills both with the four resource percentages and an optional
 * date.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.alliance.tax.PelnoViaController;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity.CurrentTax;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.IPelnoVia;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class PelnoViaLogView extends
		TabFragment<PelnoViaLogEntity, PelnoViaController> {

	private LinearLayout container;
	private TextView logTitle;
	private ExpandableHeightListView listView;
	private LayoutInflater inflater;
	/**
	 * The same row layout serves the current-tax row and every log row, so both read alike.
	 */
	private int rowLayoutId = R.layout.item_alliance_tax_log;
	private View separator;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_tax_log;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		super.onChildLayoutReady(childLayout);
		container = (LinearLayout) childLayout
				.findViewById(R.id.alliance_tax_log_view);
		logTitle = (TextView) childLayout
				.findViewById(R.id.tax_log_tax_log);
		listView = (ExpandableHeightListView) childLayout
				.findViewById(R.id.tax_log_list_view);
		// Disabling the list turns off taps and selection on the log rows.
		listView.setEnabled(false);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		separator = childLayout
				.findViewById(R.id.separator_view);
	}

	@Override
	public final void onRefreshUi() {

		CurrentTax currentTax = model.currentTax;

		// current tax
		View currentTaxView = inflater.inflate(rowLayoutId, null);
		// CurrentTax is passed where an IPelnoVia is expected, so it shares that interface with
		// the log entries.
		bindTaxRow(currentTax, currentTaxView);
		// Clearing the container first keeps repeated refreshes from stacking one current-tax row
		// per call.
		container.removeAllViews();
		container.addView(currentTaxView);

		// tax log
		TaxLogRowProvider adapter = new TaxLogRowProvider();
		IPelnoVia[] taxLog = model.taxLog;
		// With a null or empty log, no adapter is set and the title and separator keep their
		// layout visibility.
		if (taxLog != null && taxLog.length > 0) {
			ViewProviderAdapter<IPelnoVia> viewAdapter = new ViewProviderAdapter<IPelnoVia>(
					getActivity(), adapter, taxLog);
			
			listView.setAdapter(viewAdapter);
			logTitle.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
		}
	}

	private final class TaxLogRowProvider implements ItemViewProvider {

		@Override
		public final View getView(LayoutInflater inflater, int position,
				Object item, View v, ViewGroup container) {
			IPelnoVia currentTax = (IPelnoVia) item;
			if (v == null) {
				// A recycled row is reused as is; a new one is inflated against the parent for its
				// layout params but not attached, since the list adds it itself.
				v = inflater.inflate(rowLayoutId, container, false);
			}
			bindTaxRow(currentTax, v);
			return v;
		}
	}

	/**
	 * Fills one row from any IPelnoVia. The date view is shown for an entry with a date and
	 * hidden for an entry without one.
	 */
	private void bindTaxRow(IPelnoVia currentTax, View v) {
		// tax row data views
		TextView dateTV = (TextView) v.findViewById(R.id.tax_log_date);
		TextView woodTV = (TextView) v.findViewById(R.id.tax_log_wood);
		TextView ironTV = (TextView) v.findViewById(R.id.tax_log_iron);
		TextView stoneTV = (TextView) v.findViewById(R.id.tax_log_stone);
		TextView goldTV = (TextView) v.findViewById(R.id.tax_log_gold);

		woodTV.setText(formatPercent(currentTax.getWoodPercent()));
		ironTV.setText(formatPercent(currentTax.getIronPercent()));
		stoneTV.setText(formatPercent(currentTax.getStonePercent()));
		goldTV.setText(formatPercent(currentTax.getGoldPercent()));

		String date = currentTax.getDateTime();
		if (date != null && date.length() > 0) {
			dateTV.setText(date);
			dateTV.setVisibility(View.VISIBLE);
		} else {
			// Clearing the text as well as hiding it stops a reused row from carrying an older
			// entry's date.
			dateTV.setText("");
			dateTV.setVisibility(View.GONE);
		}
	}

	private static String formatPercent(final int percent) {
		// Example: 15 becomes "15%"; the doubled percent sign prints the literal symbol.
		return String.format("%d%%", percent);
	}

}
