/*
 * Layout strategy that wraps each inflated layout in a new IORelativeLayout with id view_root,
 * used instead of the supplied root, and that offers no base layout.
 */
package app.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

public final class RootLayoutStrategy implements LayoutStrategy {

    public final Context context;

    public RootLayoutStrategy(FragmentActivity activity) {
        context = activity;
    }

    @Override
    public View inflateView(int layoutId, LayoutInflater inflater, ViewGroup root) {
        IORelativeLayout rootRelativeLayout = new IORelativeLayout(context);
        rootRelativeLayout.layoutEnabled = true;
        rootRelativeLayout.topPoint = Integer.MAX_VALUE;
        rootRelativeLayout.bottomPoint = -1;
        rootRelativeLayout.setId(R.id.view_root);
        // With attachToRoot true, inflate returns the wrapper, so callers get the IORelativeLayout
        // rather than the inflated child. The root argument is ignored.
        return inflater.inflate(layoutId, rootRelativeLayout, true);
    }

    @Override
    public int getLayoutResId(boolean scrollView) {
        // 0 is not a valid resource id, so this strategy has no base layout.
        return 0;
    }

    @Override
    public void applyVisibility(int visibility, View layout) {
        layout.setVisibility(visibility);
    }
}
