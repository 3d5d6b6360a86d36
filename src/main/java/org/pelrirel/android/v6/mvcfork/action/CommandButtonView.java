/*
 * Subclass of the system message list that does nothing on the alliance-refusal hook and, on the
 * alliance-application hook, opens the alliance candidates screen through the messages controller.
 */
package org.pelrirel.android.v6.mvcfork.action;

import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;

public class CommandButtonView extends SystemMessageListFragment {

	@Override
	public final void showAllianceRefuseInfo() {
		// Nothing to do.
	}

	@Override
	public final void showAllianceApplicationInfo() {
		MessagesController messagesController = (MessagesController) controller;
		messagesController.openAllianceCandidates(1);
	}
}
