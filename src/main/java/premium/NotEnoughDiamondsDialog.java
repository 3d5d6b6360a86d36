/*
 * Builds and shows the "not enough diamonds" notice. buildArguments packs a buy-button setup,
 * title, scrollable layout, the player's available diamonds and the cost into a Bundle, and
 * onCreateView reads them back to fill the two count labels. It requires arguments made by
 * buildArguments; an extra "alliance_holding" flag switches the wording to the treasury text.
 */
package premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.Format;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.NumberUtils;

public class NotEnoughDiamondsDialog extends MessageDialog {
    /**
     * The two diamond counts are stored under "available_diamonds" and "cost_in_diamonds", which
     * onCreateView reads with matching getLong and getInt calls, so the key names and types must
     * change together.
     */
    public static Bundle buildArguments(int costInDiamonds, long availableDiamonds) {
        Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.buy, R.drawable.button_diamonds_selector, "positive_bnt_txt_id", "btn_background_res");
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("title_txt_id", R.string.not_enough_diamons);
        bundle.putInt("layout_r_id_scrollable", R.layout.premium_buy_diamonds_dialog);
        bundle.putLong("available_diamonds", availableDiamonds);
        bundle.putInt("cost_in_diamonds", costInDiamonds);
        return bundle;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Bundle arguments = getArguments();
        long availableDiamonds = arguments.getLong("available_diamonds");
        int costInDiamonds = arguments.getInt("cost_in_diamonds");
        Format numberFormat = NumberUtils.wholeFormat;
        ((TextView) view.findViewById(R.id.tv_diamonds)).setText(numberFormat.format(Long.valueOf(availableDiamonds)));
        ((TextView) view.findViewById(R.id.tv_cost)).setText(numberFormat.format(Integer.valueOf(costInDiamonds)));
        // buildArguments never writes "alliance_holding", so getBoolean reads false unless the
        // caller adds the flag to the bundle before showing the dialog.
        if (arguments.getBoolean("alliance_holding")) {
            ((TextView) view.findViewById(R.id.tv_diamonds_text)).setText(getString(R.string.available_in_treasury));
            ((TextView) view.findViewById(R.id.tv_cost_text)).setGravity(1);
        }
        return view;
    }
}
