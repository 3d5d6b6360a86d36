/*
 * Item click handler for AskQuestionView's ticket list: it calls onTabStopped on the owner, then
 * asks the controller to view the clicked row's id, narrowed to int.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;
import android.widget.AdapterView;

final class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final AskQuestionView owner;

	QuestionItemClickListener(AskQuestionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int p, long id) {
		owner.onTabStopped();
		owner.controller.viewTicket((int) id, 2);
	}
}
