/*
 * Controller for GovernmentsFragment2 whose tab switch only reports the chosen index upward and
 * loads nothing itself.
 */
package governments;

import app.controller.ForkedViewController;
import app.government.GovernmentsFragment2;

public final class GovernmentHandler extends ForkedViewController<GovernmentsFragment2> {
    public GovernmentHandler() {
        super(GovernmentsFragment2.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        // Without a resultHandler a tab change is ignored. With one, tab 2 becomes
        // onItemResult(null, 2).
        if (resultHandler != null) {
            resultHandler.onItemResult(null, tabIndex);
        }
    }
}
