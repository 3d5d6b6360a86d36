/*
 * Shows the diamond package store and drives the purchase. onCreate gets the billing service, and
 * onChildLayoutReady binds the grids and the phone or tablet promo views. onRefreshUi then picks
 * one of three paths: an operator picker, a billing inventory query over the package SKUs, or an
 * error dialog when there are no packages. Static helpers serve the package's listener classes:
 * setupPromo starts the promo countdown and, on tablets, an animation loop run by promoTick;
 * purchaseItem starts a store purchase; submitActelCode sends a phone number first and, once a pin
 * is requested, the pin. onResult moves that phone-then-pin exchange forward.
 */
package app.premium2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.ActelOperator;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity.PromotionBonusData;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import billing5.BillingService;
import app.premium.callbacks.ActelSentFlagCallback;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import app.ui3.PickerDialog;
import org.pelrirel.android.v6.mvc.controller.result.ResultDispatcher;
import app.factory.ControllerFactory;
import app.controller.ScreenNavigator;
import timer.CountdownTimer;
import view.widgets.Toaster;

/**
 * Screen for buying diamond packages.
 */
public class BuyDiamondsView extends AbstractView<PremiumBuyDiamondsEntity, PremiumController> implements CountdownTimer.CountdownListener, HoldingsController.HoldingsResultListener {
	public URLImageView promoImage;
	public ViewGroup upperGrid;
	public ViewGroup centralGrid;
	public ViewGroup bottomGrid;
	public View promoView;
	public TextView promoText;
	public TextView promoTimeLeft;
	public AnimatorSet promoAnimator;
	public TextView title;
	/**
	 * Created on the main looper by setupPromo the first time a promotion is shown; it repeats
	 * promoTick, and onDestroy removes pending ticks.
	 */
	public Handler handler;
	public LinearLayout promoContainer;
	/**
	 * Set in onCreate; it decides which promo views onChildLayoutReady binds, so setupPromo must
	 * take the branch that matches it.
	 */
	public boolean isTablet = false;
	public LayoutInflater mInflater;

	public BillingService billing;
	public String pendingSku = null;
	/**
	 * When false, onDestroy leaves the billing service undisposed.
	 */
	public boolean disposeOnDestroy = true;
	/**
	 * Rebuilt by onRefreshUi from the package ids and their scratched ids, then passed to the
	 * billing inventory query.
	 */
	public ArrayList skuList = null;
	public ActelPinDialog actelDialog;
	public boolean wasShown;
	/**
	 * Decides whether submitActelCode sends a pin or a phone number; onResult state 2 or a dialog
	 * in pin mode sets it.
	 */
	public boolean pincodeRequested;
	/**
	 * Set while a package purchase flow is open, so a second package cannot be started.
	 */
	public boolean buyInProgress;

	/**
	 * The views list must not be null. An empty list leaves the grid untouched and hidden if it
	 * was hidden. A ThreeColumnLayout lays out the whole list itself, while any other group gets
	 * the views appended in list order.
	 */
	public static void fillGrid(ViewGroup grid, ArrayList views) {
		if (grid != null && views.size() > 0) {
			grid.setVisibility(View.VISIBLE);
			if (grid instanceof ThreeColumnLayout) {
				ThreeColumnLayout tcpl = (ThreeColumnLayout) grid;
				tcpl.layoutViews(views);
			} else {
				Iterator <View> it = views.iterator();
				while (it.hasNext()) {
					grid.addView(it.next());
				}
			}
		}
	}

	/**
	 * Gives the package's listener classes access to the protected controller, cast to
	 * ScreenNavigator; OperatorPickListener casts it back to PremiumController.
	 */
	public static ScreenNavigator getController(BuyDiamondsView view) {
		return (ScreenNavigator) view.controller;
	}

	public static Serializable getModel(BuyDiamondsView view) {
		return view.model;
	}

	@Override
	public void onCountdownFinished(int promotionId) {
		// On tablets promoContainer is never bound, so the null check keeps an expired countdown
		// from throwing there.
		if (promoContainer != null) {
			promoContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Screen state transitions are turned on for phones only.
	 */
	public boolean isStateTransitionEnabled() {
		return !DisplayUtils.isTablet(getActivity());
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.premium_buy_diamonds_title);
	}

	public boolean isViewAllowedByDispatcher () {
		return false;
	}

	public boolean shouldShowProgress() {
		return false;
	}

	/**
	 * Called through the update listener that onChildLayoutReady registers with the controller.
	 */
	public void onUpdateFinished() {
		enableLayout();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing service gets the result first; the superclass sees only results billing did
		// not consume. billing is set in onCreate, so this relies on onCreate having run.
		if (!billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTablet = DisplayUtils.isTablet(getActivity());
		skuList = new ArrayList();
		// Created here so it exists before onRefreshUi sets it up or queries it.
		billing = com.google.gson.internal.j_2.d(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Stops the repeating promo animation loop, which would otherwise keep reposting
			// itself after the view is gone.
			handler.removeCallbacks(promoTick);
		}
		if (billing != null && disposeOnDestroy) {
			billing.dispose (null);
		}
	}

	@Override
	public void onRefreshUi() {
		TextView titleTextView = title;
		String playerNameTitle = getStringRes(R.string.premium_buy_diamons_hint);
		// With a PLAYER_NAME parameter, the hint is replaced by a formatted title naming that
		// player.
		if (params != null && params.containsKey("PLAYER_NAME")) {
			String playerName = params.getString("PLAYER_NAME");
			playerNameTitle = String.format(getStringRes(R.string.premium_buy_diamonds_for_player_name), playerName);
		}
		titleTextView.setText(playerNameTitle);
		if (model != null && model.getPackages () != null && model.getPackages().length != 0) {
			// The operator path lists each operator in a picker with its list position as the
			// value and its id as the extra; OperatorPickListener sends that extra.
			if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS) && model.getOperatorsList()!= null) {
				final ActelOperator[] operators = model.getOperatorsList();
				PickerDialogValue values[] = new PickerDialogValue[operators.length];
				int pos = 0;
				for (PremiumBuyDiamondsEntity.ActelOperator  operator : operators) {
					values[pos] = new PickerDialogValue(operator.getName(), pos, operator.getId());
					pos++;
				}
				PickerDialog pd = DialogFactory.createPickerDialogRes(
					R.string.actel_choose_operator_title,
					R.string.level_up_choose,
					values, 0,
					new OperatorPickListener(this));
				pd.addDismissListener(new BuyDiamondsDismissListener(this));
				pd.show(mCallbackSafeFragmentManager, ControllerFactory.simpleNameOf(this));
			} else {
				PackagesItem[] packages = model.getPackages();
				// Cleared first so that a repeated refresh does not query duplicates. For packages
				// A (scratched A2) and B, the list becomes [A, A2, B].
				skuList.clear();
				for (final PackagesItem packageItem : packages) {
					skuList.add(packageItem.getId());
					if (packageItem.getScratchedId() != null) {
						skuList.add(packageItem.getScratchedId());
					}
				}
				if (!skuList.isEmpty()) {
					startLoader();
					final BuyDiamondsInventoryListener inventoryQueryListener = new BuyDiamondsInventoryListener(this);
					// The first refresh sets up billing, and the setup listener carries the
					// inventory listener so the query follows setup. Later refreshes query
					// directly.
					if (!billing.isSetUp()) {
						billing.setUp(getActivity(), new BuyDiamondsSetupListener(this, inventoryQueryListener));
					} else {
						billing.queryInventory(skuList, true, inventoryQueryListener);
					}
				}
			}
		} else {
			// A null or empty package array ends the flow in an error dialog, and
			// OwnerDismissListener handles its dismissal.
			BaseDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
			errorDialog.addDismissListener(new OwnerDismissListener(this));
			errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
		}
	}

	/**
	 * Requires model, promoView and promoTimeLeft to be set. With no promotion data it just hides
	 * promoView.
	 */
	public static void setupPromo(BuyDiamondsView view) {
		PromotionBonusData promotionBonus = view.model.getPromotionBonusData();
		if (promotionBonus != null) {
			if (view.handler == null) {
				view.handler = new Handler(Looper.getMainLooper());
			}
			view.promoView.setVisibility(View.VISIBLE);
			// Seconds become milliseconds; for example 90 s gives 90000 ms. Values up to 2147483
			// seconds fit in the int.
			int totalMilis = promotionBonus.getTimeLeft() * 1000;
			//Display time left
			CountdownTimer promoTimer = new CountdownTimer(view);
			// Entry 0 is removed before a new tick with id 0 is added, so a repeated setup keeps
			// one countdown.
			promoTimer.remove(0);
			promoTimer.add(new CountdownTimer.CountdownTick(0, totalMilis, view.promoTimeLeft));
			if (!view.isTablet) {
				String imgUrl = promotionBonus.getBackgroundImageUrl();
				view.promoImage.loadImageSized(imgUrl, -1, -1, view.promoImage.getContext());
				view.promoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				String description = promotionBonus.getDescription();
				view.promoText.setText(description);
				view.promoContainer.setVisibility(View.VISIBLE);
			} else {
				ImageView zeusView = (ImageView) view.promoView.findViewById(R.id.iv_promo_watch);
				// A running animation is left alone. Otherwise a new set is built: grow 400 ms,
				// then shake (45 ms, ten 90 ms swings, 45 ms = 990 ms), then shrink 300 ms, about
				// 1.69 s in all.
				if (view.promoAnimator == null || !view.promoAnimator.isRunning()) {
					view.promoAnimator = new AnimatorSet();
					ObjectAnimator sizeX = ObjectAnimator.ofFloat(zeusView, "scaleX", 1.0F, 1.4F);
					sizeX.setDuration(400);
					ObjectAnimator sizeY = ObjectAnimator.ofFloat(zeusView, "scaleY", 1.0F, 1.4F);
					sizeY.setDuration(400);
					AnimatorSet growAnimator = new AnimatorSet();
					growAnimator.playTogether(sizeX, sizeY);
					ObjectAnimator right1 = ObjectAnimator.ofFloat(zeusView, "rotation", 0F, 6F);
					right1.setDuration(45);
					ObjectAnimator right2 = ObjectAnimator.ofFloat(zeusView, "rotation", -6F, 0F);
					right2.setDuration(45);
					ObjectAnimator shake = ObjectAnimator.ofFloat(zeusView, "rotation", 6F, -6F);
					shake.setDuration(90);
					shake.setRepeatCount(9);
					shake.setRepeatMode(ObjectAnimator.REVERSE);
					shake.setInterpolator(new LinearInterpolator());
					AnimatorSet shakeAnimator = new AnimatorSet();
					shakeAnimator.playSequentially(right1, shake, right2);
					ObjectAnimator sizeBackX = ObjectAnimator.ofFloat(zeusView, "scaleX", 1.4F, 1.0F);
					sizeBackX.setDuration(300);
					ObjectAnimator sizeBackY = ObjectAnimator.ofFloat(zeusView, "scaleY", 1.4F, 1.0F);
					sizeBackY.setDuration(300);
					AnimatorSet shrinkAnimator = new AnimatorSet();
					shrinkAnimator.playTogether(sizeBackX, sizeBackY);
					view.promoAnimator.playSequentially(growAnimator, shakeAnimator, shrinkAnimator);
					// Removing pending ticks before posting keeps only one loop alive. The first
					// run comes after 2.5 s.
					view.handler.removeCallbacks(view.promoTick);
					view.handler.postDelayed(view.promoTick, 2500);
				}
				view.promoView.setOnClickListener(new PromotionBonusClickListener(view, promotionBonus));
			}
		} else {
			view.promoView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the tablet promo animation and reposts itself every 5 s. It runs only after
	 * setupPromo has built promoAnimator and the handler.
	 */
	public final Runnable promoTick = new Runnable() {
		@Override
		public void run() {
			promoAnimator.start();
			handler.postDelayed(promoTick, 5000);
		}
	};

	@Override
	public boolean shouldLoadBackground() {
		boolean shouldShowBackFrame = !DisplayUtils.isTablet(getContext());
		return shouldShowBackFrame;
	}

	@Override
	public void onChildLayoutReady(View view) {
		controller.setUpdateListener(this);
		mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		title = (TextView) view.findViewById(R.id.premium_buy_dimonds_title);
		upperGrid = (ViewGroup) view.findViewById(R.id.premium_buy_dimonds_upper_grid);
		// Each of the three grids is set to two columns of equal width when it is a
		// ThreeColumnLayout; other layouts are used as they are.
		if (upperGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout tcpl = (ThreeColumnLayout) upperGrid;
			tcpl.setNumberOfColumns(2);
			tcpl.setColumnWidith(false);
			tcpl.setViewsSameWidth(true);
		}
		centralGrid = (ViewGroup) view.findViewById(R.id.premium_buy_dimonds_central_grid);
		if (centralGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout tcpl = (ThreeColumnLayout) centralGrid;
			tcpl.setNumberOfColumns(2);
			tcpl.setColumnWidith(false);
			tcpl.setViewsSameWidth(true);
		}
		bottomGrid = (ViewGroup) view.findViewById(R.id.premium_buy_dimonds_bottom_grid);
		if (bottomGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout tcpl = (ThreeColumnLayout) bottomGrid;
			tcpl.setNumberOfColumns(2);
			tcpl.setColumnWidith(false);
			tcpl.setViewsSameWidth(true);
		}
		titleDiamondButton.setVisibility(View.INVISIBLE);

		// Phones bind the image, text and timer container inside the header. Tablets bind only the
		// promo layout and its time label, so the phone-only fields stay null there.
		if (!isTablet) {
			promoView = view.findViewById(R.id.buy_diamonds_header); 
			promoContainer = (LinearLayout) promoView.findViewById(R.id.premium_promotion_bonus_image_and_timer);
			promoImage = (URLImageView) promoView.findViewById(R.id.premium_promotion_bonus_image);
			promoText = (TextView) promoView.findViewById(R.id.premium_promotion_bonus_text);
			promoTimeLeft = (TextView) promoView.findViewById(R.id.premium_promotion_bonus_remaining_time);
		} else {
			promoView = view.findViewById(R.id.diamond_promo_layout);
			promoTimeLeft = (TextView) view.findViewById(R.id.tv_promo_time_left);
		}
	}

	@Override
	public int getViewId() {
		return R.layout.view_premium_buy_dimonds;
	}


	@Override
	public void onResult(Bundle bundle, Object modelObj) {
		// Only Actel send-status results are handled. State 2 switches to pin entry, 1 hides the
		// keyboard through the controller, 3 shows the empty state, and other states are ignored.
		// Model messages are shown even when the request failed.
		if (modelObj instanceof SendToActelStatusEntity) {
			SendToActelStatusEntity model2 = (SendToActelStatusEntity) modelObj;
			if (model2.isSuccess() && bundle != null) {
				if (bundle.containsKey("actel_sent_data_state")) {
					int requestState = bundle.getInt("actel_sent_data_state");
					switch (requestState) {
					case 2:
						pincodeRequested = true;
						if (actelDialog != null) {
							actelDialog.resetToPinEntry();
						}
						break;
					case 1:
						controller.onKeyboardHidden();
						break;
					case 3:
						showEmpty();
						break;
					}
				}
			}
			showModelMessages(model2);
		}
	}

	/**
	 * Finds the cheapest package that has no no-bonus message and puts its display price into the
	 * selected item's message. For example, prices 500 (no message), 200 (has one) and 300 (no
	 * message) give 300's display price. Each such price must parse as an int.
	 */
	public static void showMinPriceNotice(BuyDiamondsView view, final PackagesItem selectedItem) {
		String noBonusMessage = selectedItem.getNoBonusMessage();
		PackagesItem [] packages = view.model.getPackages();
		int minPrice = Integer.MAX_VALUE;
		String templateMinPrice = "";
		for (PackagesItem packageItem : packages) {
			if (packageItem.getNoBonusMessage() == null) {
				int currPrice = Integer.valueOf(packageItem.getPrice());
				if (currPrice < minPrice) {
					minPrice = currPrice;
					templateMinPrice = packageItem.getDisplayPrice();
				}
			}
		}
		String message = String.format(noBonusMessage, templateMinPrice);
		BaseDialog dialog = DialogFactory.createMessageOnlyDialog(DialogScreen.DialogType.NOTICE, message, null);
		dialog.addDismissListener(new BonusDialogDismissListener(view));
		dialog.show(view.getFragmentManager(), "PremiumBuyDiamondsView");		
	}

	/**
	 * The purchase intention is reported before the store purchase starts, and
	 * PurchaseCallbackListener receives the outcome.
	 */
	public static void purchaseItem(BuyDiamondsView view, final PackagesItem selectedItem) {
		//Ask the store to purchase the item
		String id = selectedItem.getId();
		String intention = selectedItem.getIntention();
		String intentionId = selectedItem.getIntentionId();
		boolean isLimitedOffer = selectedItem.isLimitedOffer();
		PurchaseIntentionController.sendPurchaseIntention(intention, isLimitedOffer, selectedItem.getRealPrice());
		view.billing.purchase(id, intentionId, view.getActivity(), 25857, true, new PurchaseCallbackListener(view));
	}

	public static void submitActelCode(BuyDiamondsView view, BaseDialog dialog, Bundle bundle, PackagesItem selectedItem) {
		// Empty input ends in a toast. In pin mode the pin is sent, the dialog closes and the
		// layout is re-enabled. Otherwise the access code and the entry are combined by
		// ConcatAndColorHelpers.concat and sent as a phone number, and the dialog stays open for
		// the pin. The true or false flag on ActelSentFlagCallback marks which of the two steps
		// was sent.
		final String pinEnteredByUser = bundle.getString("actel_entered_by_user", "");
		final String pinAccessCode = bundle.getString("zip_code", "");
		if (pinEnteredByUser != null && !pinEnteredByUser.equals ("")) {
			ActelPinDialog ad = view.actelDialog;
			if (ad != null && ad.pinMode) {
				view.pincodeRequested = true;
			}
			if (view.pincodeRequested) {
				PremiumController premiumController = view.controller;
				String intentionId = selectedItem.getIntentionId();
				String intention = selectedItem.getIntention();
				AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
						new ActelSentFlagCallback(premiumController, premiumController.navigationListener, true))
						.sendPincode(pinEnteredByUser, intentionId, intention);
				dialog.dismiss();
				view.onTabStarted();
				view.enableLayout();
			} else {
				String phoneNumberToSend = androidx.concurrent.futures.ConcatAndColorHelpers.concat(pinAccessCode, pinEnteredByUser);
				PremiumController premiumController = view.controller;
				String intentionId = selectedItem.getIntentionId();
				String intention = selectedItem.getIntention();
				AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
						new ActelSentFlagCallback(premiumController, premiumController.navigationListener, false))
						.sendPhoneNumber(phoneNumberToSend, intentionId, intention);
			}
		} else {
			Toaster.showToastRes(view.getActivity(), R.string.actel_input_no_value, 1);
		}
	}

	// Holds the views of a single diamond package item
	public final class PackageItemHolder {
		public OutlineTextView countOutlineView;
		public OutlineTextView quantityOutlineView;
		public OutlineTextView bonusOutlineView;
		public OutlineTextView titleOutlineView;
		public ImageView iconView;
		public ImageView badgeIcon;
		public TextView descriptionView;
		public StrikeThroughRedTextView strikePriceView;
		public TextView priceView;
		public TextView labelView;
		public StrikeThroughRedTextView strikeBonusView;
		public Button buyButton;
		public RelativeLayout itemLayout;
	}
}
