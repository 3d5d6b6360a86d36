/*
 * Lists active wars by filling in the WarsView hooks. It supplies the title and the message shown
 * when the list is empty. It labels the first side of each war as aggressor and the second side as
 * defender, each with its points heading. The shared base class binds the names, dates and points.
 */
package org.pelrirel.android.v6.mvc.view.politics.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.placeholder.PlaceholderController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;

public class ActiveWarsView extends
		WarsView<PoliticsActiveWarsEntity, PlaceholderController> {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics_active_wars);
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.politics_no_active_wars);
	}

	/**
	 * WarsView.bindItemView calls this for every row, so each war card shows these four headings
	 * again.
	 */
	@Override
	protected final void setColumnLabels(TextView aggressorView,
			TextView defenderView, TextView aggressorPointsView,
			TextView defenderPointsView) {
		aggressorView.setText(getStringRes(R.string.politics_aggressor));
		defenderView.setText(getStringRes(R.string.politics_defender));
		aggressorPointsView.setText(getStringRes(R.string.politics_aggressor_mp));
		defenderPointsView.setText(getStringRes(R.string.politics_defender_mp));
	}	
}
