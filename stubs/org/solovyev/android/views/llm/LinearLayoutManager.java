/*
 * Stand-in for the wrap-content LinearLayoutManager library (org.solovyev.android.views.llm): that library
 * extends the old support library's LinearLayoutManager, while its callers here hold it as androidx's.
 */
package org.solovyev.android.views.llm;

import android.content.Context;

/**
 * A LinearLayoutManager that lets a RecyclerView with wrap_content size itself to its items: the RecyclerView
 * measures its children through the layout manager's auto-measure pass, which this class keeps on.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Always measured from its children, so a wrap_content RecyclerView takes the size of its items. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
