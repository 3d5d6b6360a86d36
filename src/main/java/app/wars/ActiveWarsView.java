/*
 * Supplies the active-wars texts for the shared WarsView list: the empty-list message, the title
 * and four column labels. WarsView passes the aggressor, defender and MP views in that order.
 */
package app.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;

import app.callbacks.misc.MiscServiceHolder;

public class ActiveWarsView extends WarsView<PoliticsActiveWarsEntity, MiscServiceHolder> {

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.politics_no_active_wars);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics_active_wars);
	}

	@Override
	public final void setColumnLabels(TextView aggressorView, TextView defenderView,
						 TextView aggressorMpView, TextView defenderMpView) {
		// WarsView calls this for every bound row, so the labels are set again whenever a row view
		// is reused.
		aggressorView.setText(getStringRes(R.string.politics_aggressor));
		defenderView.setText(getStringRes(R.string.politics_defender));
		aggressorMpView.setText(getStringRes(R.string.politics_aggressor_mp));
		defenderMpView.setText(getStringRes(R.string.politics_defender_mp));
	}
}
