/*
 * Lists ended wars by filling in the WarsView hooks. It supplies the title and the message shown
 * when the list is empty. It labels the first side of each war as winner and the second side as
 * loser, each with its points heading. Row binding is left to the shared base class.
 */
package org.pelrirel.android.v6.mvc.view.politics.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.placeholder.PlaceholderController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;

public class CallaLioView extends
		WarsView<PoliticsCallaLioEntity, PlaceholderController> {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics_ended_wars);
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.politics_no_ended_wars);
	}

	/**
	 * WarsView.bindItemView calls this for every row, so the winner and loser headings sit in the
	 * aggressor and defender slots of the layout.
	 */
	@Override
	protected final void setColumnLabels(TextView aggressorView,
			TextView defenderView, TextView aggressorPointsView,
			TextView defenderPointsView) {
		aggressorView.setText(getStringRes(R.string.politics_winner));
		defenderView.setText(getStringRes(R.string.politics_loser));
		aggressorPointsView.setText(getStringRes(R.string.politics_winner_wp));
		defenderPointsView.setText(getStringRes(R.string.politics_loser_wp));
	}
}
