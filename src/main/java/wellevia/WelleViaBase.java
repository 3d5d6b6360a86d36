/*
 * Applies lock states to a set of rewards and gives subclasses helpers to draw and wire locked
 * items. applyLockedFeatures loads the reward list the first time it is needed. It turns each
 * reward into its numeric code, looks that code up in the locked-feature map and passes the result
 * to the subclass's applyLockState. setupLockDialog builds one feature-lock dialog and attaches a
 * click listener that opens it, throttled through the shared lastClickTime field.
 */
package wellevia;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.browser.trusted.IntBundles;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LevelsReward;

public abstract class WelleViaBase implements WelleViaCallbacks {

    /**
     * Every listener made by setupLockDialog on this instance shares this timestamp. A click on
     * one locked item therefore also throttles clicks on the others. It starts at 0.
     */
    public long lastClickTime;
    /**
     * Filled by loadRewards on the first applyLockedFeatures call and reused afterwards, so
     * loadRewards runs only while this is null.
     */
    public LevelsReward[] rewards;

    /**
     * Applies the lock state of the given reward's feature.
     */
    public abstract void applyLockState(LevelsReward reward,
                                GlobalData.LockedFeatureInfo lockView,
                                boolean isLocked);


    public static void setViewVisibility(View view, boolean isViewHolder) {
        if (view == null) {
            return;
        }
        // GONE also removes the view from layout, so a hidden padlock takes no space.
        if (isViewHolder) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void applyDisabledStyle(TextView textView,
                                             boolean isLocked) {
        if (textView != null) {
            // The label is enabled only when unlocked. The background drawable gets the same gray
            // or restored colour handling as the icon.
            textView.setEnabled(!isLocked);
            Drawable drawable = textView.getBackground();

            if (drawable != null) {
                if (isLocked)
                    BitmapLoader.applyGrayscale(drawable);
                else {
                    ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(1.0F);

                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                            matrix);
                    drawable.mutate().setColorFilter(filter);
                }
            }
        }
    }

    public abstract LevelsReward[] loadRewards();

    @Override
    public void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
        if (rewards == null) {
            rewards = loadRewards();
        }

        for (LevelsReward levelsReward : rewards) {
            String rewardKey = LevelsReward.toNumericCode(levelsReward);
            // A null map, or a code that is missing from it, counts as unlocked. For example, if
            // the map has no entry for a reward's code, applyLockState gets null info and false.
            GlobalData.LockedFeatureInfo value = lockedFeatures == null ? null : lockedFeatures.get(rewardKey);
            applyLockState(levelsReward, value, value != null);
        }
    }

    public final void setupLockDialog(final LevelsReward lockedType,
                                 final GlobalData.LockedFeatureInfo value, final FragmentManager supportFragmentManager,
                                 View... views) {
        // With no fragment manager nothing is wired, and the views keep whatever listeners they
        // already had.
        if (supportFragmentManager != null) {
            final Bundle bundle = IntBundles.withInt(R.layout.dialog_feature_lock, "layout_r_id");

            // value is dereferenced here, so callers must pass non-null info whenever they pass a
            // fragment manager.
            final String title = value.getTitle();
            final String description = value.getDescription();
            WelleViaDialogListener dialogListener = new WelleViaDialogListener(
                    IconResources.getLevelsRewardIcon(lockedType), title, description);
            // Type defaults go into the bundle before the dialog is built, so the dialog is
            // created with them. That one dialog instance is reused for every click.
            DialogFactory.applyTypeDefaults(DialogScreen.DialogType.FEATURE_LOCK, bundle);
            final MessageDialog dialog = DialogFactory.createMessageDialog(bundle, dialogListener);

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Ignore clicks that come within 500 ms of the previous one
                    if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
                        lastClickTime = SystemClock.elapsedRealtime();
                        dialog.show(supportFragmentManager, "tag_lock");
                    }
                }
            };

            // Entries may be null, for example when the item layout has no padlock view, and those
            // are skipped.
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}
