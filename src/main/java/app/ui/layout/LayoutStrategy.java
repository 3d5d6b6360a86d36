/*
 * Contract for how a screen inflates its content, which base layout resource it uses, and how it
 * applies visibility to that content.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LayoutStrategy {
    View inflateView(int layoutId, LayoutInflater inflater, ViewGroup root);

    int getLayoutResId(boolean scrollView);

    void applyVisibility(int visibility, View layout);
}
