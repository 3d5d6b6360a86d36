/*
 * Hosts QuestTabsView and asks the quests service for a tab's content each time that tab is
 * selected, handing the result to a TabServiceCallback built for that index.
 */
package org.pelrirel.android.v6.mvc.controller.ad;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestTabsView;

public class QuestTabController extends TabHostController<QuestTabsView> {

	public QuestTabController() {
		super(QuestTabsView.class);
	}
	
	@Override
	public void selectTab(int index) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, new TabServiceCallback(index));
		// The request adds one to the selected index, so index 0 requests tab 1.
		service.openTab(index + 1);
	}

}
