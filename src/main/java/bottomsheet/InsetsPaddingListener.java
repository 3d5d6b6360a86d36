/*
 * Applies window insets to a bottom sheet view for its BottomSheetBehavior. Each pass stores the
 * top system-bar inset in the behavior's J field, rebuilds padding from the x_2.c snapshot
 * according to the B, C and D flags, and sets margins according to F, G and H. When
 * useGestureInsets is set, the mandatory-gesture bottom inset goes to the behavior's z field, and
 * the behavior's y() runs if B or useGestureInsets holds.
 */
package bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.x_2;

public final class InsetsPaddingListener implements x_2.b_2 {
    public final BottomSheetBehavior behavior;
    public final boolean useGestureInsets;

    public InsetsPaddingListener(BottomSheetBehavior bottomSheetBehavior, boolean z) {
        this.behavior = bottomSheetBehavior;
        this.useGestureInsets = z;
    }

    @Override
    public final WindowInsetsCompat a(View view, WindowInsetsCompat windowInsetsCompat, x_2.c padding) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        this.behavior.J = insets.top;
        boolean isRtl = x_2.e(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (this.behavior.B) {
            this.behavior.I = windowInsetsCompat.getSystemWindowInsetBottom();
            paddingBottom = padding.d + this.behavior.I;
        }
        if (this.behavior.C) {
            paddingLeft = (isRtl ? padding.c : padding.a) + insets.left;
        }
        if (this.behavior.D) {
            paddingRight = insets.right + (isRtl ? padding.a : padding.c);
        }
        // The cast requires the view's parent to supply margin-capable layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // z ends true only if some margin really changed, so setLayoutParams is skipped when the
        // margins already match the insets.
        boolean z = true;
        boolean marginChanged;
        if (this.behavior.F) {
            if (marginLayoutParams.leftMargin != insets.left) {
                marginLayoutParams.leftMargin = insets.left;
                marginChanged = true;
            } else {
                marginChanged = false;
            }
        } else {
            marginChanged = false;
        }
        if (this.behavior.G && marginLayoutParams.rightMargin != insets.right) {
            marginLayoutParams.rightMargin = insets.right;
            marginChanged = true;
        }
        if (this.behavior.H) {
            if (marginLayoutParams.topMargin != insets.top) {
                marginLayoutParams.topMargin = insets.top;
            } else {
                z = marginChanged;
            }
        } else {
            z = marginChanged;
        }
        if (z) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.useGestureInsets) {
            this.behavior.z = insets2.bottom;
        }
        if (this.behavior.B || this.useGestureInsets) {
            this.behavior.y();
        }
        // The insets are returned unchanged.
        return windowInsetsCompat;
    }
}
