package org.pelrirel.android.v6.mvc.controller.government;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment;

/**
 * Tab host over GovernmentsFragment whose tabs open without any server call.
 */
public final class GovernmentDetailsController extends TabHostController<GovernmentsFragment> {
    public GovernmentDetailsController() {
        super(GovernmentsFragment.class);
    }

    /**
     * Accepts any index; TabServiceCallback receives it together with a null result.
     */
    @Override
    public final void selectTab(int targetIndex) {
        // No request is made; the tab is opened with an empty result.
        new TabServiceCallback(targetIndex).onServiceResult(null);
    }
}
