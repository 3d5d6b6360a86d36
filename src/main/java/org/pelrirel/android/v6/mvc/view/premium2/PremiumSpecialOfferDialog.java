/*
 * Renders a time-limited special offer: a description, the bundled resources, units and premium
 * days shown in reusable flag views, regular versus discounted diamond counts, and a live
 * countdown. onCreate builds the countdown manager and sets the style. onCreateView finds the
 * views and then calls onContentCreated, which fills them from the model and starts the billing
 * price query through the base class. When the countdown expires, the dialog clears loading and
 * dismisses itself; the buy button goes to the base class's click handling.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.images.ImageLoader;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.Unit;

public class PremiumSpecialOfferDialog extends
		BasePurchaseDialog<PremiumSpecialOfferEntity, PremiumIntentionController> {

	/**
	 * Static, so every instance subscribes and unsubscribes under the same step value, 1.
	 */
	private static int countdownStep = 1;

	private TextView descriptionView;
	private TextView priceView;
	private TextView diamondsRegularView;
	private TextView diamondsView;
	private TextView timeLeftView;

	/**
	 * Each holder pairs the value text and the icon inside one included flag layout.
	 */
	private ResourceFlagHolder woodFlag;
	private ResourceFlagHolder ironFlag;
	private ResourceFlagHolder stoneFlag;
	private ResourceFlagHolder goldFlag;
	private ResourceFlagHolder archersFlag;
	private ResourceFlagHolder spiesFlag;
	private ResourceFlagHolder wagonFlag;
	private ResourceFlagHolder premiumFlag;

	private Button buyButton;

	private CountdownManager countdownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.dialog_special_offer, container);

		descriptionView = (TextView) root
				.findViewById(R.id.special_offer_description);
		priceView = (TextView) root.findViewById(R.id.special_offer_price);

		diamondsRegularView = (TextView) root
				.findViewById(R.id.special_offer_diamond_normal_amount);
		diamondsView = (TextView) root
				.findViewById(R.id.special_offer_diamond_discount_amount);
		timeLeftView = (TextView) root
				.findViewById(R.id.special_offer_time_left);

		woodFlag = createFlagHolder(root, R.id.special_offer_pop_up_wood);
		ironFlag = createFlagHolder(root, R.id.special_offer_pop_up_iron);
		stoneFlag = createFlagHolder(root, R.id.special_offer_pop_up_stone);
		goldFlag = createFlagHolder(root, R.id.special_offer_pop_up_gold);
		archersFlag = createFlagHolder(root, R.id.special_offer_pop_up_archers);
		spiesFlag = createFlagHolder(root, R.id.special_offer_pop_up_spies);
		wagonFlag = createFlagHolder(root, R.id.special_offer_pop_up_wagon);
		premiumFlag = createFlagHolder(root, R.id.special_offer_pop_up_premium);

		buyButton = (Button) root.findViewById(R.id.special_offer_buy_button);
		buyButton.setOnClickListener(this);

		ImageButton closeButton = (ImageButton) root
				.findViewById(R.id.close_ib);

		// The close button is optional in the layout and is wired only when it is present.
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		onContentCreated(root);

		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		countdownTimer = new CountdownManager(new CountdownManager.ExpiryListener() {

			@Override
			public final void onExpired(int step) {
				setLoading(false);
				dismiss();
			}
		});
		this.setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	protected final void sendIntention() {
		// Reports the model's intention through the controller's static call with flag true,
		// rather than through the async service that DynamicOfferDialog uses.
		PremiumIntentionController.sendIntention(
				model.getIntention(), true);
	}

	private ResourceFlagHolder createFlagHolder(View root, int id) {
		// Every flag uses the same inner ids, resource_flag_tv and resource_flag_iv, so they are
		// looked up inside the flag container rather than in root to tell the eight flags apart.
		View flag = root.findViewById(id);

		ResourceFlagHolder holder = new ResourceFlagHolder();
		holder.valueText = (TextView) flag.findViewById(R.id.resource_flag_tv);
		holder.iconView = (ImageView) flag.findViewById(R.id.resource_flag_iv);

		return holder;
	}

	@Override
	public final void onContentCreated(final View root) {
		super.onContentCreated(root);

		// With no model, nothing is filled and no purchase query starts.
		if (model != null) {
			String description = model.getInfoPrefix();

			descriptionView.setText(description);

			PremiumSpecialOfferEntity.Resources resources = model.getResources();

			// Without resources, the flags keep whatever the layout already shows.
			if (resources != null) {
				int wood = resources.getWood();
				woodFlag.valueText.setText(NumberFormatter
						.formatObject(wood));

				int iron = resources.getIron();
				ironFlag.valueText.setText(NumberFormatter
						.formatObject(iron));

				int stone = resources.getStone();
				stoneFlag.valueText.setText(NumberFormatter
						.formatObject(stone));

				int gold = resources.getGold();
				goldFlag.valueText.setText(NumberFormatter
						.formatObject(gold));

				int archers = resources.getArchers();
				archersFlag.valueText.setText(NumberFormatter
						.formatObject(archers));

				int spies = resources.getSpies();
				spiesFlag.valueText.setText(NumberFormatter
						.formatObject(spies));

				int carts = resources.getCarts();
				wagonFlag.valueText.setText(NumberFormatter
						.formatObject(carts));

				int premiumDays = resources.getPremiumDays();
				String daysString = getResources().getString(
						R.string.common_days);
				// Unlike the other flags, premium days skip NumberFormatter; for example, 7 shows
				// as 7, a space, and the common_days string.
				premiumFlag.valueText.setText(premiumDays + " " + daysString);

				// Raw resources and premium use bundled drawables, while the three unit flags load
				// bitmaps through ImageLoader.
				goldFlag.iconView.setImageResource(R.drawable.resource_flag_gold);
				ironFlag.iconView.setImageResource(R.drawable.resource_flag_iron);
				stoneFlag.iconView.setImageResource(R.drawable.resource_flag_stone);
				woodFlag.iconView.setImageResource(R.drawable.resource_flag_wood);
				premiumFlag.iconView.setImageResource(R.drawable.img_premium);

				loadUnitIcon(archersFlag, Unit.LIGHT_ARCHER);
				loadUnitIcon(spiesFlag, Unit.LIGHT_SPY);
				loadUnitIcon(wagonFlag, Unit.LIGHT_CART);
			}

			int diamondsRegular = model.getDiamondsRegular();
			diamondsRegularView.setText(NumberFormatter
					.formatObject(diamondsRegular));

			int diamonds = model.getDiamonds();
			diamondsView.setText(NumberFormatter
					.formatObject(diamonds));

			// Time left arrives in seconds, and multiplying by the long 1000L keeps the arithmetic
			// in long. For example, 3600 becomes 3,600,000 ms, and values above 2,147,483 seconds
			// do not overflow int.
			long timeLeftInMillis = model.getTimeLeft() * 1000L;
			String timeLeft = TimeUtils
					.formatDurationWithSeconds(timeLeftInMillis, true);

			timeLeftView.setText(timeLeft);

			// Unsubscribes the shared step before subscribing a new subscriber that counts
			// timeLeftView down from the same milliseconds shown above.
			countdownTimer.unsubscribe(countdownStep);
			countdownTimer.subscribe(new CountdownManager.Subscriber(timeLeftInMillis,
					countdownStep, timeLeftView));

			// The offer id serves as the store SKU and the intention id as the developer payload.
			startPurchase(model.getId(), model.getIntentionId(), priceView);

			// For CAFE_BAZAAR, the loading state set by startPurchase is cleared at once instead
			// of waiting for a billing callback.
			if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
				setLoading(false);
			}
		}
	}

	private static void loadUnitIcon(ResourceFlagHolder targetView, Unit unit) {
		// Passes the lowercased unit code, together with a path pattern holding two placeholders,
		// to ImageLoader.
		Bitmap icon = ImageLoader.loadBitmap(unit.code.toLowerCase(),
				"units/%simg_i%s.png", false);
		targetView.iconView.setImageBitmap(icon);
	}

	/**
	 * Plain holder whose fields are set once in createFlagHolder and read in onContentCreated.
	 */
	private final class ResourceFlagHolder {
		TextView valueText;
		ImageView iconView;
	}
}
