/*
 * Builds and shows the "not enough diamonds" dialog. createArgs packs the buy button, the title,
 * the scrollable layout, the available diamonds and the cost into the argument bundle.
 * onCreateView reads them back and shows both numbers in compact format. A caller that adds
 * alliance_holding gets the treasury label and a centered cost label instead.
 */
package app.premium2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.NumberUtils;

public class NotEnoughDiamondsDialog extends BaseDialog {

	public static Bundle createArgs(int costInDiamonds, long availableDiamonds) {
		// Starts from IntPairBundles.of with the buy label, the diamond button background and
		// their two keys; the positive button, title and layout are then added to the same bundle.
		Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.buy, R.drawable.button_diamonds_selector, "positive_bnt_txt_id", "btn_background_res");
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.not_enough_diamons);
		args.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);
		args.putLong("available_diamonds", availableDiamonds);
		args.putInt("cost_in_diamonds", costInDiamonds);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainLayout = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		long availableDiamonds = args.getLong("available_diamonds");
		int costInDiamonds = args.getInt("cost_in_diamonds");
		((TextView)mainLayout.findViewById(R.id.tv_diamonds)).setText(NumberUtils.compactFormat.format(availableDiamonds));
		((TextView)mainLayout.findViewById(R.id.tv_cost)).setText(NumberUtils.compactFormat.format(costInDiamonds));
		// createArgs never sets this flag, so it reads false unless the caller adds it to the
		// bundle.
		if (args.getBoolean("alliance_holding")) {
			((TextView)mainLayout.findViewById(R.id.tv_diamonds_text)).setText(getString(R.string.available_in_treasury));
			((TextView)mainLayout.findViewById(R.id.tv_cost_text)).setGravity(Gravity.CENTER_HORIZONTAL);
		}
		return mainLayout;
	}
}
