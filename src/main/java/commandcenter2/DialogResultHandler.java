package commandcenter2;

import app.controller.ForkedViewController;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

/**
 * Reports the selected tab of the spy report to the result handler.
 */
public final class DialogResultHandler extends ForkedViewController<ZennoVoView> {
    /**
     * Ties this handler to ZennoVoView.
     */
    public DialogResultHandler() {
        super(ZennoVoView.class);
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
