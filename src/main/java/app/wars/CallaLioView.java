/*
 * Supplies the ended-wars texts for WarsView: the empty message, the title and the column labels.
 * Because WarsView passes the aggressor slot first, the winner label lands there and the loser
 * label in the defender slot.
 */
package app.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;

import app.callbacks.misc.MiscServiceHolder;

public class CallaLioView extends WarsView<PoliticsCallaLioEntity, MiscServiceHolder> {

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.politics_no_ended_wars);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics_ended_wars);
	}

	@Override
	public final void setColumnLabels(TextView winnerView, TextView loserView,
						 TextView winnerMpView, TextView loserMpView) {
		winnerView.setText(getStringRes(R.string.politics_winner));
		loserView.setText(getStringRes(R.string.politics_loser));
		// The MP-position views get the winner_wp and loser_wp strings.
		winnerMpView.setText(getStringRes(R.string.politics_winner_wp));
		loserMpView.setText(getStringRes(R.string.politics_loser_wp));
	}

}
