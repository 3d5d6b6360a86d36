package governments;

import app.controller.ForkedViewController;
import app.governments.ui.GovernmentsView;

public final class GovernmentHandler extends ForkedViewController<GovernmentsView> {
    public GovernmentHandler() {
        super(GovernmentsView.class);
    }

    /**
     * Only reports the selected tab index; no service call is made here.
     */
    @Override
    public final void showTab(int tabIndex) {
        // Skipped if no result handler is set.
        if (resultHandler != null) {
            resultHandler.onItemResult(null, tabIndex);
        }
    }
}
