/*
 * Shows one special offer with its full reward list and lets the user buy it through the store's
 * configured billing provider. When the child layout is ready, the offer is read from the fragment
 * params, the list is refreshed from offer.fullRewards, and billing is set up if needed before the
 * offer's two product ids are queried, with the loading state shown in the meantime. The buy
 * button sends a purchase intention and starts the purchase flow, whose results come back through
 * PurchaseCallbacks, and activity results go to the billing manager first. On destroy the billing
 * manager is disposed unless a purchase has succeeded.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class SpecialOffersFullRewardsFragment extends BaseListFragment {

	private URLImageView bgrImage;
	private TextView offerName;
	
	private OutlineTextView diamondsText;
	private ImageView diamondsBgr;
	private RelativeLayout diamondsBonusContainer;
	private OutlineTextView diamondsBonusText;
	
	private TextView timerText;
	private IOButton buyButton;
	private TextView totalDiamondsValue;
	private OutlineTextView price;
	
	private SpecialOffersEntity.OffersItem offer;
	
	/**
	 * Stays true until a purchase succeeds; onDestroy disposes the billing manager only while it
	 * is true.
	 */
	boolean canPurchase = true;
	/**
	 * Created in onChildLayoutReady, and read by onDestroy, onActivityResult and the callback
	 * classes.
	 */
	BillingManager purchaseManager;
	/**
	 * Product ids to query: the offer's id followed by its full-price id.
	 */
	List<String> itemIds;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Skipped after a successful purchase, when the consume callbacks dispose the manager
		// instead.
		if (purchaseManager != null && canPurchase) {
			purchaseManager.dispose2(null);
		}
	}

	@Override
	public Object[] loadItems() {
		// Depends on offer, which onChildLayoutReady assigns before it calls refreshData2.
		return offer.fullRewards;
	}

	/**
	 * Binds one reward row: an OffersRewardItem supplies its own image, name, count and optional
	 * quantity label, while any other reward is drawn from its type string.
	 */
	@Override
	public void bindItemView(View view, int position, Object item) {
		final SpecialOffersEntity.OffersItemFullRewards rewards = (SpecialOffersEntity.OffersItemFullRewards) item;
		
		URLImageView image = (URLImageView) view.findViewById(R.id.reward_image);
		TextView text = (TextView) view.findViewById(R.id.name);
		TextView valueText = (TextView) view.findViewById(R.id.value);
		TextView itemVisual = (TextView) view.findViewById(R.id.item_visual);
		// Hidden on each bind, so the label shows only for a reward item whose quantityVisual is
		// set.
		itemVisual.setVisibility(View.GONE);
		if(SpecialOffersEntity.OffersRewardItem.class.isInstance(rewards)){
			image.loadImage(((SpecialOffersEntity.OffersRewardItem) rewards).image, getActivity(), true);
			text.setText(((SpecialOffersEntity.OffersRewardItem) rewards).name);
			valueText.setText(String.format("%1$s", ((SpecialOffersEntity.OffersRewardItem) rewards).itemCount));
			
			if(((SpecialOffersEntity.OffersRewardItem) rewards).quantityVisual != null)
			{
				itemVisual.setText(((SpecialOffersEntity.OffersRewardItem) rewards).quantityVisual);
				itemVisual.setVisibility(View.VISIBLE);
			}
		}
		else {
			String s = rewards.getType();
			// Resource types map to their reward drawables; for example, "iron" gives
			// img_reward_resource_2, and any other type gives 0.
			int resId =  s.equals("wood") ? R.drawable.img_reward_resource_1
					: s.equals("iron") ? R.drawable.img_reward_resource_2
						: s.equals("stone") ? R.drawable.img_reward_resource_3
							: s.equals("gold") ? R.drawable.img_reward_resource_4
								: s.equals("premium") ? R.drawable.img_premium : 0;
			
			image.setImageResourceId(resId);
			
			valueText.setText(rewards.getValue());
			
			String type = rewards.getType();
			if (type.equals("premium")) {
				text.setText(R.string.premium);
			} else if (type.equals("wood")) {
				text.setText(R.string.black_market_subtab_wood);
			} else if (type.equals("iron")) {
				text.setText(R.string.black_market_subtab_iron);
			} else if (type.equals("stone")) {
				text.setText(R.string.black_market_subtab_stone);
			} else if (type.equals("gold")) {
				text.setText(R.string.black_market_subtab_gold);
			} else {
				// Types without a known string show the raw type as the name.
				text.setText(type);
			}
		} 
	}
	
	@Override
	public int getLayoutResForViewType(int itemPosition) {
		return R.layout.list_item_special_offer_full_reward;
	}
	
	@Override
	protected boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.premium_promotion_special_offer);
	}
	
	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		
		// Both are created here, before any code below that uses them; the billing manager is
		// built for the store's configured payment provider.
		itemIds = new ArrayList<>();
		purchaseManager = BillingManagerFactory.create(ReleaseConfigurations.store.paymentProviderId);
		clearDivider();
		listView.setSelector(android.R.color.transparent);
		offer = (SpecialOffersEntity.OffersItem) params.getSerializable("spec_offer_info");
		itemIds.clear();
		itemIds.add(offer.id);
		itemIds.add(offer.idFullPrice);
		// Runs only after offer is assigned, because loadItems reads offer.fullRewards.
		refreshData2();
		
		PurchaseLoadCallback o = new PurchaseLoadCallback(this);
		// With the two ids just added, this branch runs and turns loading on; PurchaseLoadCallback
		// turns it off when a consume callback arrives.
		if (!itemIds.isEmpty()) {
			setLoading(true);
			// Billing has to be set up before the offer's products can be queried
			if (!purchaseManager.isSetUp()) {
				// PurchaseInitListener runs the same query with o once setup finishes.
				purchaseManager.startSetup(PelriRelV6App.getInstance(), new PurchaseInitListener(this, o));
			} else {
				purchaseManager.queryInventory(itemIds, true, o);
			}
		}
		
		bgrImage = (URLImageView) view.findViewById(R.id.offer_bgr_image);
		bgrImage.loadImage(offer.imageUrl, getActivity(), true);
		
		// Stretches the inner image of the URL image view to the full width of its container.
		ImageView img = (ImageView) bgrImage.findViewById(R.id.url_image_view_img);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
		params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		img.setLayoutParams(params);
		
		offerName = (TextView) view.findViewById(R.id.offer_name);
		offerName.setText(offer.title);
		
		diamondsBgr = (ImageView) view.findViewById(R.id.diamonds_bgr);
		diamondsBgr.setBackgroundResource(IconResources.getBannerIcon(offer.colorType));
		
		diamondsText = (OutlineTextView) view.findViewById(R.id.diamonds_tv);
		diamondsText.setText(String.format("%1$s", NumberFormatter.formatCompact((long) offer.diamonds)));
		
		diamondsBonusText = (OutlineTextView) view.findViewById(R.id.diamonds_bonus_text);
		diamondsBonusText.setText(String.format("+ %1$s", NumberFormatter.formatCompact((long) offer.diamondsBonus)));
		
		diamondsBonusContainer = (RelativeLayout) view.findViewById(R.id.diamonds_bonus_container);
		// The bonus banner's light colour follows the offer's colour type
		switch (offer.colorType) {
			case 1:
				offer.colorLight = "#588da8";
				break;
			case 2:
				offer.colorLight = "#32a308";
				break;
			case 3:
				offer.colorLight = "#c07209";
				break;
			case 4:
				offer.colorLight = "#850400";
				break;
			default:
				break;
		}
		// Colour types 1 to 4 overwrite colorLight; any other type keeps the offer's own string,
		// which must be valid, because Color.parseColor throws IllegalArgumentException on a
		// string it cannot parse.
		diamondsBonusContainer.setBackgroundColor(Color.parseColor(offer.colorLight));
		
		timerText = (TextView) view.findViewById(R.id.timer_text_view);
		int timeLeft = offer.timeLeft;
		if (timeLeft > 0) {
			// timeLeft is in seconds, so 90 becomes 90000 ms; multiplying by a long keeps large
			// values from overflowing int.
			long timeLeftMillis = timeLeft * 1000L;
			String formattedTime = TimeUtils.formatDurationWithSeconds(timeLeftMillis, true);
			timerText.setText(formattedTime);
			// On expiry the timer shows "-:-", the same placeholder used when no time is left.
			CountdownManager countdownManager = new CountdownManager(new CountdownManager.ExpiryListener() {
				@Override
				public void onExpired(int key) {
					timerText.setText("-:-");
				}
			});
			countdownManager.unsubscribe(77);
			countdownManager.subscribe(new CountdownManager.Subscriber(timeLeftMillis, 77, timerText));
		} else {
			timerText.setText("-:-");
		}
		
		buyButton = (IOButton) view.findViewById(R.id.buy_button);
		buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
		// Each tap plays a sound, sends the offer's purchase intention, then starts the billing
		// flow for offer.id with request code 25857; its results reach PurchaseCallbacks, and the
		// activity result comes back through onActivityResult.
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSoundFx();
				final String offerId = offer.id;
				PurchaseIntentionController.sendPurchaseIntention(offer.intention, true, null);
				purchaseManager.launchPurchaseFlow(offerId, offer.intentionId, getActivity(),
				        25857, true, new PurchaseCallbacks(SpecialOffersFullRewardsFragment.this));
			}
		});
		
		totalDiamondsValue = (TextView) view.findViewById(R.id.total_value_diamonds);
		totalDiamondsValue.setText(String.format("+ %1$s", NumberFormatter.formatCompact((long) offer.totalDiamondsValue)));
		
		price = (OutlineTextView) view.findViewById(R.id.price);
		price.setText(offer.displayPrice);
	}
	
	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		// Resuming always re-enables the layout, as cancellation and error dialogs do.
		enableLayout();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing manager sees each result first; only results it does not handle go to the
		// superclass.
		boolean isEventHandledBefore = purchaseManager.
				handleActivityResult(requestCode, resultCode, data);
		if (!isEventHandledBefore) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public int getHeaderLayoutRes() {
		return R.layout.list_header_special_offers_full_reward;
	}
	
	@Override
	public int getFooterLayoutRes() {
		return R.layout.list_bottom_special_offer_full_reward;
	}
	
	/**
	 * Shows errorMessage in an error dialog that re-enables the fragment's layout when closed;
	 * PurchaseLoadCallback uses it for inventory errors.
	 */
	static void showErrorDialogFor(SpecialOffersFullRewardsFragment fragment, String errorMessage) {
		ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(errorMessage);
		dialog.addCloseListener(new DismissDialogListener(fragment));
		dialog.show(fragment.mCallbackSafeFragmentManager, "error_dialog");
	}
}
