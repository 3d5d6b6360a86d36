/*
 * Shows one special offer in detail and sells it through the billing service. onChildLayoutReady
 * reads the offer from the fragment params and either starts billing setup or queries inventory
 * for the offer's two SKUs. It then fills in the banner, diamond counts, countdown and price,
 * while the list rows come from the offer's full rewards through loadItems and bindItemView. The
 * buy button calls startPurchase, whose outcome arrives in PurchaseListener. billingHelper,
 * skuList, offer and disposeOnDestroy are public and shared with the listener classes, which reach
 * back into this fragment.
 */
package specialoffers;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import java.util.ArrayList;

import app.tracking.AppsFlyerTracker;
import billing5.BillingService;
import timer.CountdownTimer;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Full rewards special offer detail fragment
 */
public class SpecialOfferFullRewardFragment extends BaseListFragment {
	public BillingService billingHelper;
	public URLImageView bannerImage;
	public CountdownTimer offerTimer;
	public IOButton buyButton;
	public TextView timerTextView;
	public SpecialOffersEntity.OffersItem offer;
	/**
	 * Holds the offer's SKU and its down-sale SKU, in that order; BillingSetupListener also reads
	 * it when setup completes.
	 */
	public ArrayList skuList;
	/**
	 * PurchaseListener.onPurchaseDone sets this to false, so onDestroy leaves disposal of
	 * billingHelper to PurchaseListener's consume callbacks.
	 */
	public boolean disposeOnDestroy = true;

	@Override
	public final void onChildLayoutReady(View root) {
		super.onChildLayoutReady(root);
		// Init billing
		skuList = new ArrayList();
		billingHelper = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);

		hideList();
		listView.setSelector(android.R.color.transparent);
		// Init offer from params
		offer = (SpecialOffersEntity.OffersItem) params.getSerializable("spec_offer_info");
		skuList.clear();
		skuList.add(offer.getSku());
		skuList.add(offer.getDownSaleSku());
		// This runs after offer is set because loadItems reads offer.getFullRewards().
		refreshList();
		if (!skuList.isEmpty()) {
			// The loading state is turned off only in the consume callbacks of
			// SpecialOfferInventoryListener.
			this.setLoading(true);
			final SpecialOfferInventoryListener listener = new SpecialOfferInventoryListener(this);
			// The same inventory listener gets the result on both paths. When setup is still
			// needed, BillingSetupListener runs the query once setup succeeds; if setup fails, it
			// shows a dialog that leaves the screen instead.
			if (!billingHelper.isSetUp()) {
				billingHelper.setUp(getActivity(), new BillingSetupListener(this, listener));
			} else {
				billingHelper.queryInventory(skuList, true, listener);
			}
		}

		bannerImage = (URLImageView) root.findViewById(R.id.offer_bgr_image);
		bannerImage.loadImage(-1, -1, offer.getBackgroundImageUrl());
		ImageView childView = (ImageView) bannerImage.findViewById(R.id.url_image_view_img);
		// The cast requires the image's parent to be a FrameLayout; widening to MATCH_PARENT makes
		// the banner image fill the full width.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		childView.setLayoutParams(layoutParams);

		((TextView) root.findViewById(R.id.offer_name)).setText(offer.getOfferName());
		ImageView bgr = (ImageView) root.findViewById(R.id.diamonds_bgr);
		int res;
		// Colour codes 2, 3 and 4 pick green, yellow and red; any other value, including 0 or 1,
		// falls back to blue.
		switch (offer.getBannerColor()) {
		case 2:
			res = R.drawable.banner_green;
			break;
		case 3:
			res = R.drawable.banner_yellow;
			break;
		case 4:
			res = R.drawable.banner_red;
			break;
		default:
			res = R.drawable.banner_blue;
			break;
		}
		bgr.setBackgroundResource(res);

		((OutlineTextView) root.findViewById(R.id.diamonds_tv)).setText(String.format("%1$s", NumberUtils.formatAbbreviated(offer.getDiamonds())));
		((OutlineTextView) root.findViewById(R.id.diamonds_bonus_text)).setText(String.format("+ %1$s", NumberUtils.formatAbbreviated(offer.getBonusDiamonds())));
		RelativeLayout view = (RelativeLayout) root.findViewById(R.id.diamonds_bonus_container);
		// Color.parseColor throws IllegalArgumentException if the offer's bonus colour string is
		// not in a format it accepts.
		view.setBackgroundColor(Color.parseColor(offer.getBonusBackgroundColor()));
		timerTextView = (TextView) root.findViewById(R.id.timer_text_view);
		int timeLeft = offer.getTimeLeft();
		if (timeLeft > 0) {
			// timeLeft is in seconds. The long literal keeps the product from overflowing int:
			// 3,000,000 seconds gives 3,000,000,000 ms, which is above Integer.MAX_VALUE of
			// 2,147,483,647.
			long timeLeftMillis = timeLeft * 1000L;
			// Set timer text
			timerTextView.setText(TimeUtils.formatTimeSpan(timeLeftMillis, true, true));
			// Set timer finish listener
			CountdownTimer.CountdownListener timerFinishListener = new CountdownTimer.CountdownListener() {
				@Override
				public void onCountdownFinished(int messageTimerId) {
					timerTextView.setText("-:-");
				}
			};
			// Create timer using the given listener
			offerTimer = new CountdownTimer(timerFinishListener);
			offerTimer.remove(77);
			//Run the timer
			offerTimer.add(new CountdownTimer.CountdownTick(77, timeLeftMillis, timerTextView));
		} else {
			timerTextView.setText("-:-");
		}
		buyButton = (IOButton) root.findViewById(R.id.buy_button);
		buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSoundFx();
				// startPurchase uses offer.getRealPrice(), which is filled in only once
				// SpecialOfferInventoryListener finds the offer's SKU; before that it keeps
				// whatever the offer carried.
				startPurchase(SpecialOfferFullRewardFragment.this, offer);
			}
		});
		((TextView) root.findViewById(R.id.total_value_diamonds)).setText(String.format("+ %1$s", NumberUtils.formatAbbreviated(offer.getTotalDiamonds())));
		((OutlineTextView) root.findViewById(R.id.price)).setText(offer.getPrice());

	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.list_bottom_special_offer_full_reward;
	}

	@Override
	public final void bindItemView(View view,
			int id,
			Object object) {
		SpecialOffersEntity.OffersItemFullRewards item = (SpecialOffersEntity.OffersItemFullRewards) object;
		URLImageView rewardImage = (URLImageView) view.findViewById(R.id.reward_image);
		TextView rewardNameTextView = (TextView) view.findViewById(R.id.name);
		TextView rewardValueTextView = (TextView) view.findViewById(R.id.value);
		final TextView itemVisualTV = (TextView) view.findViewById(R.id.item_visual);
		// The label is hidden first, so it shows only for reward items with a non-null visual,
		// whatever state the view had before.
		itemVisualTV.setVisibility(View.GONE);
		// If current id is rewards item
		if (SpecialOffersEntity.OffersRewardItem.class.isInstance(item)) {
			SpecialOffersEntity.OffersRewardItem rewardsItem = (SpecialOffersEntity.OffersRewardItem) item;
			// Set image
			rewardImage.loadImage(-1, -1, rewardsItem.getImageUrl());
			// Set name text
			rewardNameTextView.setText(rewardsItem.getName());
			// Set value text using the given rule
			rewardValueTextView.setText(String.format("%1$s", rewardsItem.getAmount()));
			// If reward has visual text
			if (rewardsItem.getItemVisual() != null) {
				// Set and show visual
				itemVisualTV.setText(rewardsItem.getItemVisual());
				itemVisualTV.setVisibility(View.VISIBLE);
			}
		} else {// Resource or premium reward
			// For a type outside the five known ones, resId stays 0 and the name falls back to the
			// raw type string. The type must be non-null because equals is called on it.
			int resId = 0;
			String type = item.getType();
			if (type.equals("wood")) {
				resId = R.drawable.img_reward_resource_1;
			} else if (type.equals("iron")) {
				resId = R.drawable.img_reward_resource_2;
			} else if (type.equals("stone")) {
				resId = R.drawable.img_reward_resource_3;

			} else if (type.equals("gold")) {
				resId = R.drawable.img_reward_resource_4;

			} else if (type.equals("premium")) {
				resId = R.drawable.img_premium;
			}
			rewardImage.setImageResourceId(resId);
			rewardValueTextView.setText(item.getValue());
			// Set name text depending on item type
			String rewardType = item.getType();
			if (rewardType.equals("premium")) {
				rewardNameTextView.setText(R.string.premium);
			} else if (rewardType.equals("wood")) {
				rewardNameTextView.setText(R.string.black_market_subtab_wood);
			} else if (rewardType.equals("iron")) {
				rewardNameTextView.setText(R.string.black_market_subtab_iron);
			} else if (rewardType.equals("stone")) {
				rewardNameTextView.setText(R.string.black_market_subtab_stone);
			} else if (rewardType.equals("gold")) {
				rewardNameTextView.setText(R.string.black_market_subtab_gold);
			} else {
				rewardNameTextView.setText(rewardType);
			}

		}

	}

	@Override
	public final Object[] loadItems() {
		//Return rewards array
		return offer.getFullRewards();
	}

	@Override
	public final int getLayoutResForViewType(int id) {
		return R.layout.list_item_special_offer_full_reward;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.list_header_special_offers_full_reward;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	/**
	 * Reports a purchase intention to tracking, and also sends it to SpecialOfferAsyncService with
	 * the offer id and real price. It then starts the billing purchase for the offer's main SKU
	 * with its verification value, and the outcome goes to a new PurchaseListener for this
	 * fragment. billingHelper must already exist, which onChildLayoutReady ensures.
	 */
	public static void startPurchase(SpecialOfferFullRewardFragment fragment, SpecialOffersEntity.OffersItem offer) {
		final String sku = offer.getSku();
		final String offerId = offer.getOfferId();
		final String verification = offer.getVerification();
		PremiumMainAsyncService.RealPrice realPrice = offer.getRealPrice();
		AppsFlyerTracker.trackEvent("PurchaseIntention", null);
		AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService.class, null).sendIntention(offerId, realPrice);
		fragment.billingHelper.purchase(sku, verification, fragment.getActivity(), 25857, true, new PurchaseListener(fragment));
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		enableLayout();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_promotion_special_offer);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper gets the activity result first; only results it does not claim reach
		// the base fragment.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// billingHelper is null if the fragment is destroyed before onChildLayoutReady ran.
		// disposeOnDestroy is false after a completed purchase, when PurchaseListener's consume
		// callbacks do the disposal instead.
		if (billingHelper != null && disposeOnDestroy) {
			billingHelper.dispose(null);
		}
	}

	@Override
	public final void onDestroyView() {
		// offerTimer stays null when the offer had no time left, because the timer is created only
		// for a positive timeLeft. It is cancelled before the base class tears down the view.
		if (offerTimer != null) {
			offerTimer.cancel();
		}
		super.onDestroyView();
	}
}
