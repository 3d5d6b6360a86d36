/*
 * Shows a not-enough-diamonds dialog with the diamond balance and the cost. It is built on
 * ConfigurableDialog, and its arguments bundle sets the title, button and layout. Callers build
 * that bundle with one of the two static factories, and onCreateView reads the same keys back. The
 * donate variant also sets the alliance flag, which switches the balance label to the treasury
 * text and centres the cost label.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BuyDiamondsDialog extends ConfigurableDialog {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass inflates the layout named under layout_r_id_scrollable, so the ids looked
		// up below must exist in that layout.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// getInt returns 0 for a missing key, so a bundle without the amounts shows zeros instead
		// of failing.
		int availableDiamonds = args.getInt("available_diamonds");
		int cost = args.getInt("cost_in_diamonds");
		TextView tvAvailableDiamonds = (TextView) view.findViewById(R.id.tv_diamonds);
		tvAvailableDiamonds.setText(NumberFormatter.formatObject(Integer.valueOf(availableDiamonds)));
		TextView tvCost = (TextView) view.findViewById(R.id.tv_cost);
		tvCost.setText(NumberFormatter.formatObject(Integer.valueOf(cost)));

		// getBoolean defaults to false, and createBuyDiamondsArgs never sets this key, so the
		// purchase variant keeps the layout's own labels.
		boolean allianceDonate = args.getBoolean("alliance_holding");
		if (allianceDonate) {
			TextView availableDiamondsText = (TextView) view.findViewById(R.id.tv_diamonds_text);
			availableDiamondsText.setText(getString(R.string.available_in_treasury));
			TextView costText = (TextView) view.findViewById(R.id.tv_cost_text);
			costText.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		return view;
	}

	/**
	 * Builds arguments for the purchase case: buy button text, the not-enough-diamonds title, the
	 * dialog layout and both amounts, with the alliance flag left unset.
	 */
	public static Bundle createBuyDiamondsArgs(int availableDiamonds, int cost) {
		Bundle bundle = new Bundle();
		bundle.putInt("positive_bnt_txt_id", R.string.buy);
		bundle.putBoolean("positive_bnt", true);
		bundle.putInt("title_txt_id", R.string.not_enough_diamons);
		bundle.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);
		bundle.putInt("available_diamonds", availableDiamonds);
		bundle.putInt("cost_in_diamonds", cost);
		return bundle;
	}

	/**
	 * Builds the same keys as createBuyDiamondsArgs, but with donate button text and
	 * alliance_holding set to true.
	 */
	public static Bundle createDonateArgs(int availableDiamonds, int cost) {
		Bundle bundle = new Bundle();
		bundle.putInt("positive_bnt_txt_id", R.string.donate);
		bundle.putBoolean("positive_bnt", true);
		bundle.putInt("title_txt_id", R.string.not_enough_diamons);
		bundle.putInt("available_diamonds", availableDiamonds);
		bundle.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);
		bundle.putInt("cost_in_diamonds", cost);
		bundle.putBoolean("alliance_holding", true);
		return bundle;
	}
}
