/*
 * Adapts one wrapped object to four callback interfaces by casting it to the type each method
 * expects, so an instance serves only the interface that matches what it wraps, and a mismatch
 * throws ClassCastException.
 */
package app.crashlytics;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.widget.NestedScrollView;

import app.barracks.ScrollTarget;

import com.google.android.material.search.SearchBar;

import java.util.Objects;

/**
 * Shared callback; each interface method casts the wrapped target to the type it expects.
 */
public final class CallbackRouter implements d6.a_2, AccessibilityManagerCompat.TouchExplorationStateChangeListener, g4.a_2, NestedScrollView.OnScrollChangeListener {
    public final Object target;

    public CallbackRouter(Object obj) {
        this.target = obj;
    }

    /**
     * On success per o(), k() is passed to the target's d. On failure, j() is passed to c, and
     * requireNonNull forces it to be non-null. Always returns null.
     */
    @Override
    public Object a(g4.g_2 task) {
        boolean successful = task.o();
        g4.h_2 AnalyticsEventBuilder = (g4.h_2) this.target;
        if (successful) {
            AnalyticsEventBuilder.d(task.k());
        } else {
            Exception exception = task.j();
            Objects.requireNonNull(exception);
            AnalyticsEventBuilder.c(exception);
        }
        return null;
    }

    /**
     * Reads the bridge's volatile sender at call time, so a replaced sender receives later
     * bundles.
     */
    @Override
    public void b(Bundle bundle) {
        ((EventBridge) this.target).sender.b(bundle);
    }

    /**
     * Scroll offsets are ignored; only the view is passed on.
     */
    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        ScrollTarget.handleScroll((ScrollTarget) this.target, nestedScrollView);
    }

    @Override // androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener
    public void onTouchExplorationStateChanged(boolean z) {
        int i = SearchBar.D;
        ((SearchBar) this.target).setFocusableInTouchMode(z);
    }
}
