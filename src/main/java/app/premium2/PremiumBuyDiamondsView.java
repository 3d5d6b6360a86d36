/*
 * Shows the diamond shop. onChildLayoutReady binds the header and the pack list. onRefreshUi then
 * collects each package's store ids and either sets up billing or queries the inventory with them,
 * handing the work to listeners built around this view. bindPromotionHeader fills the promotion
 * banner from the model, and DiamondPacksAdapter with PackViewHolder renders one card per package.
 * A pack tap goes through handlePackageClick, which guards with purchaseInProgress and may show a
 * bonus or notice dialog; startPurchase records the purchase intention, then asks the billing
 * service to buy. onCreate must run before onRefreshUi, because it creates the skuIds list and
 * billingHelper that the later steps share.
 */
package app.premium2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumBuyDiamondsController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import timer.CountdownTimer;
import billing5.BillingService;
import ui.specialbonus.SpecialBonusDialog;

/**
 * Implements CountdownListener so that a CountdownTimer built with this view can call
 * onCountdownFinished.
 */
public class PremiumBuyDiamondsView
	extends
	AbstractView<PremiumBuyDiamondsEntity, PremiumBuyDiamondsController>
	implements CountdownTimer.CountdownListener {
	public DiamondPacksAdapter packsAdapter;
	/**
	 * Refilled on every onRefreshUi with each package id plus any scratched id, then passed to the
	 * billing inventory query.
	 */
	public ArrayList skuIds;
	public BillingService billingHelper;

	/**
	 * Blocks a second pack tap while one is being handled; handlePackageClick sets it before
	 * showing any dialog.
	 */
	public boolean purchaseInProgress;
	/**
	 * When false, onDestroy leaves billingHelper undisposed.
	 */
	public boolean disposeOnDestroy = true;

	public TextView priceOffHeaderText;
	public TextView buyDiamondsInfoText;
	public TextView colonyBonusText;
	public TextView promotionTimerText;
	public View promotionHeaderView;
	public ImageView promotionInfoButton;
	public TextView promotionTitleText;
	public TextView resourcesText;
	public TextView chestPercentText;
	public TextView chestMultiplierText;
	public ImageView chestIcon;
	public ImageView sideDiamondsImage;
	public ImageView backgroundImage;
	public ImageView circleImage;
	public OutlineTextView progressiveBonusLabel;
	public OutlineTextView diamondsLabel;

	public View diamondsContainer;

	@Override
	public final int getViewId() {
		return R.layout.buy_diamonds_view;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_buy_diamonds_title);
	}

	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View rootView) {
		// The back button is shown only when canGoBack; otherwise it becomes INVISIBLE, which
		// keeps its space so the title does not shift.
		if (titleDiamondButton != null) {
			if (canGoBack()) {
				titleDiamondButton.setOnClickListener(new MainClickListener(
					this));
				titleDiamondButton
					.setImageResource(R.drawable.button_navigation_back_selector);
				// mirror the back arrow for right-to-left layouts
				if (StringFormatter.isRtl) {
					titleDiamondButton.setScaleX(-1.0F);

				}
				titleDiamondButton.setVisibility(View.VISIBLE);
			}
			else {
				titleDiamondButton.setVisibility(View.INVISIBLE);
			}
		}
		buyDiamondsInfoText = rootView
			.findViewById(R.id.buy_diamonds_info_text);
		colonyBonusText = rootView
			.findViewById(R.id.promotion_header_colony_bonus);

		final RecyclerView packs = rootView
			.findViewById(R.id.diamond_packs);
		packs.setLayoutManager(new LinearLayoutManager(getActivity()));

		LayoutInflater inflater = (LayoutInflater) rootView.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter starts with no packages array, so the list shows zero items until one is
		// assigned.
		packsAdapter = new DiamondPacksAdapter(inflater);
		packs.setAdapter(packsAdapter);

		promotionHeaderView = rootView
			.findViewById(R.id.promotion_header_include);
		// On tablets the header gets a top margin; the cast requires the header's parent to be a
		// LinearLayout.
		if (DisplayUtils.isTablet(getActivity())) {
			ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) promotionHeaderView
				.getLayoutParams();
			lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp30),
				0, 0);
			promotionHeaderView.setLayoutParams(lp);

		}
		// Header children are looked up inside promotionHeaderView, so the ids resolve within the
		// included header layout.
		promotionTitleText = promotionHeaderView
			.findViewById(R.id.promotion_header_title);
		priceOffHeaderText = promotionHeaderView
			.findViewById(R.id.promotion_price_off_header_title);
		backgroundImage = promotionHeaderView
			.findViewById(R.id.promotion_header_background);
		circleImage = promotionHeaderView
			.findViewById(R.id.promotion_header_circle);
		sideDiamondsImage = promotionHeaderView
			.findViewById(R.id.promotion_header_side_diamonds);
		diamondsContainer = promotionHeaderView
			.findViewById(R.id.promotion_header_diamonds_container);
		chestIcon = promotionHeaderView
			.findViewById(R.id.promotion_header_chest_icon);
		chestMultiplierText = promotionHeaderView
			.findViewById(R.id.promotion_header_chest_multipl_bgr);
		chestPercentText = promotionHeaderView
			.findViewById(R.id.promotion_header_chest_percent);
		resourcesText = promotionHeaderView
			.findViewById(R.id.promotion_header_resources);
		promotionTimerText = promotionHeaderView
			.findViewById(R.id.promotion_header_timer);
		promotionInfoButton = promotionHeaderView
			.findViewById(R.id.promotion_header_info_btn);
		progressiveBonusLabel = promotionHeaderView
			.findViewById(R.id.item_diamonds_progressive_bonus);
		diamondsLabel = promotionHeaderView
			.findViewById(R.id.promotion_header_diamonds_label);
	}

	@Override
	public final void onRefreshUi() {
		// Only a model with a non-empty package array goes on to billing; a null model, a null
		// array or length 0 shows the error dialog instead.
		if (model != null && model.getPackages() != null && model
			.getPackages().length != 0) {
			PackagesItem[] packages = model.getPackages();
			// Cleared first so repeated refreshes do not pile up duplicate ids.
			skuIds.clear();
			for (PackagesItem pack : packages) {
				skuIds.add(pack.getId());
				// Scratched ids are queried too, so two packs where one has a scratched id yield
				// three ids.
				if (pack.getScratchedId() != null) {
					skuIds.add(pack.getScratchedId());
				}
			}
			if (!skuIds.isEmpty()) {
				// Loading is shown before the asynchronous billing work starts.
				setLoading(true);
				DiamondsInventoryListener listener = new DiamondsInventoryListener(
					this);
				// Without prior setup, SetupListener wraps the inventory listener so the query can
				// follow setup; an already set-up helper is queried directly.
				if (!billingHelper.isSetUp()) {
					billingHelper.setUp(getActivity(),
						new SetupListener(this, listener));
				}
				else {
					billingHelper.queryInventory(skuIds, true, listener);
				}
			}
		}
		else {
			// Reached when there are no packages to sell; the dismiss listener receives this view.
			BaseDialog dialog = DialogFactory
				.createErrorDialog(R.string.premium_buy_diamonds_not_available);
			dialog.addDismissListener(new PurchaseDismissListener(this));
			dialog.show(mCallbackSafeFragmentManager, "error_dialog");
		}
	}

	@Override
	public final boolean shouldLoadBackground() {
		// The background is loaded only on phones.
		return !DisplayUtils.isTablet(getContext());
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
		Intent data) {
		// The billing helper gets the result first; super handles it only when there is no helper
		// or the helper did not handle it.
		if (billingHelper == null
			|| !billingHelper.handleActivityResult(requestCode, resultCode,
			data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final boolean isPremiumDisabled() {
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both skuIds and billingHelper are created here; onRefreshUi, onActivityResult and
		// onDestroy rely on them.
		skuIds = new ArrayList<>();
		int currentConfiguration = ReleaseConfigurations.buildType;
		billingHelper = com.google.gson.internal.j_2
			.d(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dispose only when a helper exists and disposeOnDestroy has not been turned off.
		if (billingHelper != null && disposeOnDestroy) {
			billingHelper.dispose(null);
		}
	}

	@Override
	public final void onCountdownFinished(int timerId) {
		// Reloads through the controller when a registered countdown ends, such as the promotion
		// timer started in bindPromotionHeader.
		controller.reload();
	}

	public static void openWebshop(PremiumBuyDiamondsView view, String url) {
		// The layout is disabled before leaving the screen. With no activity nothing can open, so
		// it is re-enabled at once. Otherwise the controller reloads and the URL opens through an
		// ACTION_VIEW intent.
		view.disableLayout();
		view.playSoundFx();
		Activity activity = view.getActivity();
		if (activity == null) {
			view.enableLayout();
		}
		else {
			view.controller.reload();
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	public static void bindPromotionHeader(PremiumBuyDiamondsView view) {
		// The colony bonus line is shown only when the model has one; GONE also removes its space.
		if (view.model.getColonyBonus() != null) {
			view.colonyBonusText.setVisibility(View.VISIBLE);
			view.colonyBonusText.setText(view.model.getColonyBonus());
		}
		else {
			view.colonyBonusText.setVisibility(View.GONE);
		}
		PremiumHomeEntity.PromotionBonusData bonusData = view.model
			.getPromotionBonusData();
		// Null promotion data hides the whole header and, in the else branch, moves the margins
		// onto the colony bonus and info texts.
		if (bonusData != null) {
			view.promotionHeaderView.setVisibility(View.VISIBLE);
			if (bonusData.getTitle() != null) {
				view.promotionTitleText.setText(bonusData.getTitle());
			}
			// The banner image is resized to the promo width dimension and a dp110 height before
			// being loaded into backgroundImage.
			int width = view.getResources()
				.getDimensionPixelSize(R.dimen.promo_header_background_width);
			int height = view.getResources()
				.getDimensionPixelSize(R.dimen.dp110);
			RequestCreator requestCreator = Picasso.get()
				.load(bonusData.getImageUrl());
			// ARGB_8888 keeps all four channels, four bytes per pixel.
			requestCreator.config(Bitmap.Config.ARGB_8888);
			requestCreator.resize(width, height);
			requestCreator.into(view.backgroundImage);
			// Time left is in seconds and only positive values start a timer; for example, 90
			// becomes 90000 ms.
			if (bonusData.getTimeLeft() > 0) {
				long timeLeftMillis = bonusData.getTimeLeft() * 1000;
				CountdownTimer timer = new CountdownTimer(view);
				// Removing id 0 before adding keeps one tick under that id in this timer.
				timer.remove(0);
				timer.add(new CountdownTimer.CountdownTick(0, timeLeftMillis,
					view.promotionTimerText));
				view.promotionTimerText.setVisibility(View.VISIBLE);
			}
			// The info button is wired and shown only when the promotion has a description.
			if (bonusData.getDescription() != null) {
				view.promotionInfoButton.setOnClickListener(
					new PromotionInfoListener(view, bonusData));
				view.promotionInfoButton.setVisibility(View.VISIBLE);
			}
			// There are four layouts. A 50%-off text replaces the chest and circle. A diamonds
			// percent together with chest data shows the side diamonds plus all bonuses. Chest
			// data with no diamonds percent centres the chest in the circle. Anything else shows
			// only the centred diamonds bonus.
			if (bonusData.getSpecialBonus50Off() != null) {
				view.chestIcon.setVisibility(View.GONE);
				view.circleImage.setVisibility(View.GONE);
				view.priceOffHeaderText.setVisibility(View.VISIBLE);
				view.priceOffHeaderText.setText(bonusData.getSpecialBonus50Off());
			}
			else if (bonusData.getDiamondsPercent() != null
				&& (bonusData.getChestPercent() != null
				|| bonusData.getChestAmount() != null)) {
				view.circleImage.setVisibility(View.GONE);
				view.sideDiamondsImage.setVisibility(View.VISIBLE);
				view.updateProgressiveBonus(bonusData.getDiamondsPercent());
				view.updateChestBonus(bonusData);
				view.updateResourcesBonus(bonusData);
			}
			else if (bonusData.getDiamondsPercent() == null
				&& (bonusData.getChestPercent() != null
				|| bonusData.getChestAmount() != null)) {
				view.progressiveBonusLabel.setVisibility(View.GONE);
				view.sideDiamondsImage.setVisibility(View.GONE);
				view.circleImage.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.chestIcon
					.getLayoutParams();
				// Centring needs the chest icon's parent to be a RelativeLayout, as the cast
				// requires.
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				view.chestIcon.setLayoutParams(lp);
				view.chestIcon.setVisibility(View.VISIBLE);
				view.updateChestBonus(bonusData);
				view.updateResourcesBonus(bonusData);
			}
			else {
				view.chestIcon.setVisibility(View.GONE);
				view.circleImage.setVisibility(View.GONE);
				view.updateProgressiveBonus(bonusData.getDiamondsPercent());
				// This branch also covers a null diamonds percent with no chest data;
				// updateProgressiveBonus then hides both labels.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.diamondsContainer
					.getLayoutParams();
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				view.diamondsContainer.setLayoutParams(lp);
				int bottomPadding = view.getResources()
					.getDimensionPixelSize(R.dimen.dp35);
				// Bottom padding lifts the side diamonds image while the diamonds container sits
				// centred.
				view.sideDiamondsImage.setPadding(0, 0, 0, bottomPadding);
				view.sideDiamondsImage.setVisibility(View.VISIBLE);
			}
		}
		else {
			// With no promotion, the colony bonus text gets 25dp margins on the left, top and
			// right.
			view.promotionHeaderView.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) view.colonyBonusText
				.getLayoutParams();
			int margin = view.colonyBonusText.getContext().getResources()
				.getDimensionPixelSize(R.dimen.dp25);
			lp.setMargins(margin, margin, margin, 0);
			view.colonyBonusText.setLayoutParams(lp);
			// When the colony bonus is also absent, the info text gets a 22dp top margin instead.
			if (view.model.getColonyBonus() == null) {
				ViewGroup.MarginLayoutParams infoLp = (LinearLayout.LayoutParams) view.buyDiamondsInfoText
					.getLayoutParams();
				infoLp.setMargins(0, view.buyDiamondsInfoText.getContext()
					.getResources().getDimensionPixelSize(R.dimen.dp22), 0, 0);
				view.buyDiamondsInfoText.setLayoutParams(infoLp);
			}
		}
	}

	/**
	 * Returned as Serializable; bindPackButton casts it back to PremiumBuyDiamondsEntity.
	 */
	public static Serializable getModel(PremiumBuyDiamondsView view) {
		return view.model;
	}

	public final void updateProgressiveBonus(String progressiveBonus) {
		// Null, empty or "0" hide both labels with INVISIBLE, keeping their space; any other value
		// shows them with the bonus string appended.
		if (progressiveBonus != null && !progressiveBonus.isEmpty()
			&& !progressiveBonus.equals("0")) {

			progressiveBonusLabel.setVisibility(View.VISIBLE);
			diamondsLabel.setVisibility(View.VISIBLE);
			String string = androidx.concurrent.futures.ConcatHelpers
				.concat(progressiveBonus, " ",
					getStringRes(R.string.premium_buy_diamonds_bonus));
			progressiveBonusLabel.setText(string);
		}
		else {
			progressiveBonusLabel.setVisibility(View.INVISIBLE);
			diamondsLabel.setVisibility(View.INVISIBLE);
		}
	}

	public final void updateChestBonus(PremiumHomeEntity.PromotionBonusData bonusItem) {
		// The chest icon is always shown here; the multiplier appears only when a chest amount
		// exists.
		chestIcon.setVisibility(View.VISIBLE);

		if (bonusItem.getChestAmount() != null) {
			chestMultiplierText.setText(bonusItem.getChestAmount());
			chestMultiplierText.setVisibility(View.VISIBLE);
		}
		else {
			chestMultiplierText.setVisibility(View.INVISIBLE);
		}
	}

	public final void updateResourcesBonus(PremiumHomeEntity.PromotionBonusData bonusItem) {
		// The percent and the resources label are shown or hidden together, driven by the chest
		// percent.
		if (bonusItem.getChestPercent() != null) {
			chestPercentText.setText(bonusItem.getChestPercent());
			chestPercentText.setVisibility(View.VISIBLE);
			resourcesText.setVisibility(View.VISIBLE);
		}
		else {
			chestPercentText.setVisibility(View.INVISIBLE);
			resourcesText.setVisibility(View.INVISIBLE);
		}
	}

	public final class DiamondPacksAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public final LayoutInflater inflater;
		public PackagesItem[] packages;

		public DiamondPacksAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public final int getItemCount() {
			// A null packages array counts as zero items.
			return packages != null ? packages.length
				: 0;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
			// A position outside the array yields a null item.
			PackagesItem item = packages != null && position >= 0
				&& position < packages.length
				? packages[position]
				: null;
			PackViewHolder viewHolder = (PackViewHolder) holder;
			PremiumBuyDiamondsView view = PremiumBuyDiamondsView.this;

			int diamonds = item.getDiamonds();
			// Amounts over six digits get a smaller size: 1500000 has seven characters and gets
			// 24, while 999999 gets 26.
			if (String.valueOf(diamonds).length() > 6) {
				viewHolder.amountText.setTextSize(24.0F);
			}
			else {
				viewHolder.amountText.setTextSize(26.0F);
			}
			viewHolder.amountText.setText(NumberUtils.compactFormat.format(diamonds));
			int chestId = 0;
			// Categories 1 to 5 pick a chest drawable; any other id leaves chestId at 0.
			switch (item.getCategoryId()) {
			case 1:
				chestId = R.drawable.close_common;
				break;
			case 2:
				chestId = R.drawable.close_rare;
				break;
			case 3:
				chestId = R.drawable.close_uncommon;
				break;
			case 4:
				chestId = R.drawable.close_epic;
				break;
			case 5:
				chestId = R.drawable.close_legendary;
				break;
			}
			viewHolder.chestImage.setImageResource(chestId);
			int modifier = item.getChestAmountMod();
			// A modifier of 3 shows "x3"; 1 or less hides the text.
			if (modifier > 1) {
				viewHolder.multiplierText.setVisibility(View.VISIBLE);
				viewHolder.multiplierText.setText("x" + modifier);
			}
			else {
				viewHolder.multiplierText.setVisibility(View.INVISIBLE);
			}
			if (item.getChestHourMod() != null) {
				viewHolder.chestPercentText.setVisibility(View.VISIBLE);
				viewHolder.chestPercentText.setText(item.getChestHourMod());
			}
			else {
				viewHolder.chestPercentText.setVisibility(View.INVISIBLE);
			}

			// A new listener on every bind makes a recycled holder act on its current item.
			viewHolder.buyButton.setOnClickListener(
				new PackageBuyClickListener(view, item));

			// Defaults are reset on every bind because recycled holders may still carry a previous
			// card's best-offer styling.
			viewHolder.layout
				.setBackgroundResource(R.drawable.compact_card_bgr);
			viewHolder.buyButton
				.setBackgroundResource(R.drawable.button_diamonds_selector);
			// Badges appear only without a scratched price, and best offer takes precedence over
			// most popular.
			if (item.getScratchedDisplayPrice() == null) {
				if (item.isBestOffer()) {
					viewHolder.layout
						.setBackgroundResource(R.drawable.compact_card_blue_bgr);
					viewHolder.buyButton
						.setBackgroundResource(R.drawable.button_best_offer_selector);
					viewHolder.badgeText.setVisibility(View.VISIBLE);
					viewHolder.badgeText
						.setBackgroundResource(R.drawable.img_premium_band_orange);
					viewHolder.badgeText.setText(
						view.getStringRes(R.string.premium_buy_diamonds_best_offer));
				}
				else if (item.isMostPopular()) {
					viewHolder.badgeText.setVisibility(View.VISIBLE);
					viewHolder.badgeText
						.setBackgroundResource(R.drawable.img_premium_band_blue);
					viewHolder.badgeText.setText(
						view.getStringRes(R.string.premium_buy_diamonds_most_popular));
				}
				else {
					viewHolder.layout
						.setBackgroundResource(R.drawable.compact_card_bgr);
					viewHolder.buyButton
						.setBackgroundResource(R.drawable.button_diamonds_selector);
					viewHolder.badgeText.setVisibility(View.INVISIBLE);
				}
			}
			else {
				viewHolder.badgeText.setVisibility(View.INVISIBLE);
			}
			viewHolder.layout
				.setOnClickListener(new PackageClickListener2(view, item));
			if (item.getDisplayPrice() != null) {
				viewHolder.priceText.setText(item.getDisplayPrice());
			}
			String sp = item.getScratchedDisplayPrice();
			// A non-empty scratched price is shown and hides the badge again; a null or empty one
			// is GONE.
			if (sp != null && !sp.isEmpty()) {
				viewHolder.scratchedPriceText.setVisibility(View.VISIBLE);
				viewHolder.scratchedPriceText.setText(sp);
				viewHolder.badgeText.setVisibility(View.INVISIBLE);
			}
			else {
				viewHolder.scratchedPriceText.setVisibility(View.GONE);
			}
			// The regular diamond count is shown only when positive, in the same compact format as
			// the amount.
			if (item.getDiamondsRegular() > 0) {
				viewHolder.strokedText.setText(NumberUtils.compactFormat
					.format(Integer.valueOf(item.getDiamondsRegular())));
				viewHolder.strokedText.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.strokedText.setVisibility(View.INVISIBLE);
			}

			// The webshop button state is bound per card, after the rest of the card.
			bindPackButton(view, viewHolder);

		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
			View view = inflater
				.inflate(R.layout.list_item_diamond_pack_compact, parent,
					false);

			return new PackViewHolder(view);
		}
	}

	public static final class PackViewHolder
		extends RecyclerView.ViewHolder {
		public final ImageView chestImage;
		public final OutlineTextView chestPercentText;
		public final TextView badgeText;
		public final TextView priceText;
		public final OutlineTextView multiplierText;
		public final StrikeThroughRedTextView scratchedPriceText;
		public final OutlineTextView amountText;
		public final IOButton saveMoreButton;
		public final TextView saveMoreBadge;
		public final IOButton buyButton;
		public final TextView strokedText;
		public final RelativeLayout layout;

		public PackViewHolder(View itemView) {
			super(itemView);
			amountText = itemView
				.findViewById(R.id.item_diamonds_amount);
			chestImage = itemView
				.findViewById(R.id.item_diamonds_chest);
			multiplierText = itemView
				.findViewById(R.id.item_diamonds_multiplier);
			chestPercentText = itemView.findViewById(
				R.id.item_diamonds_chest_percent);
			saveMoreButton = itemView.findViewById(
				R.id.item_diamonds_save_more_btn);
			saveMoreBadge = itemView.findViewById(
				R.id.item_diamonds_save_more_badge);
			buyButton = itemView
				.findViewById(R.id.item_diamonds_buy_btn);
			layout = itemView
				.findViewById(R.id.item_diamonds_layout);
			badgeText = itemView.findViewById(R.id.item_diamonds_badge);
			priceText = itemView.findViewById(R.id.item_diamonds_price);
			scratchedPriceText = itemView.findViewById(
				R.id.item_scratched_price);
			strokedText = itemView
				.findViewById(R.id.item_diamonds_stroked);
		}
	}

	public static void bindPackButton(PremiumBuyDiamondsView view,
		PackViewHolder viewHolder) {
		// A null model gives a null webshop, which hides the button.
		PremiumBuyDiamondsEntity.WebshopData webshop = getModel(view) != null
			? ((PremiumBuyDiamondsEntity) getModel(view)).getWebshop()
			: null;
		// Boolean.TRUE.equals treats a null isActive as inactive; any failed check hides both the
		// button and its badge and returns.
		if (webshop == null || !Boolean.TRUE.equals(webshop.isActive())
			|| webshop.getUrl() == null || webshop.getUrl().isEmpty()) {
			viewHolder.saveMoreButton.setVisibility(View.GONE);
			viewHolder.saveMoreBadge.setVisibility(View.GONE);
			return;
		}
		viewHolder.saveMoreButton.setVisibility(View.VISIBLE);
		viewHolder.saveMoreBadge.setVisibility(View.VISIBLE);
		String title = webshop.getTitle();
		IOButton saveMoreButton = viewHolder.saveMoreButton;
		// The title is replaced only when non-empty; otherwise the button keeps its layout text.
		if (title != null && !webshop.getTitle().isEmpty()) {
			saveMoreButton.setText(webshop.getTitle());
		}
		String url = webshop.getUrl();
		saveMoreButton.setOnClickListener(
			new PackageClickListener(view, url));

	}

	public static void handlePackageClick(
		PremiumBuyDiamondsView view, PackagesItem packagesItem) {
		// Taps are ignored while a previous one is in progress.
		if (!view.purchaseInProgress) {
			view.purchaseInProgress = true;
			// Bonus packages open SpecialBonusDialog; limited offers also pass archers, spies,
			// carts, premium days and time left.
			if (packagesItem.withBonusResources()) {
				final int categoryId = packagesItem
					.getCategoryId();
				final String message = packagesItem.getInfoPrefix();
				final String infoSuffix = packagesItem.getInfoSuffix();
				final boolean isBestOffer = packagesItem
					.isBestOffer();
				final int chestAmountMod = packagesItem.getChestAmountMod();
				final String chestHourMod = packagesItem
					.getChestHourMod();
				PackagesItem.Resources r = packagesItem.getResources();
				final long wood = r.getWood();
				final long iron = r.getIron();
				final long stone = r.getStone();
				final long food = r.getGold();
				Bundle args = packagesItem.isLimitedOffer()
					? SpecialBonusDialog
					.newLimitedOfferInstance(categoryId, message,
						infoSuffix, wood, iron,
						stone, food, r.getArchers(),
						r.getSpies(), r.getCarts(),
						r.getPremiumDays(),
						packagesItem.getTimeLeft(),
						chestAmountMod, chestHourMod)
					: SpecialBonusDialog
						.newInstance(categoryId, message,
							infoSuffix, wood, iron,
							stone, food, isBestOffer,
							chestAmountMod, chestHourMod);
				MessageDialog bonusDialog = DialogFactory
					.createDialog(SpecialBonusDialog.class, args,
						null);
				bonusDialog.addDismissListener(
					new PremiumDialogCloseListener(view));
				bonusDialog.show(
					view.getFragmentManager(), "specialBonusDialog");
			}
			else {
				if (packagesItem.getNoBonusMessage() != null) {
					// Starts at Integer.MAX_VALUE to find the cheapest package without a no-bonus
					// message. Given prices 499 and 199, priceString becomes the 199 package's
					// display price; with no such package it stays "".
					int price = Integer.MAX_VALUE;
					String priceString = "";
					String message = packagesItem.getNoBonusMessage();
					// find the cheapest package without a bonus message
					for (PackagesItem packagesItem1 : view.model
						.getPackages()) {
						if (packagesItem1.getNoBonusMessage() == null) {
							int diamonds = Integer
								.valueOf(packagesItem1
									.getPrice());
							if (diamonds < price) {
								price = diamonds;
								priceString = packagesItem1
									.getDisplayPrice();
							}
						}
					}
					message = String.format(message, priceString);
					BaseDialog dialog = DialogFactory
						.createMessageOnlyDialog(
							DialogScreen.DialogType.NOTICE, message,
							null);
					dialog.addDismissListener(
						new PremiumDialogDismissListener(view));
					dialog.show(
						view.getFragmentManager(),
						"PremiumBuyDiamondsCompactView");
				}
				else {
					// With neither a bonus nor a message, the tab restarts and the flag is cleared
					// right away; the two dialog branches leave it set when this method returns.
					view.onTabStarted();
					view.enableLayout();
					view.purchaseInProgress = false;
				}
			}
		}
	}

	public static void startPurchase(PremiumBuyDiamondsView view,
		PackagesItem pack) {
		// The purchase intention is sent before the billing purchase starts; the outcome goes to a
		// PurchaseCallback holding this view.
		String id = pack.getId();
		String sectionName = pack.getIntention();
		String intentionValue = pack.getIntentionId();
		boolean limitedOffer = pack.isLimitedOffer();
		PremiumMainAsyncService.RealPrice realPrice = pack.getRealPrice();
		PurchaseIntentionController.sendPurchaseIntention(sectionName, limitedOffer,
			realPrice);
		view.billingHelper.purchase(id, intentionValue,
			view.getActivity(), 25857, true,
			new PurchaseCallback(view));
	}

}
