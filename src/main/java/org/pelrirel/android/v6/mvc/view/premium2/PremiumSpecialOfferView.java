/*
 * Shows a timed special offer and lets the user buy it through a BillingManager. The offer has a
 * description, bundled resources, regular and discounted diamond amounts, a price and a live
 * countdown. onCreate builds the countdown and billing helper, and onChildLayoutReady binds the
 * widgets and one shared click listener. Each onRefreshUi fills the widgets from the model, then
 * either starts billing setup or queries product details. The callback classes in this package
 * read and write billingHelper, priceView, productPrice and releaseBillingOnDestroy directly, and
 * they drive enableLayout, setLoading and notifyViewClosed. Countdown expiry and a successful
 * purchase both close the view.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class PremiumSpecialOfferView extends AbstractView<PremiumSpecialOfferEntity, PremiumIntentionController> {
	private TextView descriptionView;
	/**
	 * Package-private so ProductDetailsCallback can replace the model price with the store price.
	 */
	TextView priceView;
	private TextView diamondsRegularView;
	private TextView diamondsDiscountView;
	private TextView timeLeftView;
	private TextView woodView;
	private TextView ironView;
	private TextView stoneView;
	private TextView goldView;
	private TextView archersView;
	private TextView spiesView;
	private TextView wagonView;
	private TextView premiumView;
	private ImageView infoButton;
	private Button buyButton;
	private CountdownManager countdownHelper;

	/**
	 * Created in onCreate; package-private because the setup and purchase callbacks query and
	 * dispose it.
	 */
	BillingManager billingHelper;
	/**
	 * Store price last set by ProductDetailsCallback, with that store's thousands shortening
	 * already applied.
	 */
	String productPrice;

	// Cleared after a successful purchase so the billing helper is not released on destroy
	boolean releaseBillingOnDestroy = true;

	/**
	 * Shared by the info and buy buttons. The layout is disabled first so no second tap gets
	 * through while a dialog or purchase is open. InfoDialogCallback, PurchaseCallback or
	 * ErrorDialogCallback enable it again.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			playSoundFx();
			disableLayout();
			int id = v.getId();
			if (id == infoButton.getId()) {
				ConfigurableDialog dialog = DialogFactory.createNoticeTextDialog(model.getInfoSuffix(), null);
				dialog.addCloseListener(new InfoDialogCallback(PremiumSpecialOfferView.this));
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// Any info dialog still attached under the same tag is removed in the same
				// transaction that shows the new one, so repeated taps do not stack two dialogs.
				Fragment fragment = fm.findFragmentByTag("DIALOG_INFO");
				if (null != fragment) {
					ft.remove(fragment);
				}
				dialog.show(ft, "DIALOG_INFO");
			} else if (id == buyButton.getId()) {
				if (model != null) {
					// The intention is sent before the purchase flow starts; success, cancel and
					// failure then come back through PurchaseCallback.
					PremiumIntentionController.sendIntention(model.getIntention(), true);
					String pid = model.getId();
					String purchaseId = model.getIntentionId();
					billingHelper.launchPurchaseFlow(pid, purchaseId, getActivity(),
							25857, true, new PurchaseCallback(
									PremiumSpecialOfferView.this));
				}
			} else {
				// A click from any other view has nothing to open, so the layout is enabled again
				// at once.
				enableLayout();
			}
		}
	};

	/**
	 * Passed both to unsubscribe and to each new Subscriber in onRefreshUi.
	 */
	private static final int refreshInterval = 1;

	@Override
	public int getViewId() {
		return R.layout.view_premium_special_offer;
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.premium_special_offer_view_title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any refresh so that showFooter uses the offer footer. When the countdown
		// expires, the view closes itself.
		baseFooterLayout = R.layout.component_footer_premium_special_offer;
		countdownHelper = new CountdownManager(new CountdownManager.ExpiryListener() {
			@Override
			public void onExpired(int viewId) {
				notifyViewClosed();
			}
		});

		// The billing implementation is chosen by the payment provider of the configured store.
		billingHelper = BillingManagerFactory.create(ReleaseConfigurations.store.paymentProviderId);
	}

	@Override
	public void onViewResumed() {
		super.onViewResumed();
		// Re-enables input on return, since a click may have left the layout disabled when the
		// view was left.
		enableLayout();
	}

	@Override
	public void onChildLayoutReady(View contentView) {
		descriptionView = (TextView) contentView.findViewById(R.id.special_offer_description);
		priceView = (TextView) contentView.findViewById(R.id.special_offer_price);
		diamondsRegularView = (TextView) contentView.findViewById(R.id.special_offer_diamond_normal_amount);
		diamondsDiscountView = (TextView) contentView.findViewById(R.id.special_offer_diamond_discount_amount);
		timeLeftView = (TextView) contentView.findViewById(R.id.special_offer_time_left);
		woodView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_wood);
		ironView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_iron);
		stoneView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_stone);
		goldView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_gold);
		archersView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_archers);
		spiesView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_spies);
		wagonView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_wagon);
		premiumView = (TextView) contentView.findViewById(R.id.special_offer_pop_up_premium);
		infoButton = (ImageView) contentView.findViewById(R.id.special_offer_info);
		// Both buttons share one listener, which tells them apart by view id.
		infoButton.setOnClickListener(clickListener);
		buyButton = (Button) contentView.findViewById(R.id.special_offer_buy_button);
		buyButton.setOnClickListener(clickListener);
	}

	@Override
	public void onRefreshUi() {
		// Without a model, the footer and content are hidden instead of showing stale values.
		if (model != null) {
			showFooter();
			viewContainer.setVisibility(View.VISIBLE);
			descriptionView.setText(model.getInfoPrefix());
			PremiumSpecialOfferEntity.Resources r = model.getResources();
			// Resource counts are written only when the entity has them; otherwise the text views
			// keep their previous text.
			if(r!=null) {
				woodView.setText(NumberFormatter.formatObject(r.getWood()));
				ironView.setText(NumberFormatter.formatObject(r.getIron()));
				stoneView.setText(NumberFormatter.formatObject(r.getStone()));
				goldView.setText(NumberFormatter.formatObject(r.getGold()));
				archersView.setText(NumberFormatter.formatObject(r.getArchers()));
				spiesView.setText(NumberFormatter.formatObject(r.getSpies()));
				wagonView.setText(NumberFormatter.formatObject(r.getCarts()));
				// Premium days get the localized days word appended, so 7 becomes "7 " followed by
				// that word.
				premiumView.setText(String.valueOf(r.getPremiumDays()) + " " + getResources().getString(R.string.common_days));
			}
			// The model price is shown first; ProductDetailsCallback overwrites it once the store
			// reports its own price.
			priceView.setText(model.getPrice());
			diamondsRegularView.setText(String.valueOf(model.getDiamondsRegular()));
			diamondsDiscountView.setText(String.valueOf(model.getDiamonds()));
			// Converts seconds to milliseconds, e.g. 3600 becomes 3600000. The long literal makes
			// the product a long.
			long millisTillEnd = model.getTimeLeft() * 1000L;
			timeLeftView.setText(TimeUtils.formatDurationWithSeconds(millisTillEnd, true));
			// The old subscription is dropped before a new one with the fresh end time is added.
			countdownHelper.unsubscribe(refreshInterval);
			countdownHelper.subscribe(new CountdownManager.Subscriber(millisTillEnd, refreshInterval, timeLeftView));
			// Loading stays on until ProductDetailsCallback receives a consume result.
			setLoading(true);
			String sku = model.getId();
			List<String> skus = Arrays.asList(sku);
			BillingManager.InventoryListener callback = new ProductDetailsCallback(this, sku);
			// If setup has not finished, BillingSetupCallback runs the same query after setup
			// completes; otherwise the query goes out at once.
			if (!billingHelper.isSetUp()) {
				BillingManager.SetupListener setupListener = new BillingSetupCallback(this, skus, callback);
				billingHelper.startSetup(PelriRelV6App.getInstance(), setupListener);
			} else {
				billingHelper.queryInventory(skus, true, callback);
			}
		} else {
			hideFooter();
			viewContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees the result first so purchase-flow results reach it; anything it
		// does not handle goes to the superclass.
		boolean handled = billingHelper.handleActivityResult(requestCode, resultCode, data);
		if (!handled)
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After a successful purchase the flag is false, so disposal is left to PurchaseCallback
		// when consumption ends.
		if (null != billingHelper && releaseBillingOnDestroy) {
			billingHelper.dispose2(null);
		}
	}
}
