/*
 * Draws a button whose background and text color come from its style, its background attribute,
 * its label text and its enabled state, with optional glow and shine animations painted over it.
 * Each constructor reads attributes and hands the style and background names to a per-button
 * ButtonRedactor, and later setText and setEnabled calls go back through that redactor. The
 * redactor uses state shared by every button: a pool of default backgrounds, and label sets loaded
 * from resources and reloaded on locale change. Diamond-type backgrounds post a BinderCallback 200
 * ms after attach or after a background change, and detaching disposes the animations and drops
 * the redactor.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlaView;
import app.animation2.FlashViewFactory;
import app.attrs.AttributeIds;

@SuppressLint("AppCompatCustomView")
public class IOButton extends Button {
	/**
	 * Resource entry name found in the XML style attribute; it is assigned only after redactStyle
	 * returns, so it is still null during that first redaction.
	 */
	public String styleName;
	public boolean hasBackground;
	/**
	 * Last drawable given to setBackgroundDrawable; applyTextBackground puts it back after
	 * swapping in a label-specific resource, and restores it for labels that match no set.
	 */
	public Drawable background;
	/**
	 * Remembered text color, so redactEnabled can return to it after showing the inactive color.
	 */
	public ColorStateList textColor;
	public ButtonRedactor redactor;
	public Size size;
	public AnimationDrawable glowDrawable;
	public boolean glowEnabled = false;
	public boolean diamondAnimationDisabled;
	public boolean hasPendingState = false;
    public boolean skipAnimation;
	/**
	 * Id from the latest setBackgroundResource call; setBackgroundDrawable does not change it.
	 */
	public int backgroundResId;

	public FlaAnimationPlayer glowAnimation;
	public FlaAnimationPlayer shineAnimation;

	/**
	 * Glow clip rectangle, computed on the first glow frame and reused afterwards, so later size
	 * changes do not update it.
	 */
	public Rect clipBounds;
	
	/**
	 * Calls to setText or setEnabled made while the superclass constructor runs find hasBackground
	 * still false, so no redaction happens before readAttributes.
	 */
	public IOButton(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public IOButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public IOButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public IOButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(context, attrs);
	}

	public static int getAnimationIdOf(IOButton button) {
		return button.getAnimationId();
	}

	public final void readAttributes(Context context, AttributeSet attrs) {
		// Indexes into the attribute array: 0 is size, 1 is glow, 2 is hasBackground.
		TypedArray s = context.getTheme().obtainStyledAttributes(attrs, AttributeIds.ATTRS_THREE, 0, 0);

		try {
			// The default 1 maps to LARGE; any value other than 0 or 1 makes fromValue throw
			// IllegalArgumentException.
			size = Size.fromValue(s.getInteger(0, 1));
			hasBackground = s.getBoolean(2, true);
			glowEnabled = s.getBoolean(1, false);
		} finally {
			s.recycle();
		}
		// Runs after size is set, because the redaction chooses small or large resources from it.
		readAttributes(hasBackground, isInEditMode() ,attrs);
		updateGlow(context, glowEnabled);
	}

	private void readAttributes(boolean defaultBackground, boolean inEditMode, AttributeSet attrs) {
		// Buttons without a background and the layout editor skip redaction entirely.
		if (defaultBackground && !inEditMode) {
			String style = "NoStyle";
			String style2 = "NoBackground";
			if (attrs != null) {
				boolean foundStyle = false;
				loop:
				for (int i = 0; i < attrs.getAttributeCount(); ++i) {
					String attributeName = attrs.getAttributeName(i);
					String attributeValue = attrs.getAttributeValue(i);
					if (attributeName.equals("style")) {
						int id = attrs.getAttributeResourceValue(i, 0);
						if (id == R.style.ImperiaButtonDiamond) {
							style = "ImperiaButtonDiamond";
						} else if (id == R.style.ImperiaButtonDiamondSmall) {
							style = "ImperiaButtonDiamondSmall";
						} else {
							// For example, "@style/ImperiaButtonDefault" yields
							// "ImperiaButtonDefault"; the two diamond styles are matched by
							// resource id instead.
							style = attributeValue.substring(attributeValue.lastIndexOf("/") + 1);
						}
						// Style and background share one flag, so the loop stops at the second
						// match of either attribute.
						if (foundStyle) {
							break loop;
						}
						foundStyle = true;
					}
					if (attributeName.equals("background")) {
						style2 = attributeValue.substring(attributeValue.lastIndexOf("/") + 1);
						if (foundStyle) {
							break loop;
						}
						foundStyle = true;
					}

				}
			}

			Pair<String, String> stylePair = Pair.create(style, style2);
			// Since styleName is assigned only afterwards, any isDiamond check reached from
			// setBackgroundResource here sees only the resource id.
			getRedactor().redactStyle(this, stylePair.first, stylePair.second);
			styleName = stylePair.first;
		}
	}

	public void startShine() {
		// At most one shine runs at a time; a call during a running shine does nothing.
		if (shineAnimation == null) {
			FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.button_shine);
			// Before layout, width and height are 0, so the animation is sized to nothing.
			options.targetHeight = getHeight();
			options.targetWidth = getWidth();
			options.pivotX = 0;
			// The pivot sits above the top edge; for a height of 100 px, pivotY is -7.
			options.pivotY = -options.targetHeight * 0.07f;
			shineAnimation = (FlaAnimationPlayer) options.createFor(this);
			shineAnimation.setStartFrame(45);
			shineAnimation.listener = new FlaView.Listener() {
				
				@Override
				public void onEnd() {
					shineAnimation.dispose();
					shineAnimation = null;
				}
				
				@Override
				public void onFrame() {}
			};

			// After one second the shine restarts from frame 0 if the button is visible; otherwise
			// it is disposed without playing.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (shineAnimation != null) {
						if (getVisibility() == VISIBLE) {
							shineAnimation.seek(0);
						} else {
							shineAnimation.dispose();
							shineAnimation = null;
						}
					}
				};
			}, 1000);
		}
	}

	public boolean isDiamond() {
		if (diamondAnimationDisabled) {
			return false;
		}

		// && binds tighter than ||, so the style-name test applies only when styleName is not
		// null.
		return backgroundResId == R.drawable.button_diamonds_selector
				|| backgroundResId == R.drawable.button_diamonds_selector_small
				|| backgroundResId == R.drawable.button_best_offer_selector
				|| backgroundResId == R.drawable.button_green_selector
				|| styleName != null
				&& (styleName.equals("ImperiaButtonDiamond") || styleName.equals("ImperiaButtonDiamondSmall"));
	}

	public final void updateGlow(Context context, boolean glow) {
		glowEnabled = glow;
		if (glowEnabled) {
			if (glowDrawable == null) {
				// The cast requires the glow resource to be an animation list; the drawable is
				// loaded once and reused.
				glowDrawable = (AnimationDrawable) context.getResources().getDrawable(
						R.drawable.animation_button_glow_large);
				// With this callback, frame changes reach verifyDrawable and invalidateDrawable
				// below, which redraw the button.
				glowDrawable.setCallback(this);
			}
			if (!glowDrawable.isRunning()) {
				glowDrawable.start();
			}
		} else if (glowDrawable != null) {
			// Turning the glow off stops the animation but keeps the drawable for a later restart.
			glowDrawable.stop();
		}
	}

	private int getAnimationId() {
		if (isDiamond()) {
			// The best-offer background gets the green lightning, other diamond backgrounds get
			// the blue one, and non-diamond buttons get the plain lights.
			if (backgroundResId == R.drawable.button_best_offer_selector) {
				return R.raw.button_lightning_glow_green;
			}
			return R.raw.button_lightning_glow_blue;
		} else {
			return R.raw.button_glow_lights;
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isDiamond()) {
			postDelayed(new BinderCallback(this), 200L);
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		if (glowAnimation != null) {
			glowAnimation.dispose();
			glowAnimation = null;
		}
		if (shineAnimation != null) {
			shineAnimation.dispose();
			shineAnimation = null;
		}
		// The next getRedactor call creates a new redactor and registers it again.
		redactor = null;
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        if (!skipAnimation) {
            if (glowAnimation != null) {
                int saveCount = canvas.save();
                // A negative inset grows the rectangle; with a 20 px dimension, a clip of
                // 0,0,200,80 becomes -20,-20,220,100.
                if (clipBounds == null) {
                    clipBounds = canvas.getClipBounds();
                    int clipOffsetDp = getResources().getDimensionPixelSize(R.dimen.dp20);
                    clipBounds.inset(-clipOffsetDp, -clipOffsetDp);
                }
                // Save and restoreToCount keep this enlarged clip from affecting later drawing.
                canvas.clipRect(clipBounds);
                glowAnimation.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else if (shineAnimation != null) {
                shineAnimation.draw(canvas);
            }
            if (glowEnabled) {
                // The current frame of the glow drawable is stretched over the whole view on top
                // of the other layers.
                Drawable d = glowDrawable.getCurrent();
                d.setBounds(0, 0, getWidth(), getHeight());
                d.draw(canvas);
            }
        }
	}

	@Override
	public final boolean verifyDrawable(Drawable who) {
		// Without this, the view would reject invalidations from the glow drawable it did not set
		// as a background.
		return who == glowDrawable || super.verifyDrawable(who);
	}

	@Override
	public final void invalidateDrawable(Drawable drawable) {
		if (drawable == glowDrawable) {
			invalidate();
		} else {
			super.invalidateDrawable(drawable);
		}
	}

	private ButtonRedactor getRedactor() {
		// Created lazily, one per button, and registered so that label sets reload on locale
		// change.
		if (redactor == null) {
			ButtonRedactor newRedactor = new ButtonRedactor();
			// Registering lets label sets reload on locale change.
			PelriRelV6App.instance.addLocaleListener(newRedactor);
			redactor = newRedactor;
		}
		return redactor;
	}

	public void setDisableDiamondAnimation(boolean disableAnimation) {
		diamondAnimationDisabled = disableAnimation;
	}

	public boolean getDisableDiamondAnimation() {
		return diamondAnimationDisabled;
	}

	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		// Remembered so the redactor can restore this drawable after a label-driven resource swap.
		this.background = background;
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		backgroundResId = resid;
		// A diamond background posts the same delayed BinderCallback as attaching does.
		if (isDiamond()) {
			postDelayed(new BinderCallback(this), 200L);
		}
	}
	
	@Override
	public final void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		if (hasBackground) {
			// Null text is compared as "", so it matches no label set and the remembered
			// background is restored.
			getRedactor().redactText(this, text == null ? "" : text.toString());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (hasBackground) {
			getRedactor().redactEnabled(this, enabled);
		}
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// A single color is wrapped as a state list so it can be restored later like any other.
		textColor = ColorStateList.valueOf(color);
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);
		textColor = colors;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// Every listener is wrapped in a ClickGlowListener before reaching the superclass.
		super.setOnClickListener(new ClickGlowListener(this, onClickListener));
	}
	
    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

	public enum Size {
		SMALL(0),
		LARGE(1);

		private int value;

		Size(int value) {
			this.value = value;
		}

		public static Size fromValue(int value) {
			// Linear search over the two constants; an unknown value throws instead of falling
			// back.
			for (Size type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			throw new IllegalArgumentException("Not a valid size value!");
		}
	}

	public enum DefaultButtonBackground {
		VERSION_1(R.drawable.button_default_selector, R.drawable.button_default_selector_small),
		VERSION_2(R.drawable.button_default_selector_v2, R.drawable.button_default_selector_small_v2),
		VERSION_3(R.drawable.button_default_selector_v3, R.drawable.button_default_selector_small_v3);

		private int bgrResId;
		private int bgrResIdSmall;
		/**
		 * A fixed-size view over values(); the shuffle below reorders that list, and the pool
		 * copies its order.
		 */
		public static final List<DefaultButtonBackground> allBackgrounds = Arrays.asList(DefaultButtonBackground
				.values());
		public static final ArrayDeque<DefaultButtonBackground> backgroundPool;
		static {
			Collections.shuffle(allBackgrounds);
			backgroundPool = new ArrayDeque<DefaultButtonBackground>(allBackgrounds);
		}

		/**
		 * The next background of the pool, refilled from allBackgrounds when empty (as
		 * ButtonRedactor takes them).
		 */
		public static DefaultButtonBackground getCurrent() {
			// Each refill adds the same shuffled order, so each run of three default buttons gets
			// one of each version; with an order of V2, V3, V1, buttons get V2, V3, V1, V2.
			if (backgroundPool.size() == 0) {
				backgroundPool.addAll(allBackgrounds);
			}
			return backgroundPool.poll();
		}

		private DefaultButtonBackground(int bgrResId, int bgrResIdSmall) {
			this.bgrResId = bgrResId;
			this.bgrResIdSmall = bgrResIdSmall;
		}

		public final int getResId(Size size) {
			int rez = 0;
			// A null size throws NullPointerException at the switch; the default branch cannot be
			// reached with two constants.
			switch (size) {
			case LARGE:
				rez = bgrResId;
				break;
			case SMALL:
				rez = bgrResIdSmall;
				break;
			default:
				throw new IllegalArgumentException("Size not supported: " + size.toString());
			}
			return rez;
		}
	}

	public static final class ButtonRedactor
			implements PelriRelV6App.LocaleListener {
		
		/**
		 * Labels whose translated text selects the positive background; they are matched by exact
		 * string equality.
		 */
		public static final int[] positiveLabelIds = {
				R.string.yes,
				R.string.ok,
				R.string.done,
				R.string.tutorial_take_reward,
				R.string.quests_collect_reward,
				R.string.dialog_rate_us_btn_positive
		};
		public static final int[] negativeLabelIds = {
				R.string.no,
				R.string.cancel
		};

		public static final String defaultStyleName;
		public static final String defaultSmallStyleName;
		
		public static final HashSet<String> positiveTexts = new HashSet<String>();
		public static final HashSet<String> negativeTexts = new HashSet<String>();
		public static String closeLabel;
		
		static {
			// Needs PelriRelV6App.instance to exist before the first IOButton is inflated.
			Resources res = PelriRelV6App.instance.getResources();

			defaultStyleName = res.getResourceEntryName(R.style.ImperiaButtonDefault);
			defaultSmallStyleName = res.getResourceEntryName(R.style.ImperiaButtonDefaultSmall);
			
			// Loaded once here and reloaded through onLocaleChanged.
			loadLabels(res);
		}

		@Override
		public final void onLocaleChanged(Locale locale) {
			// The label sets are static, so a reload from any registered redactor refreshes them
			// for every button.
			loadLabels(PelriRelV6App.instance.getResources());
		}

		public static void loadLabels(Resources res) {
			closeLabel = res.getString(R.string.close);

			// Sets are cleared before refilling so labels from the previous locale do not remain.
			positiveTexts.clear();
			for (int resourceId : positiveLabelIds) {
				positiveTexts.add(res.getString(resourceId));
			}
			
			negativeTexts.clear();
			for (int resourceId : negativeLabelIds) {
				negativeTexts.add(res.getString(resourceId));
			}
		}

		private void redactStyle(IOButton button, String styleName, String backgroundResourceName) {
			// Only buttons without an XML background attribute get a pooled default background.
			if ("NoBackground".equals(backgroundResourceName)) {
				boolean isDefaultStyle = defaultStyleName.equals(styleName) || "NoStyle".equals(styleName);
				boolean isDefaultSmallStyle = defaultSmallStyleName.equals(styleName);
				
				if (isDefaultStyle || isDefaultSmallStyle) {
					// Same take-and-refill step as getCurrent.
					ArrayDeque<DefaultButtonBackground> backgroundPool = DefaultButtonBackground.backgroundPool;
					if (backgroundPool.size() == 0) {
						backgroundPool.addAll(DefaultButtonBackground.allBackgrounds);
					}
					DefaultButtonBackground selectedBackground = backgroundPool.poll();
					// The small default style takes the small resource; a missing style or the
					// default style takes the large one.
					button.setBackgroundResource(isDefaultSmallStyle ? selectedBackground.getResId(Size.SMALL)
							: selectedBackground.getResId(Size.LARGE));
				}
			}
			// The label and enabled state are re-applied after the style, so a matching label
			// replaces the pooled background just set.
			redactText(button, button.getText().toString());
			redactEnabled(button, button.isEnabled());
		}

		private void redactEnabled(IOButton button, boolean enabled) {
			Resources res = button.getContext().getResources();
			if (enabled) {
				button.setTextColor(button.textColor);
			} else {
				ColorStateList disabledTextColor = res.getColorStateList(R.color.TextColorButtonInactive);
				// setTextColor overwrites textColor, so the saved value is put back and
				// re-enabling restores the real color.
				ColorStateList savedColor = button.textColor;
				button.setTextColor(disabledTextColor);
				button.textColor = savedColor;
			}
		}

		private void redactText(IOButton button, String text) {
			applyTextBackground(button, text);
		}

		// setBackgroundResource passes through setBackgroundDrawable, so the remembered background is restored afterwards
		public static void applyTextBackground(IOButton button, String text) {
			// Close is tested first, so text found in several sets gets the close background.
			if (closeLabel.equals(text)) {
				// Any size other than LARGE takes the small variant.
				if (button.size == Size.LARGE) {
					Drawable savedBackground = button.background;
					button.setBackgroundResource(R.drawable.button_close_selector);
					button.background = savedBackground;
				} else {
					Drawable savedBackground = button.background;
					button.setBackgroundResource(R.drawable.button_close_selector_small);
					button.background = savedBackground;
				}
			} else if (positiveTexts.contains(text)) {
				if (button.size == Size.LARGE) {
					Drawable savedBackground = button.background;
					button.setBackgroundResource(R.drawable.button_positive_selector);
					button.background = savedBackground;
				} else {
					Drawable savedBackground = button.background;
					button.setBackgroundResource(R.drawable.button_positive_selector_small);
					button.background = savedBackground;
				}
			} else if (negativeTexts.contains(text)) {
				if (button.size == Size.LARGE) {
					Drawable savedBackground = button.background;
					button.setBackgroundResource(R.drawable.button_negative_selector);
					button.background = savedBackground;
				} else {
					Drawable savedBackground = button.background;
					button.setBackgroundResource(R.drawable.button_negative_selector_small);
					button.background = savedBackground;
				}
			} else {
				// No label matched, so the remembered drawable returns; backgroundResId keeps the
				// last resource id set.
				button.setBackgroundDrawable(button.background);
			}
		}
	}
}
