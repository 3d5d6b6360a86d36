/*
 * Shows an array of holdings as grid cells, each with an icon picked by the holding's type and its
 * number as text. The cell whose holding id equals the settlement id given at construction is
 * drawn selected. getView inflates a new cell when no recycled view is passed and otherwise
 * rebinds the recycled one. Both paths use the same two setters and tag the cell with its holding.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.IPersonalHolding;
import org.pelrirel.android.v6.util.IconResources;

public class HoldingsGridAdapter extends BaseAdapter {

	private final Context context;
	private final IPersonalHolding[] holdings;
	/**
	 * Compared with each holding's id in setHoldingImage; only assigned in the constructor.
	 */
	private int currentSettlementID;

	public HoldingsGridAdapter(Context context, IPersonalHolding[] holdings,
			int currentSettlementId) {
		this.context = context;
		currentSettlementID = -1;// NONE
		this.holdings = holdings;
		currentSettlementID = currentSettlementId;
	}

	@Override
	public int getCount() {
		// One cell per array entry.
		return holdings.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rebinding a recycled view works because both paths look up the same child view ids.
		if (convertView == null) {
			return initView(position, inflater);
		}
		IPersonalHolding holdingItem = holdings[position];
		setHoldingImage(convertView, holdingItem);
		setHoldingNumber(convertView, holdingItem);
		// Stores the bound holding on the cell so code holding only the view can read it back.
		convertView.setTag(holdingItem);
		return convertView;
	}

	private View initView(int position, LayoutInflater inflater) {

		View gridView = new View(context);
		gridView = inflater.inflate(R.layout.component_view_holding, null);

		IPersonalHolding holdingItem = holdings[position];
		setHoldingImage(gridView, holdingItem);
		setHoldingNumber(gridView, holdingItem);
		gridView.setTag(holdingItem);

		return gridView;
	}

	private void setHoldingImage(View gridView, IPersonalHolding holdingItem) {
		ImageView image = (ImageView) gridView
				.findViewById(R.id.province_image);

		image.setImageResource(IconResources.getHoldingIcon(holdingItem.getType()));
		// Selection is set or cleared here each time the cell is bound.
		image.setSelected(holdingItem.getId() == currentSettlementID);
	}

	private void setHoldingNumber(View gridView, IPersonalHolding holdingItem) {
		TextView textView = (TextView) gridView
				.findViewById(R.id.textview_province_num);
		// Appending an empty string turns the number into its decimal text, for example 7 becomes
		// "7".
		textView.setText(holdingItem.getNumber() + "");
	}
}
