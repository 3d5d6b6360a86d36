/*
 * Shows one chest's contents in a configurable dialog, built entirely from its argument bundle.
 * The dialog shows the icon, a count badge, a description, population and happiness markers, the
 * four basic resources, and any units and premium days. Icons go on the left for right-to-left
 * languages and on the right otherwise. It offers a single button, enabled only when the chest can
 * be opened, whose id and text depend on whether a custom button text was passed. When animations
 * are allowed, the chest glows in a loop. Pressing the claim button then plays a claim animation
 * in a separate dialog before the button listener is told. While this runs, the claiming flag
 * blocks further clicks and any dismissal.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.FlaAnimationDialog;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.util.ViewUtils;

public class ChestDialog extends ConfigurableDialog {

	/**
	 * Read from "can_open". It decides whether the single button is enabled.
	 */
	private boolean canOpen;
	private String buttonText;
	/**
	 * True only when a "btn_text" argument was passed. getButtons then gives the button id 2
	 * instead of the claim id 1.
	 */
	private boolean hasCustomButtonText;
	/**
	 * Set when the claim button starts the animation and cleared when that animation finishes.
	 * While it is true, button clicks are ignored and both dismiss methods do nothing.
	 */
	private boolean claiming;
	/**
	 * Loaded from the cache only when animations are allowed. The claim path, which also requires
	 * that setting, passes it to the animation dialog.
	 */
	private FLAAnimationEntity claimAnimation;

    /**
     * Shared with the glow listener, the scroll listener and the delayed claim runnable.
     */
    AnimationLayerImageView chestImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Missing keys fall back to the Bundle defaults: false for booleans, 0 for ints and null
		// for strings. So an absent count, population or resource reads as 0.
		Bundle bundle = getArguments();
		canOpen = bundle.getBoolean("can_open");
		String btnTextArgs = bundle.getString("btn_text");
		if (btnTextArgs == null) {
			buttonText = getString(R.string.inventory_claim_chest);
			hasCustomButtonText = false;
		} else {
			buttonText = btnTextArgs;
			hasCustomButtonText = true;
		}
		buttonText = btnTextArgs == null ? getString(R.string.inventory_claim_chest)
				: btnTextArgs;
		// The button fields are filled above, before the base dialog builds its view.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		int chestImageResId = bundle.getInt("chest_icon");
		chestImage = (AnimationLayerImageView) rootView.findViewById(R.id.dialog_chest_img);
        chestImage.setImageResource(chestImageResId);
		int amount = bundle.getInt("chest_count");
		// The badge appears only for two or more chests. A count of 1, or a missing key read as 0,
		// keeps it hidden.
		if (amount > 1) {
			TextView chestAmountBadge = (TextView) rootView.findViewById(R.id.dialog_chest_item_badge);
			chestAmountBadge.setText(Integer.toString(amount));
			chestAmountBadge.setVisibility(View.VISIBLE);
		}

        if (AnimationSettings.isAnimationAllowed()) {
            // Deferred to a layout pass so the image has real dimensions; before layout its width
            // and height are 0.
            ViewUtils.addOnceGlobalLayoutListener(chestImage, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AnimationFactory.AnimationBuilder ab = new AnimationFactory.AnimationBuilder(R.raw.hoard_chest_glow);
                    ab.setSize(chestImage.getWidth(), chestImage.getHeight());
                    ab.loopEnabled = true;
                    chestImage.playAnimation(ab, null, -1);
                }
            });
            // Fetched up front so the claim animation is ready when the claim button is pressed.
            claimAnimation = FlaAnimationCache.getAnimation(R.raw.hoard_chest_claim);
        }

        CustomScrollView sv = (CustomScrollView) rootView.findViewById(R.id.view_to_insert);
        if (sv != null) {
            sv.setListener(new CustomScrollView.OnScrollListener() {
                @Override
                public void onScrolled(View v) {
                    // Clipping is on only while the scroll view is at its top (scrollY 0 or less).
                    // Scrolling down by any amount turns it off.
                    chestImage.setShouldClip(v.getScrollY() <= 0);
                }
            });
        }
        String desription = bundle.getString("chest_description");
		TextView descriptionTv = (TextView) rootView.findViewById(R.id.dialog_chest_description);
		// A missing description hides its text view rather than leaving an empty line.
		if (desription == null) {
			descriptionTv.setVisibility(View.GONE);
		} else {
			descriptionTv.setText(desription);
		}
		int population = bundle.getInt("chest_population");
		boolean maxHappiness = bundle.getBoolean("chest_max_happiness");
		if (maxHappiness) {
			TextView maxHappinessTv = (TextView)rootView.findViewById(R.id.dialog_chest_happiness);
			maxHappinessTv.setVisibility(View.VISIBLE);
		}
		// A population of 0, which includes a missing key, leaves the population row hidden.
		if (population != 0) {
			TextView populationTxt = (TextView) rootView.findViewById(R.id.dialog_chest_population);
			populationTxt.setText(NumberFormatter.formatObject(population));
			populationTxt.setVisibility(View.VISIBLE);
			if (LanguageUtils.rightToLeft) {
				populationTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_population, 0, 0, 0);
			} else {
				populationTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_population, 0);
			}
		}

		int amountWood = bundle.getInt("chest_wood");
		TextView woodTxt = (TextView) rootView.findViewById(R.id.dialog_chest_wood);
		// The four basic resources are always shown, even when 0. Units and premium days below
		// appear only when positive.
		woodTxt.setText(NumberFormatter.formatObject(amountWood));

		int amountIron = bundle.getInt("chest_iron");
		TextView ironTxt = (TextView) rootView.findViewById(R.id.dialog_chest_iron);
		ironTxt.setText(NumberFormatter.formatObject(amountIron));

		int amountStone = bundle.getInt("chest_stone");
		TextView stoneTxt = (TextView) rootView.findViewById(R.id.dialog_chest_stone);
		stoneTxt.setText(NumberFormatter.formatObject(amountStone));

		int amountGold = bundle.getInt("chest_gold");
		TextView goldTxt = (TextView) rootView.findViewById(R.id.dialog_chest_gold);
		goldTxt.setText(NumberFormatter.formatObject(amountGold));

		int amountArcher = bundle.getInt("chest_archers");
		if(amountArcher > 0) {
			TextView archerTxt = (TextView) rootView.findViewById(R.id.dialog_chest_archer);
			archerTxt.setVisibility(View.VISIBLE);
			archerTxt.setText(NumberFormatter.formatObject(amountArcher));
			applyResourceIcon(archerTxt);
		}
		int amountSpy = bundle.getInt("chest_spies");
		if(amountSpy > 0) {
			TextView spyTxt = (TextView) rootView.findViewById(R.id.dialog_chest_spy);
			spyTxt.setVisibility(View.VISIBLE);
			spyTxt.setText(NumberFormatter.formatObject(amountSpy));
			applyResourceIcon(spyTxt);
		}
		int amountCarts = bundle.getInt("chest_carts");
		if(amountCarts > 0) {
			TextView cartTxt = (TextView) rootView.findViewById(R.id.dialog_chest_cart);
			cartTxt.setVisibility(View.VISIBLE);
			cartTxt.setText(NumberFormatter.formatObject(amountCarts));
			applyResourceIcon(cartTxt);
		}
		int amountPremium = bundle.getInt("chest_premium");
		String daysText;
		// Shown as the formatted number, a space and the days string. For example, 3 becomes "3 "
		// followed by the text of common_days.
		if (amountPremium > 0) {
			TextView premiumDaysTxt = (TextView) rootView.findViewById(R.id.dialog_chest_premium);
			premiumDaysTxt.setVisibility(View.VISIBLE);
			daysText = getString(R.string.common_days);
			premiumDaysTxt.setText(NumberFormatter.formatObject(amountPremium) + " " + daysText);
			applyResourceIcon(premiumDaysTxt);
		}
		// In right-to-left languages the resource icon is placed before the text (left); otherwise
		// after it (right).
		if (LanguageUtils.rightToLeft) {
			woodTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0,
					0, 0);
			ironTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron,
					0, 0, 0);
			stoneTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone,
					0, 0, 0);
			goldTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold,
					0, 0, 0);
		} else {
			woodTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_wood, 0);
			ironTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_iron, 0);
			stoneTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_stone, 0);
			goldTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_gold, 0);
		}

		return rootView;
	}

	@Override
	public final List<Button> getButtons() {
		// Always a list of exactly one button. Its id tells the listener whether this was a claim
		// (1) or a custom-text action (2).
		Button claimButton = new IOButton(getActivity());
		// id 1 is the claim button, id 2 a button with custom text
		int btnId = hasCustomButtonText ? 2 : 1;
		claimButton.setId(btnId);
		claimButton.setText(buttonText);
		List<Button> buttons = new ArrayList<Button>();
		claimButton.setEnabled(canOpen);
		buttons.add(claimButton);
		return buttons;
	}

	/**
	 * Picks an icon by the view's id: a unit image for the archer, spy and cart rows, or the
	 * premium drawable. It scales the icon to a 21 dp square and sets it on the side that matches
	 * the text direction. A null view, or a view whose id is not in the switch, is left unchanged.
	 */
	private void applyResourceIcon(TextView view) {
		if (view != null) {
			Bitmap bitmap;
			switch (view.getId()) {
				case R.id.dialog_chest_archer:
					bitmap = ImageUtil.getUnitImg(this.getActivity(), Unit.LIGHT_ARCHER.code.toLowerCase(), true);
					break;
				case R.id.dialog_chest_spy:
					bitmap = ImageUtil.getUnitImg(this.getActivity(), Unit.LIGHT_SPY.code.toLowerCase(), true);
					break;
				case R.id.dialog_chest_cart:
					bitmap = ImageUtil.getUnitImg(this.getActivity(), Unit.LIGHT_CART.code.toLowerCase(), true);
					break;
				case R.id.dialog_chest_premium:
					// The cast requires img_premium to load as a BitmapDrawable.
					bitmap = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.img_premium))
							.getBitmap();
					break;
				default:
					return;
			}

			int dimen = DisplayUtils.dpToPx(21.0F, getActivity());
			// Scaled to an exact square without filtering, whatever the source's aspect ratio.
			bitmap = Bitmap.createScaledBitmap(bitmap, dimen, dimen, false);
			Drawable drawable = new BitmapDrawable(getResources(), bitmap);

			if (LanguageUtils.rightToLeft)
				view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
						null);
			else
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
						null);
		}
	}

	@Override
	public void onClick(final View v) {
		// With animations off, clicks are handled entirely by the base dialog, with no claiming
		// guard.
		if (AnimationSettings.isAnimationAllowed()) {
			soundFx.playSound();
			// The sound plays on every click. The click itself is dropped when there is no
			// listener or a claim is already running.
			if (buttonListener != null && !claiming) {
                final int id = v.getId();
                switch (id) {
                    case 1:
                        // Setting the flag and making the dialog non-cancelable before the delayed
                        // post means a second click or a back press within the delay cannot start
                        // a second claim or close the dialog.
                        claiming = true;
                        getDialog().setCancelable(false);

                        // A Handler made without a looper uses the current thread's looper, so the
                        // runnable runs on the same thread as this click.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The looping glow is cleared so the claim animation, placed at
                                // the image's screen position and size, replaces it.
                                chestImage.clearFlashAnimation();
                                AnimationFactory.AnimationBuilder ab = new AnimationFactory.AnimationBuilder(R.raw.hoard_chest_claim);
                                int[] viewLocation = new int[2];
                                chestImage.getLocationOnScreen(viewLocation);
                                ab.setSize(chestImage.getWidth(), chestImage.getHeight());
                                ab.setPosition(viewLocation[0], viewLocation[1]);
                                ab.frameRate = 30;

                                FlaAnimationDialog claimRewardAnimationDialog = FlaAnimationDialog.newInstance(ab, new PlaybackControl.PlaybackListener() {
                                    @Override
                                    public void onAnimationLooped() {

                                    }

                                    @Override
                                    public void onAnimationFinished() {
                                        // Cleared before the listener runs, so a dismiss call from
                                        // the listener is not swallowed by the claiming guard.
                                        claiming = false;
                                        buttonListener.onButtonClick(ChestDialog.this, getResultArgs(), id);
                                    }

                                }, claimAnimation);

                                claimRewardAnimationDialog.show(getFragmentManager(), "ClaimRewardAnimationDialog");
                            }
                        }, 80);
                        break;
                    default:
                        // Any other id, such as the custom-text button 2, reaches the listener at
                        // once with no animation.
                        buttonListener.onButtonClick(ChestDialog.this,
                                getResultArgs(), v.getId());
                }
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void dismiss() {
		// While claiming, the dismiss request is dropped, not deferred. Callers must dismiss again
		// after the claim finishes.
		if (!claiming) {
			super.dismiss();
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		if (!claiming) {
			super.dismissAllowingStateLoss();
		}
	}
}
