package app.insets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class WindowInsetsPadder implements ViewUtils.OnApplyWindowInsetsListener {
    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull ViewUtils.RelativePadding padding) {
        // The bottom inset always goes to the bottom padding, whatever the layout direction.
        padding.bottom += windowInsetsCompat.getSystemWindowInsetBottom();
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        // Start padding takes the inset on the leading side, end padding the one on the trailing side
        padding.start += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        padding.end += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        // Relative padding makes start and end follow the layout direction. The insets are returned as they came, so
        // nothing is consumed.
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsCompat;
    }
}
