/*
 * Shows another alliance's description: it marks itself as a child view, turns on report mode once
 * its layout is ready and uses its own title.
 */
package org.pelrirel.android.v6.mvcfork.dalnoto;

import android.view.View;

import org.pelrirel.android.v6.R;

/**
 * 
 * View alliance screen.
 * 
 */
public class DalnoToMemberView extends DalnoToView {

    public DalnoToMemberView() {
        isChildView = true;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);

        reportMode = true;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_description);
    }
}
