package commandcenter2;

import app.controller.ForkedViewController;
import report.SpyReportView;

/**
 * Reports the selected tab of the spy report to the result handler.
 */
public final class DialogResultHandler extends ForkedViewController<SpyReportView> {
    /**
     * Ties this handler to SpyReportView.
     */
    public DialogResultHandler() {
        super(SpyReportView.class);
    }

    @Override
    public final void showTab(int index) {
        // Indices 0 and 1 are reported with a null item. Any other index is ignored, and nothing
        // is sent while resultHandler is null.
        switch (index) {
            case 1: {
                if (resultHandler != null) {
                    resultHandler.onItemResult(null, 1);
                }
            } break;

            case 0: {
                if (resultHandler != null) {
                    resultHandler.onItemResult(null, 0);
                }
            } break;
        }
    }
}
