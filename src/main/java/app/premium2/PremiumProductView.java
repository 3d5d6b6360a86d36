/*
 * Shared base for premium product screens: one fixed layout with premium header and footer, an
 * icon, an info line, an owned-diamond count, a price line and an activate button whose clicks go
 * to the subclass. Subclasses set iconRes and isFree before calling onChildLayoutReady. They fill
 * infoTextValue, ownedDiamonds and priceAmount before calling onRefreshUi, which copies those
 * fields into the views.
 */
package app.premium2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.StringFormatter;
import app.controller.ScreenNavigator;

public abstract class PremiumProductView<E extends Serializable, C extends ScreenNavigator> extends
		AbstractView<E, C> implements View.OnClickListener {

	public int iconRes;
	public TextView priceText;
	public Button activateButton;
	public TextView infoView;
	public String infoTextValue;
	public TextView diamondsOwnedText;
	public int ownedDiamonds;
	public int priceAmount;
	public boolean isFree;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate so the premium header and footer are in place before the layout
		// is built.
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.view_premium_footer;
	}

	@Override
	public void onChildLayoutReady(View view) {
		diamondsOwnedText = (TextView) view.findViewById(R.id.premium_diamonds_owned);
		ImageView iconView = (ImageView) view.findViewById(R.id.image);
		iconView.setImageDrawable(getResources().getDrawable(iconRes));
		infoView = (TextView) view.findViewById(R.id.info);
		priceText = (TextView) view.findViewById(R.id.premium_price);
		// Free products show the price line with no drawable. Priced ones put the diamond icon on
		// the left in RTL and on the right otherwise, so it follows the number in reading order.
		if (isFree) {
			priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			// Show diamond image
			if (StringFormatter.isRtl) {
				priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0);
			} else {
				priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
			}
		}
		activateButton = (Button) view.findViewById(R.id.activate);
		activateButton.setOnClickListener(this);
	}

	public final boolean shouldShowProgress() {
		return false;
	}

	@Override
	public void onRefreshUi() {
		infoView.setText(infoTextValue);
		diamondsOwnedText.setText(String.valueOf(ownedDiamonds));
		if (isFree) {
			priceText.setText(getStringRes(R.string.premium_free));
		} else {
			// The price is shown as a bare number; for example, 50 shows "50" beside the diamond
			// icon.
			priceText.setText(String.valueOf(priceAmount));
		}
	}

	@Override
	public final int getViewId() {
		return R.layout.view_premium_vacation_mod;
	}
}
