/*
 * Picks the base screen layout from two flags and inflates it directly into the parent. premium
 * takes precedence over scrollable. Otherwise scrollable and the tab-view argument choose among
 * four default layouts.
 */
package ui.paging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;

public final class DefaultLayoutProvider implements LayoutProvider {
    public boolean premium;
    public boolean scrollable;

    @Override
    public final int getLayoutId(boolean hasPlaceFeatureForKingdoms) {
        if (premium) {
            return R.layout.view_base_premium;
        }
        if (scrollable) {
            return hasPlaceFeatureForKingdoms ? R.layout.view_base_default_tabview : R.layout.view_base_default;
        }
        return hasPlaceFeatureForKingdoms ? R.layout.view_base_default_non_scrollable_tabview : R.layout.view_base_default_non_scrollable;
    }

    @Override
    public final void applyVisibility(int visibility, View view) {
        view.setVisibility(visibility);
    }

    @Override
    public final View inflateLayout(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        // Passing true attaches the inflated layout to parent, so the returned view is parent
        // itself.
        return inflater.inflate(layoutId, parent, true);
    }
}
