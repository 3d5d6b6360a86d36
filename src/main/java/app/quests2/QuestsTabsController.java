/*
 * Tab controller for QuestsTabHostView that starts a quests service load for the chosen tab, with
 * a ServiceResultAdapter for that tab id receiving the result.
 */
package app.quests2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;

import app.controller.ForkedViewController;

public final class QuestsTabsController extends ForkedViewController<QuestsTabHostView> {
        public QuestsTabsController() {
            super(QuestsTabHostView.class);
        }

        @Override
        public final void showTab(int tabId) {
            // Tab 6 loads achievements; any other tab id is shifted by one before openTab, so
            // tabId 2 requests tab 3.
            if (tabId == 6) {
                AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                        new ServiceResultAdapter(tabId)).loadAchievments();
            } else {
                AsyncServiceFactory.createAsyncService(
                        QuestsAsyncService.class, new ServiceResultAdapter(tabId)).openTab(tabId + 1);
            }
        }
    }
