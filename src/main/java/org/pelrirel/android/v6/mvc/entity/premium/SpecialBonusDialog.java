/*
 * Shows a chest-bonus dialog whose contents come entirely from the arguments Bundle built by
 * createArgs or createLimitedArgs. onCreateView reads those values back by the same string keys
 * and fills the views of the layout returned by super.onCreateView. It optionally starts a looping
 * glow animation on the chest image. When the limited_offer flag is set, it also shows unit
 * counts, premium days and a live countdown. The two factory methods and onCreateView must agree
 * on every key name.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class SpecialBonusDialog extends ConfigurableDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every view looked up below comes from the view returned here, so it must contain all the
		// ids used (casket, prefix, wood_count, and so on). getArguments() must be non-null, as
		// the factories guarantee.
		final View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
		final Bundle args = getArguments();
		final int categoryId = args.getInt("categoryId");
		String prefix = args.getString("prefix");
		String sufix = args.getString("sufix");
		int wood = args.getInt("wood");
		int iron = args.getInt("iron");
		int stone = args.getInt("stone");
		int gold = args.getInt("gold");
		boolean isBestOffer = args.getBoolean("isBestOffer");
		int chestAmountMod = args.getInt("chestAmountMod");
		String chestHourMod = args.getString("chestHourMod");
		final AnimationLayerImageView image = (AnimationLayerImageView) onCreateView.findViewById(R.id.casket);
		image.setImageResource(IconResources.getOpenChestCategoryIcon(categoryId));
		// The builder size is read inside the layout callback because the image has been measured
		// by then; before layout, getWidth and getHeight return 0.
		if (AnimationSettings.isAnimationAllowed()) {
			ViewUtils.addOnceGlobalLayoutListener(image, new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					AnimationFactory.AnimationBuilder animationBuilder = new AnimationFactory.AnimationBuilder(
							R.raw.hoard_chest_glow);
					animationBuilder.setSize(image.getWidth(), image.getHeight());
					animationBuilder.loopEnabled = true;
					image.playAnimation(animationBuilder, null, -1);
				}
			});
		}
		OutlineTextView upperBonus = (OutlineTextView) onCreateView.findViewById(R.id.special_bonuses_upper);
		// The upper label only becomes visible for a best offer; otherwise it keeps its layout
		// visibility, even though its text may still be set below.
		if (isBestOffer) {
			upperBonus.setVisibility(View.VISIBLE);
		}
		OutlineTextView bottomBonus = (OutlineTextView) onCreateView.findViewById(R.id.special_bonuses_bottom);
		// Bonus texts and the font apply only to a positive category. For example, chestAmountMod
		// 3 gives "x3"; 0 leaves the layout text as it is, and so does a null chestHourMod.
		if (categoryId > 0) {
			if (chestAmountMod > 0) {
				upperBonus.setText("x" + chestAmountMod);
			}
			if (chestHourMod != null) {
				bottomBonus.setText(chestHourMod);
			}
			// The font is loaded from the assets on each view creation, so this needs an attached
			// activity.
			Typeface georgia = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Georgia.ttf");
			upperBonus.setTypeface(georgia);
			bottomBonus.setTypeface(georgia);
		}
		TextView tvPrefix = (TextView) onCreateView.findViewById(R.id.prefix);
		tvPrefix.setText(prefix);
		TextView tvWood = (TextView) onCreateView.findViewById(R.id.wood_count);
		tvWood.setText(NumberFormatter.formatObject(Integer.valueOf(wood)));
		TextView tvIron = (TextView) onCreateView.findViewById(R.id.iron_count);
		tvIron.setText(NumberFormatter.formatObject(Integer.valueOf(iron)));
		TextView tvStone = (TextView) onCreateView.findViewById(R.id.stone_count);
		tvStone.setText(NumberFormatter.formatObject(Integer.valueOf(stone)));
		TextView tvGold = (TextView) onCreateView.findViewById(R.id.gold_count);
		tvGold.setText(NumberFormatter.formatObject(Integer.valueOf(gold)));
		TextView tvSufix = (TextView) onCreateView.findViewById(R.id.sufix);
		tvSufix.setText(sufix);
		// The default false means bundles lacking the key skip the whole limited-offer section.
		if (args.getBoolean("limited_offer", false)) {
			View limitedOfferContainer = onCreateView.findViewById(R.id.limitted_offer_resources);
			limitedOfferContainer.setVisibility(View.VISIBLE);

			int archers = args.getInt("archers");
			int spies = args.getInt("spies");
			int carts = args.getInt("carts");
			int premiumDays = args.getInt("premium_days");

			TextView tvArchers = (TextView) onCreateView.findViewById(R.id.archers_count);
			tvArchers.setText(NumberFormatter.formatObject(Integer.valueOf(archers)));
			TextView tvSpies = (TextView) onCreateView.findViewById(R.id.spies_count);
			tvSpies.setText(NumberFormatter.formatObject(Integer.valueOf(spies)));
			TextView tvCarts = (TextView) onCreateView.findViewById(R.id.carts_count);
			tvCarts.setText(NumberFormatter.formatObject(Integer.valueOf(carts)));
			TextView tvPremiumDays = (TextView) onCreateView.findViewById(R.id.premium_days_count);
			String string = getString(R.string.common_days);
			// The count is formatted first, then joined to the localized days word with a space,
			// for example "7 " plus that word.
			tvPremiumDays.setText(NumberFormatter.formatObject(Integer.valueOf(premiumDays)) + " " + string);

			final TextView tvTimeLeft = (TextView) onCreateView.findViewById(R.id.limited_offer_time_left);

			// The seconds value is multiplied by a long literal so the product is computed in
			// long. For example, 90 becomes 90000 ms. With an int 1000, values above 2147483
			// seconds would overflow.
			final long timeLeftMillis = args.getInt("limited_time_left") * 1000L;
			String formatDuration = TimeUtils.formatDurationWithSeconds(timeLeftMillis, true);
			tvTimeLeft.setText(formatDuration);

			// The listener captures tvTimeLeft and hides it when the countdown reports expiry.
			CountdownManager broadcastTimer = new CountdownManager(new CountdownManager.ExpiryListener() {
				@Override
				public void onExpired(int tag) {
					tvTimeLeft.setVisibility(View.GONE);
				}
			});
			// Clears tag 0, then registers a countdown of timeLeftMillis under that same tag with
			// tvTimeLeft as its view.
			broadcastTimer.unsubscribe(0);
			broadcastTimer.subscribe(new CountdownManager.Subscriber(timeLeftMillis, 0, tvTimeLeft));
		}
		return onCreateView;
	}

	/**
	 * Always writes limited_offer as false, so onCreateView skips the limited section. It also
	 * stores the title string and layout resource ids under title_txt_id and layout_r_id, keys
	 * that this class itself never reads.
	 */
	public static Bundle createArgs(int categoryId, String prefix, String sufix, int wood, int iron, int stone,
			int gold, boolean isBestOffer, int chestAmountMod, String chestHourMod) {
		Bundle args = new Bundle();
		args.putBoolean("limited_offer", false);
		args.putInt("title_txt_id", R.string.special_bonus_dialog_title);
		args.putInt("layout_r_id", R.layout.special_bonus_dialog);
		args.putInt("categoryId", categoryId);
		args.putString("prefix", prefix);
		args.putString("sufix", sufix);
		args.putInt("wood", wood);
		args.putInt("iron", iron);
		args.putInt("stone", stone);
		args.putInt("gold", gold);
		args.putBoolean("isBestOffer", isBestOffer);
		args.putInt("chestAmountMod", chestAmountMod);
		args.putString("chestHourMod", chestHourMod);
		return args;
	}

	/**
	 * Reuses createArgs with isBestOffer forced to false, so the upper label is never made visible
	 * here. timeLeftSeconds is stored in seconds and converted to milliseconds in onCreateView.
	 */
	public static Bundle createLimitedArgs(int categoryId, String prefix, String sufix, int wood, int iron, int stone,
			int gold, int archers, int spies, int carts, int premiumDays, int timeLeftSeconds, int chestAmountMod,
			String chestHourMod) {
		Bundle args = createArgs(categoryId, prefix, sufix, wood, iron, stone, gold, false, chestAmountMod, chestHourMod);
		args.putInt("archers", archers);
		args.putInt("spies", spies);
		args.putInt("carts", carts);
		args.putInt("premium_days", premiumDays);
		args.putInt("limited_time_left", timeLeftSeconds);
		// Must come after createArgs, because it overwrites the false that createArgs wrote;
		// reversing the order would hide the limited section.
		args.putBoolean("limited_offer", true);
		return args;
	}
}
