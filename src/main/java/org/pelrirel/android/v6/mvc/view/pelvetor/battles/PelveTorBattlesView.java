/*
 * Lists battle reports from the model's battles array, one battles_item row per report. Each row
 * shows the attacker and the defender, coloured by who won, followed by the date. Tapping a row
 * runs the base click handling and then asks the controller to open the report with that item's
 * report id.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.battles;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.pelvetor.battles.PelveTorBattlesController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class PelveTorBattlesView extends AbstractListView<PelveTorBattlesEntity, PelveTorBattlesController, BattlesItem> {
	
	@Override
	public String getTitle() {
		return getStringRes(R.string.battles);
	}
	
	@Override
	protected void dispatchListItemClick(View view, int position, BattlesItem item) {
		super.dispatchListItemClick(view, position, item);
		// The report id of the tapped item is passed to the controller after the base class has
		// handled the click.
		controller.openRalleNex(item.getReportId());	
	}
	
	@Override
	protected void prepareItem(View view, int position, BattlesItem item) {
		TextView attack = (TextView) view.findViewById(R.id.attack_text);
		String attackStr;
		// The winner is shown in green and the loser in red. When the attacker wins the attacker's
		// name is green, and otherwise the colours swap so the defender's name is green.
		if (item.getIsAttackerWinner()) {
			// getColor returns an int colour, and string concatenation writes it into the font tag
			// as its decimal value before Html.fromHtml parses the markup.
			attackStr = "<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + item.getAttacker() + "</font>"
					+ " " + getString(R.string.attacks)	+ " "
					+ "<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + item.getDefender() + "</font>";
		} else {
			attackStr = "<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + item.getAttacker() + "</font>"
					+ " " + getString(R.string.attacks)	+ " "
					+ "<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + item.getDefender() + "</font>";
		}
		attack.setText(Html.fromHtml(attackStr));
		
		
		TextView date = (TextView) view.findViewById(R.id.date);
		date.setText(item.getDate());
	}

	@Override
	protected BattlesItem[] getItems() {
		return model.getBattles();
	}
	
	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.battles_item;
	}
	
	@Override
	public boolean isSettlementView() {
		return false;
	};

}
