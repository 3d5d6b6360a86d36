/*
 * Sends tab indexes 0, 1 and 2 to the attached ChatTabFragment as that number's result code, with
 * null data. Any other index, or no attached view, does nothing.
 */
package callbacks;

import app.chat.ui.ChatTabFragment;
import app.mvc.model.ViewPresenter;

public final class TabIndexDispatcher extends ViewPresenter<ChatTabFragment> {
    public TabIndexDispatcher() {
        super(ChatTabFragment.class);
    }

    @Override
    public final void updateTab(int tab) {
        // Each branch passes its own index, so index 2 reaches onResult as (null, 2).
        if (tab == 0) {
            if (this.view != null) {
                this.view.onResult(null, 0);
            }
        } else if (tab == 1) {
            if (this.view != null) {
                this.view.onResult(null, 1);
            }
        } else if (tab == 2) {
            if (this.view != null) {
                this.view.onResult(null, 2);
            }
        }
    }
}
