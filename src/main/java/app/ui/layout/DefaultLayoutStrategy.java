/*
 * Plain layout strategy: it inflates content straight into the given root and picks the base
 * layout from the premium and tabbed flags.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;

public final class DefaultLayoutStrategy implements LayoutStrategy {
    public boolean tabbed;
    public boolean premium;

    @Override
    public View inflateView(int layoutId, LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(layoutId, root, true);
    }

    @Override
    public int getLayoutResId(boolean scrollView) {
        int result;
        // premium overrides tabbed. For example, tabbed=true with scrollView=false gives
        // view_base_default, and tabbed=false with scrollView=true gives the non_scrollable
        // tabview layout.
        if (premium) {
            result = R.layout.view_base_premium;
        } else if (tabbed) {
            result = scrollView ? R.layout.view_base_default_tabview : R.layout.view_base_default;
        } else {
            result = scrollView ? R.layout.view_base_default_non_scrollable_tabview : R.layout.view_base_default_non_scrollable;
        }
        return result;
    }

    @Override
    public void applyVisibility(int visibility, View layout) {
        layout.setVisibility(visibility);
    }
}
