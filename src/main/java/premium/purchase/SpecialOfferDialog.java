/*
 * Shows a timed special-offer purchase screen filled from a special-offer entity. onCreate builds
 * the countdown timer, whose finish hides loading and dismisses the dialog. onCreateView inflates
 * the layout, binds the text views, eight resource slots and the buttons, then calls
 * onDialogViewInflated to fill them in. Filling the views also starts a countdown on the time-left
 * label and hands the price view, sku and intention id to startPurchase. onDestroyView cancels the
 * timer, so the order onCreate, onCreateView, onDestroyView keeps every field set before it is
 * read.
 */
package premium.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import timer.CountdownTimer;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.Unit;
import app.bitmap.BitmapLoader;

/**
 * Binds the generic purchase dialog to the special-offer entity and the premium controller, which
 * the inherited entity and controller fields use.
 */
public class SpecialOfferDialog extends PremiumPurchaseDialog<PremiumSpecialOfferEntity, PremiumController> {

	public TextView descriptionView;

	public TextView priceView;

	public TextView diamondAmountView;

	public TextView diamondDiscountView;

	public TextView timeLeftView;

	/**
	 * Each slot pairs one amount label with its icon; all eight are built in onCreateView.
	 */
	public ResourceSlot woodSlot;

	public ResourceSlot ironSlot;

	public ResourceSlot stoneSlot;

	public ResourceSlot goldSlot;

	public ResourceSlot archerSlot;

	public ResourceSlot spySlot;

	public ResourceSlot wagonSlot;

	public ResourceSlot premiumSlot;

	/**
	 * Set in onCreate and cancelled in onDestroyView; onDialogViewInflated registers the offer's
	 * tick on it.
	 */
	public CountdownTimer countdownTimer;

	/**
	 * Finds the slot's container by id inside parent, then looks up resource_flag_tv and
	 * resource_flag_iv within it, so every slot layout must hold both children; a container id not
	 * in parent makes view null and the nested lookup throws.
	 */
	public static ResourceSlot createResourceSlot(int id, View parent) {
		View view = parent.findViewById(id);
		ResourceSlot slot = new ResourceSlot();
		slot.amountView = (TextView) view.findViewById(R.id.resource_flag_tv);
		slot.flagView = (ImageView) view.findViewById(R.id.resource_flag_iv);
		return slot;
	}

	@Override
	public void onDialogViewInflated(View view) {
		// With no entity the views keep their layout defaults, and no countdown or purchase is
		// started.
		if (entity != null) {
			String infoPrefix = entity.getInfoPrefix();
			descriptionView.setText(infoPrefix);

			PremiumSpecialOfferEntity.Resources resources = entity.getResources();
			// Without resources the slots keep their layout text and icons, while diamonds and
			// time are still shown.
			if (resources != null) {
				int wood = resources.getWood();
				woodSlot.amountView.setText(NumberUtils.wholeFormat.format(wood));

				int iron = resources.getIron();
				ironSlot.amountView.setText(NumberUtils.wholeFormat.format(iron));

				int stone = resources.getStone();
				stoneSlot.amountView.setText(NumberUtils.wholeFormat.format(stone));

				int gold = resources.getGold();
				goldSlot.amountView.setText(NumberUtils.wholeFormat.format(gold));

				int archers = resources.getArchers();
				archerSlot.amountView.setText(NumberUtils.wholeFormat.format(archers));

				int spies = resources.getSpies();
				spySlot.amountView.setText(NumberUtils.wholeFormat.format(spies));

				int wagons = resources.getCarts();
				wagonSlot.amountView.setText(NumberUtils.wholeFormat.format(wagons));

				// Days are not number-formatted, so 7 days shows as "7 " followed by the localized
				// days label.
				int premiumDays = resources.getPremiumDays();
				String daysLabel = getResources().getString(R.string.common_days);
				premiumSlot.amountView.setText(premiumDays + " " + daysLabel);

				goldSlot.flagView.setImageResource(R.drawable.resource_flag_gold);
				ironSlot.flagView.setImageResource(R.drawable.resource_flag_iron);
				stoneSlot.flagView.setImageResource(R.drawable.resource_flag_stone);
				woodSlot.flagView.setImageResource(R.drawable.resource_flag_wood);
				premiumSlot.flagView.setImageResource(R.drawable.img_premium);

				// The unit code is lowercased and passed with the units path pattern, so each unit
				// icon comes from a bitmap asset rather than a drawable resource.
				archerSlot.flagView.setImageBitmap(BitmapLoader.loadBitmap(Unit.LIGHT_ARCHER.getCode().toLowerCase(), "units/%simg_i%s.png", false));
				spySlot.flagView.setImageBitmap(BitmapLoader.loadBitmap(Unit.LIGHT_SPY.getCode().toLowerCase(), "units/%simg_i%s.png", false));
				wagonSlot.flagView.setImageBitmap(BitmapLoader.loadBitmap(Unit.LIGHT_CART.getCode().toLowerCase(), "units/%simg_i%s.png", false));
			}

			// The regular diamond count fills the normal-amount label and the offered count fills
			// the discount label.
			int diamondsRegular = entity.getDiamondsRegular();
			diamondAmountView.setText(NumberUtils.wholeFormat.format(diamondsRegular));

			int diamondsToShow = entity.getDiamonds();
			diamondDiscountView.setText(NumberUtils.wholeFormat.format(diamondsToShow));

			// The time left comes in seconds
			long timeLeft = entity.getTimeLeft() * 1000L;
			// A value of 90 seconds becomes 90000 ms and is formatted once here, so the label has
			// text before the first tick.
			String timeLeftText = com.google.gson.internal.TimeSpanFormat.formatTimeSpan(timeLeft, true, true);
			timeLeftView.setText(timeLeftText);

			// Removing id 1 before adding means any earlier tick under that id is dropped before
			// the new one starts.
			int id = 1;
			countdownTimer.remove(id);
			countdownTimer.add(new CountdownTimer.CountdownTick(id, timeLeft, timeLeftView));

			// The entity id is used as the sku passed with the price view to startPurchase.
			String sku = entity.getId();
			String intentionId = entity.getIntentionId();
			startPurchase(priceView, sku, intentionId);

			if(ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
				showLoading(false);
			}
		}
	}

	@Override
	public void sendPurchaseIntention() {
		// Sends the entity's intention and real price to the controller, with the flag set to
		// true.
		controller.sendIntentionId(entity.getIntention(), true, entity.getRealPrice());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes the offer once its time has run out
		CountdownTimer.CountdownListener countdownListener = new CountdownTimer.CountdownListener() {
			@Override
			public void onCountdownFinished(int id) {
				showLoading(false);
				dismiss();
			}
		};
		// Built here, before onCreateView, because onDialogViewInflated adds a tick to it.
		countdownTimer = new CountdownTimer(countdownListener);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class's view is discarded; the special-offer layout is the one returned.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_special_offer, container);

		descriptionView = (TextView) view.findViewById(R.id.special_offer_description);

		priceView = (TextView) view.findViewById(R.id.special_offer_price);

		diamondAmountView = (TextView) view.findViewById(R.id.special_offer_diamond_normal_amount);
		diamondDiscountView = (TextView) view.findViewById(R.id.special_offer_diamond_discount_amount);

		timeLeftView = (TextView) view.findViewById(R.id.special_offer_time_left);

		woodSlot = createResourceSlot(R.id.special_offer_pop_up_wood, view);
		ironSlot = createResourceSlot(R.id.special_offer_pop_up_iron, view);
		stoneSlot = createResourceSlot(R.id.special_offer_pop_up_stone, view);
		goldSlot = createResourceSlot(R.id.special_offer_pop_up_gold, view);
		archerSlot = createResourceSlot(R.id.special_offer_pop_up_archers, view);
		spySlot = createResourceSlot(R.id.special_offer_pop_up_spies, view);
		wagonSlot = createResourceSlot(R.id.special_offer_pop_up_wagon, view);
		premiumSlot = createResourceSlot(R.id.special_offer_pop_up_premium, view);

		Button buyButton = (Button) view.findViewById(R.id.special_offer_buy_button);
		buyButton.setOnClickListener(this);

		ImageButton closeButton = (ImageButton) view.findViewById(R.id.close_ib);
		// The close button is optional in the layout and gets a listener only when present.
		if (closeButton != null) {
			closeButton.setOnClickListener(new CloseClickListener(this));
		}

		// Runs only after every view field and slot above is bound, since it writes to all of
		// them.
		onDialogViewInflated(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops ticks once the views are being torn down, so the time-left label is no longer
		// updated.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Plain holder for one slot's views, with no behaviour of its own.
	 */
	public static final class ResourceSlot {

		public TextView amountView;

		public ImageView flagView;

	}
}
