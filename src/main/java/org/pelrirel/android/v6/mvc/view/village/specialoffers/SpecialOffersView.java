/*
 * Shows the model's special offers as a countdown list, filling each row with amounts, a banner
 * image, a rewards grid and store prices, and runs an in-app purchase from each row's buy button.
 * onChildLayoutReady must run before onRefreshUi, because it creates the billing manager and SKU
 * list that refresh, the buy buttons, activity results and onDestroy all use. onRefreshUi sets up
 * billing if needed, queries the store for every offer's two SKUs and writes the returned prices
 * into the offer items, which bindItemView then displays. The inherited countdown reads and writes
 * each item's timeLeft through getTimeLeft, updateCountdown and canCountdown. The billingActive
 * flag links a successful purchase to onDestroy.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.specialoffers.SpecialOfferController;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.view.CountdownListScreen;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class SpecialOffersView extends CountdownListScreen {

	private TextView timerText;
	/**
	 * Created in onChildLayoutReady; null before that.
	 */
	BillingManager billing;
	/**
	 * Two SKUs per offer, the regular id and then the full-price id, so three offers give six
	 * entries; rebuilt on each refresh.
	 */
	List<String> skuList;
	// cleared after a successful purchase so onDestroy leaves the billing manager alone
	boolean billingActive = true;
	/**
	 * Returns the model's own array, so countdown updates and price writes change the same items
	 * the model holds.
	 */
	@Override
	public Object[] loadItems() {
		return ((SpecialOffersEntity) model).offers;
	}
	
	@Override
	public int getLayoutResForViewType(int position) {
		return R.layout.list_item_special_offer;
	}
	
	@Override
	public void bindItemView(View view, int position, Object item) {
		final SpecialOffersEntity.OffersItem data = (SpecialOffersEntity.OffersItem) item;
		OutlineTextView diamondsOrGoldQt = (OutlineTextView) view.findViewById(R.id.diamonds);
		OutlineTextView diamondsOrGoldBonus = (OutlineTextView) view.findViewById(R.id.diamonds_bonus);
		RelativeLayout bannerLayout = (RelativeLayout) view.findViewById(R.id.banner_bgr);
		// Keeps the most recently bound row's timer view, which onItemTimerFinished writes to.
		timerText = (TextView) view.findViewById(R.id.timer_text_view);
		TextView totalDiamonds = (TextView) view.findViewById(R.id.total_value_diamonds);
		ColonTextView totalDiamondsString = (ColonTextView) view.findViewById(R.id.total_value_diamonds_string);
		// colorType 3 gets brown label text; every other value gets the default text color.
		if (data.colorType == 3) {
			totalDiamondsString.setTextColor(getResources().getColor(R.color.ViewBackgroundBrown));
		} else {
			totalDiamondsString.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		}
		IOButton buyButton = (IOButton) view.findViewById(R.id.buy_button);
		GridView rewardsGrid = (GridView) view.findViewById(R.id.rewards_grid_view);
		// Tapping a reward cell opens the same offer screen as tapping the row itself.
		rewardsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openOffer(data);
			}
		});
		TextView fullPriceText = (TextView) view.findViewById(R.id.full_price_text_view);
		TextView priceText = (TextView) view.findViewById(R.id.price_text_view);

		LinearLayout bodyHeaderLayout = (LinearLayout) view.findViewById(R.id.bgr_item);
		// mutate() gives this row its own drawable state, so setting stroke and fill does not
		// recolor other rows sharing the background; getColorDark must be a string
		// Color.parseColor accepts, or it throws IllegalArgumentException.
		GradientDrawable backgroundHeader = (GradientDrawable) bodyHeaderLayout.getBackground().mutate();
		backgroundHeader.setStroke(3, Color.parseColor(data.getColorDark()));
		backgroundHeader.setColor(Color.parseColor(data.getColorDark()));
		diamondsOrGoldQt.setText(String.format("%1$s", NumberFormatter.formatObject(data.diamonds)));
		diamondsOrGoldBonus.setText(String.format("%1$s", NumberFormatter.formatObject(data.diamondsBonus)));

		// timeLeft is in seconds; multiplying by 1000L gives milliseconds as a long, e.g. 3600
		// becomes 3600000.
		String formattedTimeLeft = TimeUtils.formatDuration(data.timeLeft * 1000L, true);
		timerText.setText(formattedTimeLeft);
		totalDiamonds.setText(String.format("%1$s", NumberFormatter.formatObject(Integer.valueOf(data.totalDiamondsValue))));
		URLImageView urlImage = (URLImageView) view.findViewById(R.id.item_bgr_image);
		urlImage.loadImage(data.imageUrl, getActivity(), true);
		ImageView img = (ImageView) urlImage.findViewById(R.id.url_image_view_img);
		// Stretches the loaded image to the full width of its frame.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
		params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		img.setLayoutParams(params);
		bannerLayout.setBackgroundResource(IconResources.getBannerIcon(data.colorType));
		buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
		SpecialOffersEntity.OffersItemShortRewards[] shortRewards = data.shortRewards;
		rewardsGrid.setAdapter(new SpecialOffersRewardAdapter(getActivity(), shortRewards, data.colorType));
		rewardsGrid.setClickable(false);
		rewardsGrid.setFocusableInTouchMode(false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOffer(data);
			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling first blocks repeat taps until a cancel, a closed error dialog or a
				// resume re-enables the layout.
				disableLayout();
				playSoundFx();
				String sku = data.id;
				String intention = data.intention;
				String intentionId = data.intentionId;
				PurchaseIntentionController.sendPurchaseIntention(intention, true, null);
				// Request code 25857 comes back through onActivityResult, which hands it to
				// billing.handleActivityResult.
				billing.launchPurchaseFlow(	sku, intentionId, getActivity(), 25857, true, new BillingManager.PurchaseListener() {
					@Override
					public void onPurchaseSuccess() {
						// Keeps onDestroy from disposing the billing manager after a success.
						billingActive = false;
						AppsFlyerTracker.trackEvent("PurchaseSuccess", PelriRelV6App.getInstance());
						notifyViewClosed();
					}

					@Override
					public void onPurchaseCancelled() {
						enableLayout();
					}
					@Override
					public void onPurchaseFailed(String errorMessage) {
						ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMessage);
						errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public void onClose() {
								enableLayout();
							}
						});
						errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
					}
					@Override
					public void onConsumeError(String s) {
						// Both consume outcomes dispose the billing manager.
						billing.dispose2(null);
					}

					@Override
					public void onConsumeFinished() {
						billing.dispose2(null);
					}
				});
			}
		});

		// Set from the inventory query in onRefreshUi; until then the item's existing values show.
		fullPriceText.setText(data.displayFullPrice);
		priceText.setText(data.displayPrice);
	}

	/**
	 * The base class supplies a long; it is narrowed to int to fit the item's field.
	 */
	@Override
	public void updateCountdown(Object item, long timeLeft) {
		((SpecialOffersEntity.OffersItem) item).timeLeft = (int) timeLeft;
	}

	@Override
	public long getTimeLeft(Object obj) {
		return ((SpecialOffersEntity.OffersItem) obj).timeLeft;
	}

	/**
	 * Only offers with seconds left keep counting down.
	 */
	@Override
	public boolean canCountdown(Object obj) {
		return ((SpecialOffersEntity.OffersItem) obj).timeLeft > 0;
	}
	
	@Override
	public String getTitle() {
		return getStringRes(R.string.premium_promotion_special_offer);
	}
	
	@Override
	public void onItemTimerFinished(Object obj) {
		// "-:-" replaces the time once an offer's countdown ends.
		timerText.setText("-:-");
	}

	@Override
	public void onChildLayoutReady(View contentLayout) {
		super.onChildLayoutReady(contentLayout);
		skuList = new ArrayList<>();
		// The provider comes from the release store configuration.
		billing = BillingManagerFactory.create(ReleaseConfigurations.store.paymentProviderId);
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// A missing model, null offers or an empty array shows a dialog whose close also closes
		// this screen.
		if (model == null || ((SpecialOffersEntity) model).offers == null || ((SpecialOffersEntity) model).offers.length == 0) {
			showNotAvailableDialog();
			return;
		}

		SpecialOffersEntity.OffersItem[] items = ((SpecialOffersEntity) model).offers;
		skuList.clear();
		for (SpecialOffersEntity.OffersItem i : items) {
			skuList.add(i.id);
			skuList.add(i.idFullPrice);
		}
		if (skuList.isEmpty()) return;

		// Loading is cleared only by the listener's consume callbacks; an inventory error shows a
		// dialog that re-enables the layout on close.
		setLoading(true);
		final BillingManager.InventoryListener listener = new BillingManager.InventoryListener() {
			@Override
			public void onInventoryLoaded(Map<String, ProductDetails> productDetailsMap) {
				// Null items are skipped; an id absent from the map leaves that price unchanged.
				SpecialOffersEntity.OffersItem[] items = ((SpecialOffersEntity) model).offers;
				for (SpecialOffersEntity.OffersItem i : items) {
					if (i != null) {
						String id = i.id;
						String idFullPrice = i.idFullPrice;
						ProductDetails productDetails = productDetailsMap.get(id);
						ProductDetails productDetailsFullPrice = productDetailsMap.get(idFullPrice);
						if (productDetails != null) {
							i.displayPrice = productDetails.getPrice();
						}
						if (productDetailsFullPrice != null) {
							i.displayFullPrice = productDetailsFullPrice.getPrice();
						}
					}
				}
			}

			@Override
			public void onInventoryError(String error) {
				ConfigurableDialog errorMessageDialog = DialogFactory.createErrorTextDialog(error);
				errorMessageDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public void onClose() {
						enableLayout();
					}
				});
				errorMessageDialog.show(mCallbackSafeFragmentManager, "error_dialog");
			}

			@Override
			public void onConsumeFinished() {
				setLoading(false);
			}

			@Override
			public void onConsumeError(String error) {
				setLoading(false);
			}
		};

		// Setup runs only when needed; its success queries inventory, and its failure shows the
		// not-available dialog.
		if (!billing.isSetUp()) {
			BillingManager.SetupListener setupListener = new BillingManager.SetupListener() {
				@Override
				public void onSetupFinished() {
					billing.queryInventory(skuList, true, listener);
				}

				@Override
				public void onSetupFailed() {
					showNotAvailableDialog();
				}
			};
			billing.startSetup(PelriRelV6App.getInstance(), setupListener);
		} else {
			billing.queryInventory(skuList, true, listener);
		}
	}

	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After a successful purchase billingActive is false, so disposal is skipped here.
		if (billing != null && billingActive) {
			billing.dispose2(null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing sees every result first; only results it does not handle reach the superclass.
		boolean wasConsumed = billing.handleActivityResult(requestCode, resultCode, data);
		if (!wasConsumed) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onViewResumed() {
		super.onViewResumed();
		// Re-enables the layout when the view resumes, such as after returning from the purchase
		// flow.
		enableLayout();
	}

	/**
	 * Stores the tapped offer under "spec_offer_info" and has the controller open its screen with
	 * those params.
	 */
	void openOffer(SpecialOffersEntity.OffersItem data) {
		params.putSerializable("spec_offer_info", data);
		((SpecialOfferController) controller).openScreen(params);
	}

	/**
	 * Closing this dialog closes the whole view, so refresh and setup failures both leave the
	 * screen.
	 */
	void showNotAvailableDialog() {
		ConfigurableDialog errorMessageDialog = DialogFactory
				.createErrorTextDialog(getStringRes(R.string.premium_buy_diamonds_not_available));
		errorMessageDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				notifyViewClosed();
			}
		});
		errorMessageDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}
}
