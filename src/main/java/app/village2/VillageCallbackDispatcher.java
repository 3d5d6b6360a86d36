/*
 * Binds the controller to RealmInfoFragment. Instead of loading data, showTab reports the selected
 * tab id to the result handler.
 */
package app.village2;

import app.controller.ForkedViewController;
import app.realm2.RealmInfoFragment;

public final class VillageCallbackDispatcher extends ForkedViewController<RealmInfoFragment> {
    public VillageCallbackDispatcher() {
        super(RealmInfoFragment.class);
    }

    @Override
    public final void showTab(int id) {
        // Without a result handler, a tab selection is ignored.
        if (this.resultHandler != null) {
            this.resultHandler.onItemResult(null, id);
        }
    }
}
