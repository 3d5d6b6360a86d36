package app.insets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.x_2;

public final class WindowInsetsPadder implements x_2.b_2 {
    @Override // com.google.android.material.internal.x_2.b_2
    @NonNull
    public final WindowInsetsCompat a(View view, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull x_2.c padding) {
        // The bottom inset always goes to the bottom padding, whatever the layout direction.
        padding.d += windowInsetsCompat.getSystemWindowInsetBottom();
        // Direction value 1 is right-to-left.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        // Start padding takes the inset on the leading side, end padding the one on the trailing side
        padding.a += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        padding.c += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        // Relative padding makes a and c start and end. The insets are returned as they came, so
        // nothing is consumed.
        ViewCompat.setPaddingRelative(view, padding.a, padding.b, padding.c, padding.d);
        return windowInsetsCompat;
    }
}
