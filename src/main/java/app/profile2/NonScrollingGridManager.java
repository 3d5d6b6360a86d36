/*
 * Supplies a grid layout manager that keeps the base right-to-left grid behaviour but refuses
 * every vertical scroll request.
 */
package app.profile2;

import android.content.Context;

import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;

public final class NonScrollingGridManager extends RTLGridLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
