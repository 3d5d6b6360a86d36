/*
 * Shows the token purchase tab, with the price, a discount banner and countdown, the original
 * price, a bar of token images and a crate animation. onChildLayoutReady stores the views and the
 * timer, and onRefreshUi redraws them all from the model, so the layout call must come first. All
 * clicks go through onClick. Buying calls buyToken with a controller callback, and once the model
 * holds a new token the refresh disables buying, plays the crate animation and makes the layer
 * clickable. When the countdown finishes, onCountdownFinished reloads the purchase data through
 * the same service.
 */
package jaldevo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import timer.CountdownTimer;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.diamondEvents.DiamondDiscountBanner;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixPurchaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;
import app.evderix.EvderixController;
import app.evderix.EvderixCallback;
import app.mvc.view.TabChildFragment;

public class EvderixPurchaseFragment extends TabChildFragment<EvderixPurchaseEntity, EvderixController>
		implements View.OnClickListener, CountdownTimer.CountdownListener {

	/**
	 * Subtracted from the crate animation's vertical pivot; onChildLayoutReady sets it to 0,
	 * giving a pivot of 60 - 0 = 60.
	 */
	public float offset;
	public LinearLayout tokenTabBar;
	public TextView price;
	public DiamondDiscountBanner discountBanner;
	public TextView timerView;
	/**
	 * Fires onCountdownFinished on this fragment; each refresh cancels it and replaces the tick
	 * stored under the timer view's id.
	 */
	public CountdownTimer timer;
	public StrikeThroughRedTextView originalPrice;
	public IOButton purchaseButton;
	public FrameLayout animContent;
	public AnimationLayerImageView animationLayer;

	@Override
	public final void onChildLayoutReady(View view) {
		tokenTabBar = (LinearLayout) view.findViewById(R.id.token_tab_bar);
		price = (TextView) view.findViewById(R.id.evderix_price);
		originalPrice = (StrikeThroughRedTextView) view.findViewById(R.id.evderix_price_original);
		discountBanner = (DiamondDiscountBanner) view.findViewById(R.id.diamond_discount_banner);

		// The timer must exist before the first refresh, which cancels it and adds ticks to it;
		// onDestroyView cancels it.
		timer = new CountdownTimer(this);
		timerView = (TextView) discountBanner.findViewById(R.id.timer_diamond_discount_banner);
		purchaseButton = (IOButton) view.findViewById(R.id.gatchapon_button);
		purchaseButton.setOnClickListener(this);

		animContent = (FrameLayout) view.findViewById(R.id.evderix_purchase_tab_anim_content);

		Context context = requireContext();
		// Only tablets get this top padding on the animation container; the 80 goes through pxToDp
		// and is then truncated to an int.
		if (DisplayUtils.isTablet(context)) {
			float px = DisplayUtils.pxToDp(80.0f, context);
			animContent.setPadding(0, (int) px, 0, 0);
		}

		animationLayer = view.findViewById(R.id.evderix_purchase_animation_layer);

		offset = 0;

		// The header info view shares onClick, which opens the description dialog for this id.
		view.findViewById(R.id.evderix_header_info).setOnClickListener(this);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.evderix_purchase_tab_layout;
	}

	@Override
	public final void onRefreshUi() {
		price.setText(LocaleManager.formatLocalized("%s", model.getBuyRandomTokenCost()));

		BuildScreenEntity.DiamondDiscount discount = model.getDiamondDiscount();
		if (discount != null) {
			String offerText = discount.getDiamondDiscountPercent();
			String offerSubtext = discount.getTitle();
			// Scaled by 1000 before use as the tick span, e.g. a time left of 90 becomes 90000.
			long timeLeft = discount.getTimeLeft() * 1000L;

			discountBanner.setDiscount(offerText, offerSubtext);
			// The first label shows one unit of 1000 less than the tick span, so a span of 90000
			// is first shown as 89000.
			String timeLeftStr = TimeUtils.formatTimeSpan(timeLeft - 1000L, true, true);
			timerView.setText(timeLeftStr);

			// Cancelling and then removing the tick under this id keeps repeated refreshes from
			// stacking several ticks on the one label.
			timer.cancel();
			timer.remove(timerView.getId());
			CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(timerView.getId(), timeLeft, timerView);
			timer.add(tick);

			discountBanner.setVisibility(View.VISIBLE);
		} else {
			discountBanner.setVisibility(View.GONE);
		}

		// A positive original cost is shown with a diagonal strike; zero or a negative value hides
		// that view.
		int originalPrice = model.getBuyRandomTokenCostOrg();
		if (originalPrice > 0) {
			this.originalPrice.setIsDiagonal(true);
			this.originalPrice.setText(NumberUtils.wholeFormat.format(originalPrice));
			this.originalPrice.setVisibility(View.VISIBLE);
		} else {
			this.originalPrice.setVisibility(View.GONE);
		}

		int tabCount = model.getTokens().size();
		boolean reversedTabAdding = LocaleManager.isRtl;
		// The bar is rebuilt only when its child count differs from the token count, so a refresh
		// with the same count keeps the images already shown.
		if (tokenTabBar.getChildCount() != tabCount) {
			tokenTabBar.removeAllViews();

			for (int i = 0; i < tabCount; i++) {
				// In RTL locales the indexes run backwards, e.g. with 3 tokens, i = 0, 1, 2 reads
				// indexes 2, 1, 0.
				int index = reversedTabAdding ? (tabCount - 1 - i) : i;

				ImperialItem item = model.getTokens().valueAt(index);
				// A null entry adds no view, so the bar ends up with fewer children than tabCount
				// and the next refresh rebuilds it again.
				if (item != null) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.weight = 1.0f;

					ImageView img = new ImageView(getContext());

					int sideMargin = (int) requireContext().getResources().getDimension(R.dimen.dp7);
					int topMargin = sideMargin;
					int rightMargin = sideMargin;
					int bottomMargin = sideMargin;
					img.setPadding(sideMargin, topMargin, rightMargin, bottomMargin);

					img.setLayoutParams(layoutParams);
					RequestCreator request = Picasso.get().load(item.getImage());
					request.placeholder(R.drawable.preloading_animation_small);
					Bitmap.Config config = Bitmap.Config.ARGB_8888;
					request.config(config);
					request.into(img);
					img.setAdjustViewBounds(true);
					img.setBackground(getResources().getDrawable(R.drawable.btn_tavern_buy_tickets_selected));
					// The view id is set to the item type, which onClick matches against the token
					// type values to open that item's dialog.
					img.setId(item.getType());
					img.setOnClickListener(this);
					tokenTabBar.addView(img);
				}
			}
		}

		// A pending new token disables buying and starts the crate animation; with none, the idle
		// layer waits for the container's size.
		boolean canPurchase = model.getNewToken() == null;
		purchaseButton.setEnabled(canPurchase);

		if (!canPurchase) {
			AnimationLayerImageView animLayer = animationLayer;

			String shellSwfName = "ring.png";
			String innerSwf = "ring.png";
			// Types 1032 to 1035 each pick a named inner image; any other type keeps the ring
			// image, so the override below changes nothing.
			switch (model.getNewToken().getType()) {
				case 1032: innerSwf = "nobility_token_rare.png"; break;
				case 1033: innerSwf = "nobility_token_epic.png"; break;
				case 1034: innerSwf = "nobility_token_legendary.png"; break;
				case 1035: innerSwf = "nobility_token_divine.png"; break;
			}

			animLayer.stopAnimation();
			animLayer.setOnClickListener(this);

			FlashViewFactory.Options opts = new FlashViewFactory.Options(R.raw.loot_crate);
			opts.pivotY = 60 - offset;
			opts.pivotX = 0;
			opts.targetWidth = animContent.getWidth();
			opts.targetHeight = animContent.getHeight();
			opts.fillMode = 1;
			// Maps the shell image name to the chosen inner image, so the loot crate animation
			// draws that token inside the ring.
			HashMap<String, String> nameOverrides = new HashMap<>(1);
			nameOverrides.put(shellSwfName, innerSwf);
			opts.nameOverrides = nameOverrides;

			// Opening the crate is handled by CrateOpenCallback with this fragment and layer; the
			// returned player is then shown, sped up and moved to position 60.
			FlaAnimationPlayer player = animLayer.startAnimation(opts, new CrateOpenCallback(this, animLayer), -1);
			player.rootFrame.setVisible(true);
			player.rootFrame.setSpeed(166);
			player.seek(60);
		} else {
			ViewUtils2.whenSizeKnown(animContent, new CrateProgressListener(this, animationLayer));
			// Idle state drops the layer's listener, so a tap on it no longer opens a token
			// dialog.
			animationLayer.setOnClickListener(null);
		}
	}

	@Override
	public final void onClick(View v) {
		// Every branch below re-enables the view root and layout before returning.
		disableLayout();
		disableLayout();

		if (v.getId() == R.id.evderix_header_info) {
			String desc = model.getDescription();
			DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral,
					getString(R.string.dialog_title_default), desc)
					.show(getFragmentManager(), "info_dialog_evderix_purchase");
			enableViewRoot();
			enableLayout();
		} else if (v.getId() == R.id.gatchapon_button) {
			int price = model.getBuyRandomTokenCost();
			// Buying needs the cost to be no more than the available diamonds, e.g. a cost of 100
			// with 100 diamonds buys, while 99 diamonds shows the shortfall dialog.
			if (price <= model.getAvailableDiamonds()) {
				EvderixController evderixController = (EvderixController) controller;
				AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
						new EvderixCallback(evderixController.callback))
						.buyToken();
				// The button stays disabled until a later refresh recomputes it from whether the
				// model holds a new token.
				purchaseButton.setEnabled(false);
			} else {
				long diamonds = model.getAvailableDiamonds();
				showNotEnoughDiamonds(price, (int) diamonds);
			}
			enableViewRoot();
			enableLayout();
		} else if (v.getId() == 1031
				|| v.getId() == 1032
				|| v.getId() == 1033
				|| v.getId() == 1034
				|| v.getId() == 1035) {
			// Tokens are keyed by type, the same value set as the view id when the bar was built;
			// the stored item is marked before the dialog shows it.
			ImperialItem item = model.getTokens().get(v.getId());

			item.setCanUseFromInventory(false);
			item.setItemCount(-1);

			CreateAlveVioDialog.show(this, item, controller, "token_info");
			enableViewRoot();
			enableLayout();
		} else if (v.getId() == R.id.evderix_purchase_animation_layer) {
			// The layer only has this fragment as its listener while a new token is pending, so
			// this shows the token just bought.
			ImperialItem purchasedToken = model.getNewToken();
			CreateAlveVioDialog.show(this, purchasedToken, controller, "evderix_purchased_token_item_dialog");
			enableViewRoot();
			enableLayout();
		} else {
			enableViewRoot();
			enableLayout();
		}
	}

	@Override
	public final void onDestroyView() {
		// The timer is null if onChildLayoutReady never ran.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Fires when the banner's countdown ends.
	 */
	@Override
	public final void onCountdownFinished(int caller) {
		EvderixController evderixController = (EvderixController) controller;
		// A retry reloads purchase data in mode 2, with MeldeNorMarketFragment as the view
		// class.
		AsyncServiceFactory.createAsyncService(EvderixAsyncService.class,
				new AsyncServiceCallbackForView(evderixController.callback, MeldeNorMarketFragment.class).setMode(2))
				.loadPurchase();
	}
}
