/*
 * Implements the dialog's empty action interface so that the ranking dialog can reach the chat tab
 * view and its controllers.
 */
package org.pelrirel.android.v6.mvc.view.chat;

public final class ChatTabDialogActions implements RankingPlayerDialog.ChatDialogActions
{
	public final ChatTabView tabView;

	public ChatTabDialogActions(ChatTabView chatTabView)
	{
		this.tabView = chatTabView;
	}
}
