/*
 * Shows the store's diamond packages as purchasable cards and runs each purchase through the
 * billing manager. onCreate picks a billing manager for the configured payment provider, and
 * onChildLayoutReady looks up the grids and the promotion header. onRefreshUi then sets up billing
 * if needed and queries the store with the package ids. The inventory callback fills in store
 * prices, sets up the promotion header, and builds one card per package. Card taps either open
 * bonus or notice dialogs, guarded by purchaseInProgress, or launch the purchase flow, whose
 * results come back through onActivityResult.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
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
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SpecialBonusDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * The view providing the diamonds buying content.
 * 
 */
public class PremiumBuyDiamondsView2 extends
		AbstractView<PremiumBuyDiamondsEntity, PremiumIntentionController> implements
		CountdownManager.ExpiryListener {

	/**
	 * Built only in compact layout by setupPromotion, and replayed by pulseRunnable until
	 * onDestroy removes the pending callback.
	 */
	AnimatorSet pulseAnimator;
	/**
	 * Created on the main looper the first time a promotion is shown, so it stays null when no
	 * promotion exists; onDestroy checks for that.
	 */
	Handler handler;
	private TextView titleText; // title responsible for: "Buy diamonds" or
								// "Buy diamonds for {0}"
	ViewGroup upperGrid;
	ViewGroup centralGrid;
	ViewGroup bottomGrid;
	LayoutInflater inflater;
	/**
	 * Set when a package icon or no-bonus label opens a dialog, and cleared only by those dialogs'
	 * close listeners, so a second tap cannot stack another dialog.
	 */
	boolean purchaseInProgress;
	LinearLayout promoBonusLayout;
	URLImageView promoImage;
	TextView promoText;
	TextView promoTimer;
	View promoHeader;
	boolean compactLayout;
	BillingManager billingHelper;
	/**
	 * Rebuilt from the package ids on each refresh and handed to the billing inventory query.
	 */
	List<String> skuList;

	boolean purchaseAllowed = true;// cleared after a successful purchase, so
									// that onDestroy leaves the billing
									// helper alone
	Runnable pulseRunnable = new Runnable() {
		@Override
		public final void run() {
			pulseAnimator.start();
			handler.postDelayed(pulseRunnable, 5000);
		}
	};

	/**
	 * The background is loaded on phones only; tablets skip it.
	 */
	@Override
	protected final boolean shouldLoadBackground() {
		return !DisplayUtils.isTablet(getContext());
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_buy_diamonds_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_premium_buy_dimonds;
	}

	/**
	 * Creates the billing manager for the store's payment provider here, but leaves setup for
	 * onRefreshUi, which starts it only when the helper reports it is not set up.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// selects which promotion header layout is used
		compactLayout = DisplayUtils.isTablet((Context) getActivity());
		skuList = new ArrayList<String>();
		billingHelper = BillingManagerFactory.create(ReleaseConfigurations.store.paymentProviderId);
	}

	/**
	 * Must run before onRefreshUi and the inventory callback, because they use the inflater, grids
	 * and promotion views resolved here. Grids that are ThreeColumnLayouts get two equal-width
	 * columns; any other ViewGroup just receives the cards appended in order by addViewsToGrid.
	 */
	@Override
	public final void onChildLayoutReady(View view) {
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		titleText = (TextView) view
				.findViewById(R.id.premium_buy_dimonds_title);
		upperGrid = (ViewGroup) view
				.findViewById(R.id.premium_buy_dimonds_upper_grid);
		if (upperGrid instanceof ThreeColumnLayout) {
			((ThreeColumnLayout) upperGrid).setNumberOfColumns(2);
			((ThreeColumnLayout) upperGrid).setColumnWidith(false);
			((ThreeColumnLayout) upperGrid).setViewsSameWidth(true);
		}
		centralGrid = (ViewGroup) view
				.findViewById(R.id.premium_buy_dimonds_central_grid);
		if (centralGrid instanceof ThreeColumnLayout) {
			((ThreeColumnLayout) centralGrid).setNumberOfColumns(2);
			((ThreeColumnLayout) centralGrid).setColumnWidith(false);
			((ThreeColumnLayout) centralGrid).setViewsSameWidth(true);
		}
		bottomGrid = (ViewGroup) view
				.findViewById(R.id.premium_buy_dimonds_bottom_grid);
		if (bottomGrid instanceof ThreeColumnLayout) {
			((ThreeColumnLayout) bottomGrid).setNumberOfColumns(2);
			((ThreeColumnLayout) bottomGrid).setColumnWidith(false);
			((ThreeColumnLayout) bottomGrid).setViewsSameWidth(true);
		}
		titleDiamondButton.setVisibility(View.INVISIBLE);
		// In compact mode only the header and its timer are looked up. promoBonusLayout,
		// promoImage and promoText stay null, so setupPromotion touches them only outside compact
		// mode, and onExpired null-checks the layout.
		if (!compactLayout) {
			promoHeader = view.findViewById(R.id.buy_diamonds_header);
			promoBonusLayout = (LinearLayout) promoHeader
					.findViewById(R.id.premium_promotion_bonus_image_and_timer);
			promoImage = (URLImageView) promoHeader
					.findViewById(R.id.premium_promotion_bonus_image);
			promoText = (TextView) promoHeader
					.findViewById(R.id.premium_promotion_bonus_text);
			promoTimer = (TextView) promoHeader
					.findViewById(R.id.premium_promotion_bonus_remaining_time);
		} else {
			promoHeader = view.findViewById(R.id.diamond_promo_layout);
			promoTimer = (TextView) view.findViewById(R.id.tv_promo_time_left);
		}
	}

	/**
	 * The title uses the PLAYER_NAME parameter when one was passed. After that the flow is:
	 * validate packages, collect their ids, make sure billing is set up, query the store, and let
	 * the callback build the cards.
	 */
	@Override
	public final void onRefreshUi() {
		titleText
				.setText(params != null && params.containsKey("PLAYER_NAME") ? String
						.format(getStringRes(R.string.premium_buy_diamonds_for_player_name),
								params.getString("PLAYER_NAME"))
						: getStringRes(R.string.premium_buy_diamons_hint));
		// With no model or no packages there is nothing to query. The not-available dialog closes
		// the whole view when it is dismissed.
		if (model == null || model.getPackages() == null
				|| model.getPackages().length == 0) {
			showNotAvailableDialog();
			return;
		}
		PackagesItem[] packageItems = model.getPackages();
		// Cleared first so that repeated refreshes do not send duplicate ids to the store.
		this.skuList.clear();
		for (PackagesItem item : packageItems) {
			this.skuList.add(item.getId());
		}
		if (!this.skuList.isEmpty()) {
			// Show the loading view indicating that we are currently loading
			// the packages
			setLoading(true);
			// This one listener serves both the direct query and the query made after setup, so
			// prices and cards are built the same way on either path.
			final BillingManager.InventoryListener productCallback = new BillingManager.InventoryListener() {
				@Override
				public void onInventoryLoaded(Map<String,ProductDetails> productDetails) {
					// The promotion header is configured before the cards are built, and both run
					// from this callback, after the model's packages are known to exist.
					setupPromotion();
					PackagesItem[] packages = model.getPackages();
					for (PackagesItem item : packages) {
						if (item != null) {
							String sku = item.getId();
							// A package with no matching store entry keeps whatever display price
							// the model already held.
							ProductDetails details = productDetails.get(sku);
							if (details != null) {
								item.setDisplayPrice(details.getPrice());
							}
						}
					}
					populatePackages(packages);
				}

				@Override
				public void onInventoryError(String message) {
					showErrorDialog(message);
				}

				// The consume callbacks are where this listener turns the loading view back off.
				@Override
				public void onConsumeFinished() {
					setLoading(false);
				}

				@Override
				public void onConsumeError(String errorMessage) {
					setLoading(false);
				}
			};
			// Start the in-app billing setup if needed, then query the
			// packages
			if (!billingHelper.isSetUp()) {
				billingHelper.startSetup(
						PelriRelV6App.getInstance(),
						new BillingManager.SetupListener() {
							@Override
							public void onSetupFinished() {
								billingHelper.queryInventory(skuList, true, productCallback);
							}

							@Override
							public void onSetupFailed() {	
								showNotAvailableDialog();
							}
						});
			} else {
				billingHelper.queryInventory(skuList, true, productCallback);
			}
		}
	}

	/**
	 * Closing the error dialog re-enables the layout so the user can try again. Both inventory
	 * errors and failed purchases end here.
	 */
	public void showErrorDialog(String message) {
		ConfigurableDialog dialog = DialogFactory
				.createErrorTextDialog(message);
		dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				enableLayout();
			}
		});
		dialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	/**
	 * The purchase intention is sent to the controller before the store flow is launched. The
	 * store's result comes back through onActivityResult and billingHelper.handleActivityResult,
	 * which then calls the listener below.
	 */
	private void purchase(PackagesItem item) {
		String id = item.getId();
		String intention = item.getIntention();
		String intentionId = item.getIntentionId();
		PremiumIntentionController.sendIntention(intention, item.isLimitedOffer());
		billingHelper.launchPurchaseFlow(id, intentionId, getActivity(), 25857, true,
				new BillingManager.PurchaseListener() {
					@Override
					public void onPurchaseSuccess() {
						// The view is closed right after the success event is tracked; the helper
						// is released later by the consume callbacks.
						purchaseAllowed = false;
						AppsFlyerTracker.trackEvent("PurchaseSuccess", PelriRelV6App.getInstance());
						notifyViewClosed();
					}

					@Override
					public void onPurchaseCancelled() {
						// A cancelled purchase only re-enables the layout; the loader started by
						// the buy button is left as is.
						enableLayout();
					}

					@Override
					public void onPurchaseFailed(String errorMessage) {
						showErrorDialog(errorMessage);
					}

					@Override
					public void onConsumeFinished() {
						// After a successful purchase, purchaseAllowed is false and onDestroy
						// skips disposal, so the helper is released here once consumption ends,
						// whether it succeeded or failed.
						billingHelper.dispose2(null);
					}

					@Override
					public void onConsumeError(String errorMessage) {
						billingHelper.dispose2(null);
					}
				});
	}

	/**
	 * Inflates and fills one card per package, wires its tap handlers, then hands the cards to the
	 * grids. A null array leaves the grids untouched.
	 */
	private void populatePackages(PackagesItem[] packageItems) {
		if (packageItems != null) {
			ArrayList<View> upperViews = new ArrayList<View>();
			List<View> centralViews = new ArrayList<View>();
			ArrayList<View> bottomViews = new ArrayList<View>();
			for (final PackagesItem item : packageItems) {
				// The card is inflated with no parent, so its layout parameters are applied later,
				// when the grid adds it.
				View view = inflater.inflate(R.layout.premium_buy_diamonds_item, null);
				// A freshly inflated card normally carries no tag, so the holder is built and
				// attached here.
				ItemViewHolder holder = (ItemViewHolder) view.getTag();
				if (holder == null) {
					holder = new ItemViewHolder();
					holder.diamondsRegularText = (StrikeThroughRedTextView) view.findViewById(R.id.diamonds_regular);
					holder.packageContentText = (OutlineTextView) view.findViewById(R.id.premium_buy_diamonds_package_content);
					holder.plusBonusText = (OutlineTextView) view.findViewById(R.id.premium_buy_diamonds_plus_bonus);
					holder.packageIcon = (ImageView) view.findViewById(R.id.premium_buy_diamonds_package_icon);
					holder.packageIcon.setClickable(true);
					holder.bestOfferUpperText = (OutlineTextView) view.findViewById(R.id.additional_bonuses_upper);
					holder.bestOfferBottomText = (OutlineTextView) view.findViewById(R.id.additional_bonuses_bottom);
					holder.priceText = (TextView) view.findViewById(R.id.premium_buy_diamonds_package_price);
					holder.buyButton = (Button) view.findViewById(R.id.premium_buy_diamonds_buy_button);
					holder.cardContainer = (RelativeLayout) view.findViewById(R.id.premium_buy_diamonds_card_container);
					holder.bonusText = (TextView) view.findViewById(R.id.premium_buy_diamonds_bonus_text);
					holder.threeDiamondsIcon = (ImageView) view.findViewById(R.id.premium_buy_dimonds_icon_three_dimonds);
					holder.bandText = (TextView) view.findViewById(R.id.dummy_text);
					holder.progressiveBonusText = (TextView) view.findViewById(R.id.premium_progressive_bonus);
					view.setTag(holder);
				}
				int categoryColor;
				// The category picks the accent colour used for the bonus labels. For example,
				// category 4 gives rgb(171, 34, 58), while 0 or any unlisted id falls back to
				// rgb(198, 115, 75).
				switch (item.getCategoryId()) {
				case 3:
					categoryColor = Color.rgb(171, 67, 41);
					break;
				case 4:
					categoryColor = Color.rgb(171, 34, 58);
					break;
				case 5:
					categoryColor = Color.rgb(117, 29, 120);
					break;
				default:
					categoryColor = Color.rgb(198, 115, 75);
					break;
				}
				// The default bonus percent takes priority, and the plain bonus percent is used
				// only when the default is zero or negative. For example, default 0 and bonus 20
				// produce "+20% " followed by the bonus label; if both are 0 the label is hidden
				// but keeps its space.
				int bonusPercent = item.getDefaultBonusPercent();
				holder.bonusText.setBackgroundColor(categoryColor);
				if (bonusPercent <= 0) {
					bonusPercent = item.getBonusPercent();
				}
				if (bonusPercent > 0) {
					String bonusLabel = getStringRes(R.string.premium_buy_diamonds_bonus);
					holder.bonusText.setText("+" + bonusPercent + "% " + bonusLabel);
				} else {
					holder.bonusText.setVisibility(View.INVISIBLE);
				}
				int progressiveBonusPercent = item.progressiveBonusPercent;
				if (progressiveBonusPercent > 0) {
					holder.progressiveBonusText.setBackgroundColor(categoryColor);
					String diamondsLabel = getStringRes(R.string.label_diamonds);
					holder.progressiveBonusText.setText("+" + progressiveBonusPercent + "% " + diamondsLabel);
				} else {
					holder.progressiveBonusText.setVisibility(View.INVISIBLE);
				}
				// A regular amount of 0 collapses the struck-through label with GONE. Otherwise it
				// shows the pre-bonus amount, formatted, with a 6-pixel strike.
				int diamondsRegular = item.getDiamondsRegular();
				if (diamondsRegular == 0) {
					holder.diamondsRegularText.setVisibility(View.GONE);
				} else {
					holder.diamondsRegularText.setText(NumberFormatter.formatObject(Integer.valueOf(diamondsRegular)));
					holder.diamondsRegularText.setStrokeWidth(6.0F);
					holder.diamondsRegularText.setVisibility(View.VISIBLE);
				}
				holder.packageContentText.setText(NumberFormatter.formatObject(Integer.valueOf(item.getDiamonds())));
				boolean isLimitedOffer = item.isLimitedOffer();
				int diamondsBonus = item.diamondsBonus;
				// Exactly one branch applies, in this order: limited offers hide every bonus
				// label; a non-zero diamond bonus shows "+N" in the category colour; packages
				// without bonus resources turn the bottom label into a tap target; everything else
				// just hides the plus label.
				if (isLimitedOffer) {
					holder.bestOfferUpperText.setVisibility(View.GONE);
					holder.bestOfferBottomText.setVisibility(View.GONE);
					holder.plusBonusText.setVisibility(View.INVISIBLE);
					int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp6);
					holder.plusBonusText.setPadding(0, 0, 0, bottomPadding);
					holder.bonusText.setVisibility(View.GONE);
				} else if (diamondsBonus != 0) {
					String bonusDiamonds = String.format("+%s", NumberFormatter.formatObject(Integer.valueOf(diamondsBonus)));
					holder.plusBonusText.setTextColor(categoryColor);
					holder.plusBonusText.setText(bonusDiamonds);
				} else if (!item.withBonusResources()) {
					holder.threeDiamondsIcon.setVisibility(View.INVISIBLE);
					holder.bestOfferUpperText.setVisibility(View.INVISIBLE);
					holder.bestOfferBottomText.setBackgroundResource(R.drawable.img_premium_three_diamonds);
					holder.plusBonusText.setVisibility(View.INVISIBLE);
					holder.bonusText.setVisibility(View.INVISIBLE);
					holder.packageIcon.setVisibility(View.INVISIBLE);
					holder.packageContentText.setCompoundDrawablePadding(10);
					holder.bestOfferBottomText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							disableLayout();
							startLoader();
							if (!purchaseInProgress) {
								purchaseInProgress = true;
								showNoBonusDialog(item);
							} else {
								enableLayout();
							}
						}
					});
				} else {
					holder.plusBonusText.setVisibility(View.INVISIBLE);
				}
				// A best offer gets the special card background and shows its upper label, even if
				// an earlier branch had made that label invisible.
				if (item.isBestOffer()) {
					holder.bestOfferUpperText.setVisibility(View.VISIBLE);
					holder.cardContainer.setBackgroundResource(R.drawable.img_premium_special_card);
				}
				int chestAmountMod = item.getChestAmountMod();
				String chestHourMod = item.getChestHourMod();
				int categoryId = item.getCategoryId();
				// Chest modifiers are shown only for a positive category. For example, an amount
				// modifier of 3 writes "x3" to the upper label, and a non-null hour modifier
				// replaces the bottom text.
				if (categoryId > 0) {
					if (chestAmountMod > 0) {
						holder.bestOfferUpperText.setText("x".concat(String.valueOf(chestAmountMod)));
					}
					if (chestHourMod != null) {
						holder.bestOfferBottomText.setText(chestHourMod);
					}
				}
				holder.packageIcon.setImageResource(IconResources.getClosedChestCategoryIcon(categoryId));
				holder.packageIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						disableLayout();
						startLoader();
						// The dialog shown depends on the package. With bonus resources it is the
						// bonus info dialog; with a no-bonus message it is the notice; with
						// neither, the loader and layout are restored at once and the flag stays
						// set. If the flag is already set, nothing is opened.
						if (!purchaseInProgress) {
							purchaseInProgress = true;
							if (item.withBonusResources()) {
								showBonusInfoDialog(item);
							} else if (item.getNoBonusMessage() != null) {
								showNoBonusDialog(item);
							} else {
								stopLoader();
								enableLayout();
							}
						}
					}
				});
				// Later checks overwrite earlier ones, so limited offer beats most popular, which
				// beats best offer. A package that is both best offer and limited shows the green
				// limited band, but keeps the best-offer button background set above.
				int bandResource = 0;
				String bandLabel = null;
				if (item.isBestOffer()) {
					bandResource = R.drawable.img_premium_band_orange;
					bandLabel = getStringRes(R.string.premium_buy_diamonds_best_offer);
					holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
				}
				if (item.isMostPopular()) {
					bandResource = R.drawable.img_premium_band_blue;
					bandLabel = getStringRes(R.string.premium_buy_diamonds_most_popular);
				}
				if (item.isLimitedOffer()) {
					bandResource = R.drawable.img_premium_band_green;
					bandLabel = getStringRes(R.string.premium_buy_diamonds_limited_offer);
				}
				if (bandResource != 0) {
					holder.bandText.setBackgroundResource(bandResource);
					holder.bandText.setText(bandLabel);
					holder.bandText.setTextColor(Color.WHITE);
					holder.bandText.setVisibility(View.VISIBLE);
				} else {
					holder.bandText.setVisibility(View.INVISIBLE);
				}
				String displayPrice = item.getDisplayPrice();
				// For the Cafe Bazaar store, every ",000 " in the price is shortened. For example,
				// "12,000 X" becomes "12K X".
				if (ReleaseConfigurations.store == ReleaseConfigurations.Store.CAFE_BAZAAR) {
					displayPrice = displayPrice.replace(",000 ", "K ");
				}
				holder.priceText.setText(displayPrice);
				// The layout is disabled and the loader started before the purchase. Cancelling
				// re-enables the layout directly; a failure re-enables it when its error dialog
				// closes.
				holder.buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						disableLayout();
						startLoader();
						purchase(item);
					}
				});
				// Every card goes into the central list. addViewsToGrid ignores an empty list, so
				// the upper and bottom grids keep their current state.
				centralViews.add(view);
			}
			addViewsToGrid(upperGrid, upperViews);
			addViewsToGrid(centralGrid, centralViews);
			addViewsToGrid(bottomGrid, bottomViews);
		}
	}

	/**
	 * Limited offers pass the extra unit counts, premium days and remaining time; other packages
	 * pass the best-offer flag instead. The resource amounts are cast to int before they go into
	 * the arguments.
	 */
	private void showBonusInfoDialog(PackagesItem item) {
		int categoryId = item.getCategoryId();
		String infoPrefix = item.getInfoPrefix();
		String infoSuffix = item.getInfoSuffix();
		boolean isBestOffer = item.isBestOffer();
		int chestAmountMod = item.getChestAmountMod();
		String chestHourMod = item.getChestHourMod();
		PackagesItem.Resources resources = item.getResources();
		int wood = (int) resources.getWood();
		int iron = (int) resources.getIron();
		int stone = (int) resources.getStone();
		int gold = (int) resources.getGold();
		Bundle args = !item.isLimitedOffer()
				? SpecialBonusDialog.createArgs(categoryId, infoPrefix, infoSuffix, wood, iron,
						stone, gold, isBestOffer, chestAmountMod, chestHourMod)
				: SpecialBonusDialog.createLimitedArgs(categoryId, infoPrefix, infoSuffix, wood, iron,
						stone, gold, resources.getArchers(), resources.getSpies(), resources.getCarts(), resources.getPremiumDays(),
						item.getTimeLeft(), chestAmountMod, chestHourMod);
		// Closing restores the layout, stops the loader and clears purchaseInProgress, which
		// allows the next icon tap.
		ConfigurableDialog dialog = DialogFactory.createDialog(SpecialBonusDialog.class, args, null);
		dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				enableLayout();
				stopLoader();
				purchaseInProgress = false;
			}
		});
		dialog.show(getFragmentManager(), "specialBonusDialog");
	}

	/**
	 * Fills the package's no-bonus message, which serves as the format string, with the display
	 * price of the cheapest package that has no such message of its own.
	 */
	private void showNoBonusDialog(PackagesItem item) {
		String noBonusMessage = item.getNoBonusMessage();
		PackagesItem[] packageItems = model.getPackages();
		// find the display price of the cheapest package that gives a bonus
		int lowestPrice = Integer.MAX_VALUE;
		String lowestDisplayPrice = "";
		for (PackagesItem packageItem : packageItems) {
			int price;
			// For example, bonus-giving prices 500, 200 and 300 leave lowestPrice at 200 and pick
			// that package's display price. Packages with a no-bonus message leave lowestPrice
			// unchanged, and if none qualify the display price keeps its initial value.
			if (packageItem.getNoBonusMessage() == null && (price = Integer.valueOf(packageItem.getPrice())) < lowestPrice) {
				lowestDisplayPrice = packageItem.getDisplayPrice();
			} else {
				price = lowestPrice;
			}
			lowestPrice = price;
		}
		ConfigurableDialog dialog = DialogFactory.createNoticeTextDialog(String.format(noBonusMessage,
				lowestDisplayPrice), null);
		dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				enableLayout();
				stopLoader();
				purchaseInProgress = false;
			}
		});
		dialog.show(getFragmentManager(), "PremiumBuyDiamondsView");
	}

	/**
	 * Shows the header only when the model carries promotion data, and hides it otherwise. The
	 * countdown runs in both layouts; the image and text are filled outside compact mode, while
	 * compact mode gets the pulsing watch and a tap-to-open dialog.
	 */
	private void setupPromotion() {
		final PremiumHomeEntity.PromotionBonusData promotionBonusData = model.getPromotionBonusData();
		if (promotionBonusData != null) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			promoHeader.setVisibility(View.VISIBLE);
			// The time left is given in seconds and the countdown takes milliseconds. For example,
			// 3600 becomes 3,600,000.
			int timeLeftMillis = promotionBonusData.getTimeLeft() * 1000;
			CountdownManager countdownManager = new CountdownManager(this);
			// Index 0 is unsubscribed before the new subscriber is added under the same index;
			// onExpired later receives an index.
			countdownManager.unsubscribe(0);
			countdownManager.subscribe(new CountdownManager.Subscriber(timeLeftMillis, 0, promoTimer));
			if (!compactLayout) {
				promoImage.loadImage(promotionBonusData.getBackgroundImageUrl(), getActivity(), true);
				promoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				promoText.setText(promotionBonusData.getDescription());
				promoBonusLayout.setVisibility(View.VISIBLE);
			} else {
				ImageView watchIcon = (ImageView) promoHeader.findViewById(R.id.iv_promo_watch);
				// The sequence is rebuilt only when there is no animator or it is not running. It
				// lasts 400 ms to grow, 45 + 10 × 90 + 45 = 990 ms to shake, and 300 ms to shrink:
				// 1690 ms in all, well inside the 5 s repeat gap.
				if (pulseAnimator == null || !pulseAnimator.isRunning()) {
					pulseAnimator = new AnimatorSet();
					// grow
					ObjectAnimator growX = ObjectAnimator.ofFloat(watchIcon, "scaleX", new float[] { 1.0F, 1.4F });
					growX.setDuration(400L);
					ObjectAnimator growY = ObjectAnimator.ofFloat(watchIcon, "scaleY", new float[] { 1.0F, 1.4F });
					growY.setDuration(400L);
					AnimatorSet growSet = new AnimatorSet();
					growSet.playTogether(growX, growY);
					// shake
					ObjectAnimator shakeStart = ObjectAnimator.ofFloat(watchIcon, "rotation", new float[] { 0.0F, 6.0F });
					shakeStart.setDuration(45L);
					ObjectAnimator shakeEnd = ObjectAnimator.ofFloat(watchIcon, "rotation", new float[] { -6.0F, 0.0F });
					shakeEnd.setDuration(45L);
					ObjectAnimator shake = ObjectAnimator.ofFloat(watchIcon, "rotation", new float[] { 6.0F, -6.0F });
					shake.setDuration(90L);
					// A repeat count of 9 gives 10 passes of 90 ms, each reversing between 6 and
					// −6 degrees.
					shake.setRepeatCount(9);
					shake.setRepeatMode(ObjectAnimator.REVERSE);
					shake.setInterpolator(new LinearInterpolator());
					AnimatorSet shakeSet = new AnimatorSet();
					shakeSet.playSequentially(shakeStart, shake, shakeEnd);
					// shrink back
					ObjectAnimator shrinkX = ObjectAnimator.ofFloat(watchIcon, "scaleX", new float[] { 1.4F, 1.0F });
					shrinkX.setDuration(300L);
					ObjectAnimator shrinkY = ObjectAnimator.ofFloat(watchIcon, "scaleY", new float[] { 1.4F, 1.0F });
					shrinkY.setDuration(300L);
					AnimatorSet shrinkSet = new AnimatorSet();
					shrinkSet.playTogether(shrinkX, shrinkY);
					pulseAnimator.playSequentially(growSet, shakeSet, shrinkSet);
					// Removing the callback before posting it keeps at most one pending copy of
					// pulseRunnable, so the pulse is never doubled.
					handler.removeCallbacks(pulseRunnable);
					handler.postDelayed(pulseRunnable, 2500L);
				}
				// In compact mode the detailed promotion is opened from the header itself, using
				// the description, image and time left held by the promotion data.
				promoHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String title = getStringRes(R.string.premium_promotion_special_offer);
						String url = promotionBonusData.getBackgroundImageUrl();
						String message = promotionBonusData.getDescription();
						int timeLeft = promotionBonusData.getTimeLeft();
						getActivity();
						Bundle args = PromotionBonusDialog.createArguments(title, message, url, timeLeft, false);
						ConfigurableDialog dialog = DialogFactory.createDialog(PromotionBonusDialog.class, args, null);
						dialog.show(mCallbackSafeFragmentManager, "PREMIUM_PROMOTION");
					}
				});
			}
		} else {
			promoHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Dismissing this dialog closes the view. It is used when the model has no packages or billing
	 * setup fails.
	 */
	final void showNotAvailableDialog() {
		ConfigurableDialog dialog = DialogFactory
				.createErrorTextDialog(getStringRes(R.string.premium_buy_diamonds_not_available));
		dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				notifyViewClosed();
			}
		});
		dialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	   /**
	    * Does nothing for a null grid or an empty list. Otherwise it makes the grid visible and
	    * either lets ThreeColumnLayout arrange the views or appends them in order.
	    */
	   private static void addViewsToGrid(final ViewGroup grid, final List<View> viewsToLoad) {
	        if (grid != null && viewsToLoad.size() > 0) {
	            grid.setVisibility(View.VISIBLE);

	            if (grid instanceof ThreeColumnLayout) {
	                ((ThreeColumnLayout) grid).layoutViews(viewsToLoad);
	            } else {
	                for (View view : viewsToLoad) {
	                    grid.addView(view);
	                }
	            }
	        }
	    }

	/**
	 * Holds the child views of one card, so each view is looked up once when the card is built.
	 */
	private final class ItemViewHolder {
		OutlineTextView bestOfferUpperText;
		OutlineTextView bestOfferBottomText;
		ImageView threeDiamondsIcon;
		StrikeThroughRedTextView diamondsRegularText;
		OutlineTextView packageContentText;
		OutlineTextView plusBonusText;
		TextView priceText;
		ImageView packageIcon;
		TextView bonusText;
		Button buyButton;
		TextView progressiveBonusText;
		RelativeLayout cardContainer;
		TextView bandText;
	}

	/**
	 * The billing helper reports whether the result belonged to its purchase flow; only results it
	 * does not claim are passed to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result if it's not connected to purchase
		final boolean resultFromPurchase = billingHelper.handleActivityResult(requestCode,
				resultCode, data);
		if (!resultFromPurchase) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Re-enables the layout when the view comes back, for example after the store's purchase
	 * screen closes.
	 */
	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		enableLayout();
	}

	/**
	 * Removing pulseRunnable stops the pulse from being scheduled after destruction. Disposal is
	 * skipped once a purchase has succeeded, because the purchase listener's consume callbacks
	 * handle it then.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(pulseRunnable);
		}
		if (billingHelper != null && purchaseAllowed) {
			billingHelper.dispose2(null);
		}
	}

	/**
	 * Hides the bonus image and timer block when the countdown ends. In compact mode that block
	 * was never looked up, so nothing changes.
	 */
	@Override
	public final void onExpired(final int index) {
		if (promoBonusLayout != null) {
			promoBonusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * State transitions are enabled on phones and disabled on tablets.
	 */
	@Override
	protected final boolean isStateTransitionEnabled() {
		return !DisplayUtils.isTablet((Context) getActivity());
	}

}
