/*
 * Relays a tab selection to the attached ChatTabFragment's result listener as an Integer result
 * with a null bundle. Only indices 0, 1 and 2 are passed on. Any other index, or a missing view,
 * is ignored.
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
        // Each branch sends its own index boxed as an Integer, so updateTab(1) produces
        // onResult(null, 1).
        if (tab == 0) {
            ViewPresenter.ResultListener resultListener = this.view;
            if (resultListener != null) {
                resultListener.onResult(null, 0);
            }
        } else if (tab == 1) {
            ViewPresenter.ResultListener resultListener2 = this.view;
            if (resultListener2 != null) {
                resultListener2.onResult(null, 1);
            }
        } else if (tab == 2) {
            ViewPresenter.ResultListener resultListener3 = this.view;
            if (resultListener3 != null) {
                resultListener3.onResult(null, 2);
            }
        }
    }
}
