/*
 * Message dialog that shows one chest's contents from its arguments bundle: icon, count badge,
 * description, population, happiness, four base resources, and optional archers, spies, carts and
 * premium days. Each value gets an icon on the side that matches the layout direction. The single
 * action button's id tells the listener whether it is the default claim button (1) or carries
 * caller-supplied text (2). When animations are allowed, a looping glow starts after layout.
 * Pressing the claim button sets claiming, locks the dialog and, after a short delay, hands off to
 * ClaimAnimationRunnable; while claiming is set, dismiss requests are ignored until the animation
 * callback clears it.
 */
package app.items;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.util.ViewUtils;

import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;

public class ChestDialog extends MessageDialog {

	/**
	 * Shared with the glow, scroll and claim-animation helpers, which read its size, position and
	 * clipping.
	 */
	public AnimationLayerImageView chestImage;
	/**
	 * Fetched only when animations are allowed at creation; otherwise it stays null.
	 */
	public FLAAnimationEntity claimAnimation;
	/**
	 * True from a claim-button press until the animation ends or a fallback path hands the press
	 * to the listener; it blocks dismissal and repeated taps.
	 */
	public boolean claiming;
	public String buttonText;
	/**
	 * True only when the arguments supplied btn_text, which switches the button id from 1 to 2.
	 */
	public boolean hasButtonText;
	public boolean canOpen;

	/**
	 * Reads buttonText, hasButtonText and canOpen, which onCreateView sets before calling the
	 * parent's onCreateView.
	 */
	@Override
	public final List<Button> getButtons() {
		IOButton btn = new IOButton(getActivity());
		// Id 1 is the path onClick animates; id 2 goes straight to the listener. A chest that
		// cannot be opened gets a disabled button.
		btn.setId(hasButtonText ? 2 : 1);
		btn.setText(this.buttonText);
		List<Button> list = new ArrayList<>();

		btn.setEnabled(canOpen);
		list.add(btn);

		return list;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		this.canOpen = args.getBoolean("can_open");
		this.buttonText = args.getString("btn_text");
		// With no btn_text, the button falls back to the claim-chest label and keeps the claim id
		// 1.
		if (this.buttonText == null) {
			this.buttonText = getString(R.string.inventory_claim_chest);
			hasButtonText = false;
		} else {
			hasButtonText = true;
		}
		this.buttonText = this.buttonText == null ? getString(R.string.inventory_claim_chest) : this.buttonText;

		// The button fields above are set before this call, so they are ready if the parent builds
		// its buttons here through getButtons.
		View dialogView = super.onCreateView(inflater, container, savedInstanceState); // Let parent do its thing.

		// Get args.
		int chestIcon = args.getInt("chest_icon");
		// Missing int keys read as 0 and missing boolean keys as false, so absent values show as 0
		// or stay hidden.
		int chestCount = args.getInt("chest_count");
		String chestDescription = args.getString("chest_description");

		int people = args.getInt("chest_population");
		boolean happiness = args.getBoolean("chest_max_happiness");
		int wood = args.getInt("chest_wood");
		int iron = args.getInt("chest_iron");
		int stone = args.getInt("chest_stone");
		int gold = args.getInt("chest_gold");
		int archers = args.getInt("chest_archers");
		int spies = args.getInt("chest_spies");
		int carts = args.getInt("chest_carts");
		int premium = args.getInt("chest_premium");

		// Set chest icon.
		this.chestImage = dialogView.findViewById(R.id.dialog_chest_img);
		this.chestImage.setImageResource(chestIcon);

		// Set chest count.
		if (chestCount > 1) {
			TextView chestCountText = dialogView.findViewById(R.id.dialog_chest_item_badge);
			chestCountText.setText(Integer.toString(chestCount));
			chestCountText.setVisibility(View.VISIBLE);
		}

		// The glow waits for a layout pass so it can use the image's measured size; the claim
		// animation is fetched now so the delayed runnable can use it.
		if (AnimationSettings.isAnimationAllowed()) {
			ViewUtils.addOnceGlobalLayoutListener(chestImage, new ChestGlowLayoutListener(this));
			claimAnimation = FlaAnimationCache.getAnimation(R.raw.hoard_chest_claim);
		}


		final CustomScrollView scrollView = dialogView.findViewById(R.id.view_to_insert);
		// The scroll view is optional in the layout; when it exists, its offset decides whether
		// the chest image clips.
		if (scrollView != null) {
			scrollView.setListener(new ScrollClipListener(this));
		}

		// Set description.
		TextView chestDescriptionTV = dialogView.findViewById(R.id.dialog_chest_description);
		// A null description hides its text view instead of showing empty text.
		if (chestDescription == null) {
			chestDescriptionTV.setVisibility(View.GONE);
		} else {
			chestDescriptionTV.setText(chestDescription);
		}

		// Set people.
		if (people != 0) {
			TextView peopleText = dialogView.findViewById(R.id.dialog_chest_population);
			peopleText.setText(NumberUtils.wholeFormat.format(people));
			peopleText.setVisibility(View.VISIBLE);
			// In right-to-left locales the icon goes on the left, otherwise on the right, so it
			// comes after the number in reading order.
			if (LocaleManager.isRtl) {
				peopleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_population, 0, 0, 0);
			} else {
				peopleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_population, 0);
			}
		}

		if (happiness) {
			TextView satisfactionText = dialogView.findViewById(R.id.dialog_chest_happiness);
			satisfactionText.setVisibility(View.VISIBLE);
		}

		// Showing texts and icons for resources
		TextView woodText = dialogView.findViewById(R.id.dialog_chest_wood);
		woodText.setText(NumberUtils.wholeFormat.format(wood));

		TextView ironText = dialogView.findViewById(R.id.dialog_chest_iron);
		ironText.setText(NumberUtils.wholeFormat.format(iron));

		TextView stoneText = dialogView.findViewById(R.id.dialog_chest_stone);
		stoneText.setText(NumberUtils.wholeFormat.format(stone));

		TextView goldText = dialogView.findViewById(R.id.dialog_chest_gold);
		goldText.setText(NumberUtils.wholeFormat.format(gold));

		if (archers > 0) {
			TextView archersText = dialogView.findViewById(R.id.dialog_chest_archer);
			archersText.setVisibility(View.VISIBLE);
			archersText.setText(NumberUtils.wholeFormat.format(archers));
			setResourceIcon(archersText);
		}

		if (spies > 0) {
			TextView spiesText = dialogView.findViewById(R.id.dialog_chest_spy);
			spiesText.setVisibility(View.VISIBLE);
			spiesText.setText(NumberUtils.wholeFormat.format(spies));
			setResourceIcon(spiesText);
		}

		if (carts > 0) {
			TextView cartsText = dialogView.findViewById(R.id.dialog_chest_cart);
			cartsText.setVisibility(View.VISIBLE);
			cartsText.setText(NumberUtils.wholeFormat.format(carts));
			setResourceIcon(cartsText);
		}

		if (premium > 0) {
			TextView premiumText = dialogView.findViewById(R.id.dialog_chest_premium);
			premiumText.setVisibility(View.VISIBLE);
			String premiumLabel = getString(R.string.common_days);
			// For example, premium 3 shows the formatted 3, a space, then the localized days
			// label.
			premiumText.setText(NumberUtils.wholeFormat.format(premium) + " " + premiumLabel);
			setResourceIcon(premiumText);
		}

		if (LocaleManager.isRtl) {
			woodText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0, 0, 0);
			ironText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron, 0, 0, 0);
			stoneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone, 0, 0, 0);
			goldText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
		} else {
			woodText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
			ironText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
			stoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
			goldText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
		}

		return dialogView;
	}

	/**
	 * Picks a bitmap by the text view's id: the light archer, spy or cart unit bitmap, or the
	 * premium drawable. It scales the bitmap to a square of 21dp in pixels and puts it on the same
	 * trailing side as the base resource icons. Any other id finds no bitmap and leaves the view
	 * unchanged.
	 */
	public final void setResourceIcon(TextView textView) {
		BitmapDrawable bitmapDrawable = null;
		Bitmap bitmap = null;
		int id = textView.getId();
		if (id == R.id.dialog_chest_archer) {
			bitmap = BitmapLoader.getUnitBitmap(Unit.LIGHT_ARCHER.getCode().toLowerCase(), true);
		} else if (id == R.id.dialog_chest_spy) {
			bitmap = BitmapLoader.getUnitBitmap(Unit.LIGHT_SPY.getCode().toLowerCase(), true);
		} else if (id == R.id.dialog_chest_cart) {
			bitmap = BitmapLoader.getUnitBitmap(Unit.LIGHT_CART.getCode().toLowerCase(), true);
		} else if (id == R.id.dialog_chest_premium) {
            // The cast requires img_premium to resolve to a bitmap drawable.
            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_premium)).getBitmap();
        }
		if (bitmap != null) {
			int width = DisplayUtils.dpToPx(21f, getActivity());
			// Height equals width, so the icon is square whatever the source bitmap's aspect
			// ratio.
			int height = width;
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
			bitmapDrawable = new BitmapDrawable(getResources(), resizedBitmap);
		}
		if (bitmapDrawable != null) {
			if (LocaleManager.isRtl)
				textView.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
			else
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);
		}
	}

	@Override
	public final void dismiss() {
		// Both dismiss paths use the parent's state-loss-tolerant dismiss and do nothing while
		// claiming, so the dialog stays open under the claim animation. ClaimAnimationCallback
		// clears claiming before calling the listener, so the listener's dismiss then works.
		if (!claiming) {
			super.dismissAllowingStateLoss();
		}
	}

	@Override
	public final void dismissAllowingStateLoss() {
		if (!claiming) {
			super.dismissAllowingStateLoss();
		}
	}

	@Override
	public final void onClick(View v) {
		// Without animations, the parent's onClick handles the press directly, with no claiming
		// state.
		if (AnimationSettings.isAnimationAllowed()) {
			playClickSound();
			if (listener != null) {
				// Extra taps during a claim are ignored.
				if (claiming) {
					return;
				}

				int id = v.getId();
				if (id == 1) {
					claiming = true;
					Dialog dialog = getDialog();
					// With no dialog window there is nothing to lock or animate over, so the press
					// goes straight to the listener with claiming cleared.
					if (dialog == null) {
						claiming = false;
						listener.onDialogButton(this, extras, id);
						return;
					}
					// Back presses and outside taps can't close the dialog while the claim
					// animation is pending.
					dialog.setCancelable(false);
					Handler handler = new Handler();
					// The runnable runs on the thread's looper after 80 ms and replaces the glow
					// with the claim animation.
					handler.postDelayed(new ClaimAnimationRunnable(this, id), 80);
				} else {
					// A custom-text button (id 2) skips the animation.
					listener.onDialogButton(this, extras, v.getId());
				}
			}
		} else {
			super.onClick(v);
		}
	}
}
