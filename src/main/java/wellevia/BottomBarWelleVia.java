/*
 * Shows or hides the locked look of one bottom-bar menu item. For a locked item, the icon and the
 * label background turn gray, the padlock circle shows, and taps on the icon or padlock open the
 * feature-lock dialog through setupLockDialog. For an unlocked item, the colours are restored and
 * taps on the icon go to the given listener.
 */
package wellevia;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LevelsReward;

public abstract class BottomBarWelleVia extends WelleViaBase {

    @SuppressLint("ClickableViewAccessibility")
    public final void applyBottomBarLock(View targetView, boolean isLocked, LevelsReward lockedType, GlobalData.LockedFeatureInfo lockView, FragmentManager supportFragmentManager, View.OnClickListener listener) {
        if(targetView != null) {
            ImageView imageView = (ImageView) targetView.findViewById(R.id.bottom_bar_menu_item_image);
            if (imageView != null) {
                // The icon is changed only when the image view already has a drawable. The label
                // and padlock below are updated even when the image view is missing.
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    if (isLocked) {
                        BitmapLoader.applyGrayscale(drawable);
                    } else {
                        // A saturation-1.0F filter replaces any earlier grayscale filter. mutate()
                        // keeps the change off other drawables that share the same resource state.
                        ColorMatrix matrix = androidx.print.ColorMatrices.withSaturation(1.0F);

                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                                matrix);
                        drawable.mutate().setColorFilter(filter);
                    }
                }

            }
            TextView textView = (TextView) targetView.findViewById(R.id.bottom_bar_menu_item_text);
            applyDisabledStyle(textView, isLocked);

            View view = targetView.findViewById(R.id.padlock_circle);
            setViewVisibility(view, isLocked);

            if (imageView != null) {
                if (isLocked) {
                    // The padlock view may be null, and setupLockDialog skips null views. lockView
                    // must be non-null here when a fragment manager is given, because
                    // setupLockDialog reads its title and description.
                    setupLockDialog(lockedType, lockView, supportFragmentManager, view, imageView);
                    imageView.setOnTouchListener(new ClickOnReleaseListener());
                } else {
                    // Only this branch routes taps on the icon to the caller's listener.
                    imageView.setOnClickListener(listener);
                }
            }
        }
    }
}
