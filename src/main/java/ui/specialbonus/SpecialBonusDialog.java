/*
 * Message dialog that shows a chest bonus offer. Static factories pack resource amounts, chest
 * modifiers and flags into an arguments Bundle, and onCreateView reads them back by the same keys
 * to fill the layout. The limited-offer factory builds on the plain one, adds troop counts,
 * premium days and a time left, and flips limited_offer to true. When animations are allowed,
 * onCreateView starts a looping chest glow after layout, and for limited offers it runs a
 * countdown that hides the time-left text when it ends.
 */
package ui.specialbonus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import java.text.Format;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlashViewFactory;

public class SpecialBonusDialog extends MessageDialog {
    /**
     * The keys added here are read only when limited_offer is true. timeLeft is in seconds, since
     * onCreateView multiplies it by 1000 to get milliseconds.
     */
    public static Bundle newLimitedOfferInstance(int categoryId, String prefix, String sufix, long wood, long iron, long stone, long gold, int archers, int spies, int carts, int premiumCount, int timeLeft, int chestAmountMod, String chestHourMod) {
        // Limited offers never set the best-offer flag.
        Bundle bundle = newInstance(categoryId, prefix, sufix, wood, iron, stone, gold, false, chestAmountMod, chestHourMod);
        bundle.putInt("archers", archers);
        bundle.putInt("spies", spies);
        bundle.putInt("carts", carts);
        bundle.putInt("premium_days", premiumCount);
        bundle.putInt("limited_time_left", timeLeft);
        bundle.putBoolean("limited_offer", true);
        return bundle;
    }

    public static Bundle newInstance(int categoryId, String prefix, String sufix, long wood, long iron,
                                     long stone, long gold, boolean isBestOffer, int chestAmountMod, String chestHourMod) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("limited_offer", false);
        // The title and layout resource ids share the Bundle with the offer data, but this class
        // never reads them itself.
        bundle.putInt("title_txt_id", R.string.special_bonus_dialog_title);
        bundle.putInt("layout_r_id", R.layout.special_bonus_dialog);
        bundle.putInt("categoryId", categoryId);
        bundle.putString("prefix", prefix);
        bundle.putString("sufix", sufix);
        bundle.putLong("wood", wood);
        bundle.putLong("iron", iron);
        bundle.putLong("stone", stone);
        bundle.putLong("gold", gold);
        bundle.putBoolean("isBestOffer", isBestOffer);
        bundle.putInt("chestAmountMod", chestAmountMod);
        bundle.putString("chestHourMod", chestHourMod);
        return bundle;
    }

    @Override
    public final float getHeightRatio() {
        return 0.85f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first. contentView may be null, and then the padding is
        // left unchanged.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            int extraSpacing = getResources().getDimensionPixelSize(R.dimen.dp25);
            float extraSpacingScale = 0.6f;
            // Horizontal padding is 60 percent of dp25. If dp25 resolves to 50 px, left and right
            // get 30 px while top and bottom get 50 px.
            contentView.setPadding((int) (extraSpacing * extraSpacingScale), extraSpacing, (int) (extraSpacing * extraSpacingScale), extraSpacing);
        }
        // getArguments must be non-null, so the dialog has to be created with a factory Bundle.
        // Missing numeric keys read as 0 and missing strings as null.
        Bundle extras = getArguments();
        int categoryId = extras.getInt("categoryId");
        String prefix = extras.getString("prefix");
        String sufix = extras.getString("sufix");
        long wood = extras.getLong("wood");
        long iron = extras.getLong("iron");
        long stone = extras.getLong("stone");
        long gold = extras.getLong("gold");
        final boolean isBestOffer = extras.getBoolean("isBestOffer");
        int chestAmountMod = extras.getInt("chestAmountMod");
        String chestHourMod = extras.getString("chestHourMod");
        // casketView is captured by the anonymous layout listener below, so it must stay
        // effectively final.
        AnimationLayerImageView casketView = view.findViewById(R.id.casket);
        casketView.setImageResource(IconResources.getOpenChestCategoryIcon(categoryId));
        casketView.setShouldClipByLocalRect(true);
        if (AnimationSettings.isAnimationAllowed()) {
            // The animation is sized from the casket's measured width and height, which are only
            // valid after layout, so setup waits for a global layout pass.
            ViewUtils.addOnceGlobalLayoutListener(casketView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.hoard_chest_glow);
                    options.targetWidth = casketView.getWidth();
                    options.targetHeight = casketView.getHeight();
                    options.loop = true;
                    casketView.startAnimation(options, null, -1);
                }
            });
        }
        OutlineTextView upperText = view.findViewById(R.id.special_bonuses_upper);
        // This line only ever makes the text visible. When isBestOffer is false, the layout's own
        // visibility stands even if text is set below.
        if (isBestOffer) {
            upperText.setVisibility(View.VISIBLE);
        }
        OutlineTextView bottomText =  view.findViewById(R.id.special_bonuses_bottom);
        // Chest modifiers and the serif font apply only to a positive category id. With 0 or less,
        // both texts keep their layout defaults.
        if (categoryId > 0) {
            if (chestAmountMod > 0) {
                // For example, chestAmountMod 3 shows x3, while 0 or less leaves the text
                // unchanged.
                upperText.setText("x".concat(String.valueOf(chestAmountMod)));
            }
            if (chestHourMod != null) {
                bottomText.setText(chestHourMod);
            }
            // getActivity supplies the asset manager, so the dialog must be attached when the view
            // is created.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(),"fonts/SourceSerif4-Regular.ttf");
            upperText.setTypeface(font);
            bottomText.setTypeface(font);
        }
        TextView prefixText = view.findViewById(R.id.prefix);
        prefixText.setText(prefix);
        Format format = NumberUtils.wholeFormat;
        TextView woodCount = view.findViewById(R.id.wood_count);
        woodCount.setText(format.format(Long.valueOf(wood)));
        TextView ironCount = view.findViewById(R.id.iron_count);
        ironCount.setText(format.format(Long.valueOf(iron)));
        TextView stoneCount = view.findViewById(R.id.stone_count);
        stoneCount.setText(format.format(Long.valueOf(stone)));
        TextView goldCount = view.findViewById(R.id.gold_count);
        goldCount.setText(format.format(Long.valueOf(gold)));
        TextView sufixText = view.findViewById(R.id.sufix);
        sufixText.setText(sufix);
        // Limited-offer extras are read only when the flag is set. A plain offer leaves that
        // section at its layout visibility.
        if (extras.getBoolean("limited_offer", false)) {
            view.findViewById(R.id.limitted_offer_resources).setVisibility(View.VISIBLE);

            int archersCount = extras.getInt("archers");
            int spiesCount = extras.getInt("spies");
            int cartsCount = extras.getInt("carts");
            int premiumCount = extras.getInt("premium_days");

            TextView archers = view.findViewById(R.id.archers_count);
            archers.setText(format.format(Integer.valueOf(archersCount)));

            TextView spies = view.findViewById(R.id.spies_count);
            spies.setText(format.format(Integer.valueOf(spiesCount)));

            TextView carts = view.findViewById(R.id.carts_count);
            carts.setText(format.format(Integer.valueOf(cartsCount)));

            TextView premiumDays = view.findViewById(R.id.premium_days_count);
            // A count of 7 renders as the formatted 7, a space, then the common_days string.
            premiumDays.setText(format.format(Integer.valueOf(premiumCount)) + " " + getString(R.string.common_days));

            final TextView timeLeftText = view.findViewById(R.id.limited_offer_time_left);
            // time left is stored in seconds
            long extraTime = extras.getInt("limited_time_left") * 1000L;
            // Multiplying by 1000L widens to long before the product, so large second counts
            // cannot overflow int. For example, 3600 seconds becomes 3,600,000 ms, and that full
            // span is shown immediately.
            timeLeftText.setText(TimeUtils.formatTimeSpan(extraTime, true, true));

            // When the countdown finishes, the time-left text is hidden. The id argument is
            // ignored.
            CountdownTimer timer = new CountdownTimer(new CountdownTimer.CountdownListener() {
                @Override
                public void onCountdownFinished(int id) {
                    timeLeftText.setVisibility(View.GONE);
                }
            });
            // Clears id 0 before registering the tick that also uses id 0.
            timer.remove(0);
            CountdownTimer.CountdownTick countdownTick = new CountdownTimer.CountdownTick(0, extraTime, timeLeftText);
            timer.add(countdownTick);
        }
        return view;
    }

}
