/*
 * A forked-view controller for ForkedTabScreen that reports tab selections to its inherited result
 * handler.
 */
package app.settings3;

import app.controller.ForkedViewController;
import app.forked.ForkedTabScreen;

public final class ResultCodeAdapter extends ForkedViewController<ForkedTabScreen> {
	public ResultCodeAdapter() {
		super(ForkedTabScreen.class);
	}

	@Override
	public void showTab(int tab) {
		// Tabs 0 and 1 are passed on as item results with a null item; any other value, such as 2
		// or -1, is ignored.
		switch (tab) {
			case 0:
				if (resultHandler != null) {
					resultHandler.onItemResult(null, 0);
				}
				break;
			case 1:
				if (resultHandler != null) {
					resultHandler.onItemResult(null, 1);
				}
				break;
			default:
				break;
		}
	}
}
