/*
 * Contract for choosing a layout id, inflating it into a parent and applying a visibility to the
 * result.
 */
package ui.paging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LayoutProvider {
    int getLayoutId(boolean hasPlaceFeatureForKingdoms);

    void applyVisibility(int visibility, View view);

    View inflateLayout(int layoutId, LayoutInflater inflater, ViewGroup parent);
}
