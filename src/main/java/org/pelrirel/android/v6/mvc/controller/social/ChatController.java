/*
 * Handles chat tab selection by passing tab ids 0 to 2 straight on as preset ids; any other id is
 * ignored.
 */
package org.pelrirel.android.v6.mvc.controller.social;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import app.chat.ui.ChatTabFragment;

public final class ChatController extends
		TabHostController<ChatTabFragment> {
	public ChatController() {
		super(ChatTabFragment.class);
	}

	@Override
	public void selectTab(int tabId) {
		switch (tabId) {
		case 0:
			sendPresetMessage(0);
			break;
		case 1:
			sendPresetMessage(1);
			break;
		case 2:
			sendPresetMessage(2);
			break;
		}
	}

	/**
	 * No service is called; onServiceResult is invoked directly with null.
	 */
	private void sendPresetMessage(int presetId) {
		new TabHostController.TabServiceCallback(presetId)
				.onServiceResult(null);
	}
}
