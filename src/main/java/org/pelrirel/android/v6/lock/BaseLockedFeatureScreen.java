/*
 * Greys out and padlocks the views of features that the server reports as locked, and makes locked
 * views open an explanatory dialog. updateLocks looks up each feature from the subclass's list in
 * the locked-feature map by its numeric code, then hands the result to the subclass's
 * applyWelleVia. That method is expected to use the setImageLocked, setButtonLocked,
 * setTextLocked, setPadlockVisible and bindLockDialog helpers. The feature list is fetched once
 * and cached, and one click timestamp is shared by every dialog listener of an instance.
 */
package org.pelrirel.android.v6.lock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LevelsReward;

public abstract class BaseLockedFeatureScreen implements LockStateListener {

	/**
	 * Filled on the first updateLocks call and reused afterwards, so getFeatures is called only
	 * once per instance.
	 */
	protected LevelsReward[] features;

	@Override
	public void updateLocks(Map<String, GlobalData.LockedFeatureInfo> allLockedFeatures) {
		if (features == null) {
			features = getFeatures();
		}
		for (LevelsReward feature : features) {
			String featureNumber = LevelsReward.toNumericCode(feature);
			// A null map means nothing is locked: each feature then gets null info and locked
			// false. A key that maps to a null value also counts as unlocked.
			GlobalData.LockedFeatureInfo featureInfo = allLockedFeatures == null ? null : allLockedFeatures.get(featureNumber);
			boolean locked = featureInfo != null;
			applyWelleVia(feature, featureInfo, locked);
		}
	}

	public abstract LevelsReward[] getFeatures();

	public abstract void applyWelleVia(LevelsReward feature, GlobalData.LockedFeatureInfo featureInfo, boolean isLocked);

	public final void setImageLocked(ImageView iv, boolean locked) {
		if (iv != null) {
			// The drawable the view holds is changed in place, so the grey filter stays until the
			// feature is unlocked again.
			Drawable icon = iv.getDrawable();
			setDrawableLocked(icon, locked);
		}
	}

	public final void setButtonLocked(ImageButton button, boolean locked) {
		if (button != null) {
			Drawable icon = button.getDrawable();
			setDrawableLocked(icon, locked);
		}
	}

	public final void setTextLocked(TextView textView, boolean locked) {
		if (textView != null) {
			// Besides the grey background, the text view is disabled while locked.
			textView.setEnabled(!locked);
			Drawable background = textView.getBackground();
			setDrawableLocked(background, locked);
		}
	}

	/**
	 * Locking applies a grayscale filter. Unlocking removes any color filter on the drawable,
	 * including one set for other reasons.
	 */
	private static void setDrawableLocked(Drawable drawable, boolean locked) {
		if (drawable != null) {
			if (locked) {
				BitmapLoader.applyGrayscale(drawable);
			} else {
				drawable.clearColorFilter();
			}
		}
	}

	public static void setPadlockVisible(View padlock, boolean locked) {
		if (padlock != null) {
			if (locked) {
				padlock.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so a hidden padlock takes no layout space.
				padlock.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing when fm is null. featureInfo must not be null here, because its title is read. One listener is shared by every non-null clickable, so they all open the same
	 * dialog.
	 */
	public final void bindLockDialog(LevelsReward feature, GlobalData.LockedFeatureInfo featureInfo, final FragmentManager fm, View... clickables) {
		if (fm != null) {
			Bundle dialogArgs = new Bundle();
			dialogArgs.putInt("layout_r_id", R.layout.dialog_feature_lock);
			final String heading = featureInfo.getTitle();
			final String description = featureInfo.getDescription();
			final int image = IconResources.getLevelsRewardIcon(feature);
			final ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.FEATURE_LOCK
					, dialogArgs, new ConfigurableDialog.ViewCreatedListener() {

						@Override
						public void onViewCreated2(View dialogView) {
							ImageView imageView = (ImageView) dialogView.findViewById(R.id.dialog_feature_lock_iv);
							imageView.setImageResource(image);

							TextView headingTextView = (TextView) dialogView.findViewById(R.id.dialog_feature_lock_tv_heading);
							headingTextView.setText(heading);

							TextView descriptionTextView = (TextView) dialogView.findViewById(R.id.dialog_feature_lock_tv_description);
							descriptionTextView.setText(description);
						}

						@Override
						public void onButtonClick(ConfigurableDialog dialog, Bundle args, int buttonClicked) {
						}
					});

			// Ignores clicks that come within 500 ms of the previous one
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// lastClickTime starts at 0, so the first click shows the dialog. For example,
					// with clicks at 1000, 1400 and 1600 ms, the 1400 click is ignored because 400
					// ≤ 500, and the 1600 click shows the dialog because 600 > 500.
					if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
						lastClickTime = SystemClock.elapsedRealtime();
						dialog.show(fm, "tag_lock");
					}
				}
			};
			// The same dialog instance is shown from every bound view.
			for (View view : clickables) {
				if (view != null) {
					view.setOnClickListener(onClickListener);
				}
			}
		}
	}

	/**
	 * Shared by every listener this instance creates, so a click on one bound view also debounces
	 * clicks on the others.
	 */
	long lastClickTime;
}
