/*
 * Shared base for premium vacation-style screens, with an avatar, info text, the diamond balance,
 * a price and an activate button. Subclasses set avatarResId and free before calling
 * onChildLayoutReady, and set infoMessage, diamonds and price before calling onRefreshUi.
 * onRefreshUi copies those values into the views. Clicks on the activate button go to the
 * subclass's onClick.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;

public abstract class PremiumVacationBaseView<E extends Serializable, C extends Controller> extends AbstractView<E, C> implements
		View.OnClickListener {
	private TextView infoText;
	private TextView diamondsOwnedText;
	protected TextView priceText;
	protected Button activateButton;
	/**
	 * These package-private fields are set by subclasses in this package and read here during
	 * binding and refresh.
	 */
	int avatarResId;
	int price;
	String infoMessage;
	int diamonds;
	boolean free;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.view_premium_footer;
	}

	protected final boolean hasTitleDivider() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_premium_vacation_mod;
	}

	@Override
	public void onChildLayoutReady(View view) {
		diamondsOwnedText = (TextView) view.findViewById(R.id.premium_diamonds_owned);

		ImageView image = (ImageView) view.findViewById(R.id.image);
		// avatarResId must name a valid drawable by now; if it is unset (0), getDrawable throws
		// Resources.NotFoundException.
		Drawable drawable = getResources().getDrawable(avatarResId);
		image.setImageDrawable(drawable);

		infoText = (TextView) view.findViewById(R.id.info);

		priceText = (TextView) view.findViewById(R.id.premium_price);
		// A free item gets no icon. Otherwise the diamond icon goes on the left for right-to-left
		// languages and on the right for all others, so it follows the number in reading order.
		if (free)
			priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		else
			if (LanguageUtils.rightToLeft)
				priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0);
			else
				priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);

		activateButton = (Button) view.findViewById(R.id.activate);
		activateButton.setOnClickListener(this);
	}

	@Override
	public void onRefreshUi() {
		infoText.setText(infoMessage);
		diamondsOwnedText.setText(String.valueOf(diamonds));

		// free takes priority over price, so a free screen ignores any price value.
		if (free) {
			priceText.setText(getStringRes(R.string.premium_free));
		} else {
			priceText.setText(String.valueOf(price));
		}
	}
}
