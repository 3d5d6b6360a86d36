/*
 * Dialog listing a player's medals. It builds on the base dialog's view, titles it and fills a
 * non-clickable list through MedalsAdapter.
 */
package app.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

public class RankingMedalsDialog extends BaseDialog {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View x = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// The medal array must be put into the arguments under "message" as a serializable before
		// the dialog is shown, and getArguments must not return null here.
		RankingPlayersEntity.PlayersItem.MedalsItem[] medals = (RankingPlayersEntity.PlayersItem.MedalsItem[]) args
				.getSerializable("message");
		
		MedalsAdapter adapter = new MedalsAdapter(getActivity(), 0, medals);
		((ColonTextView) x.findViewById(R.id.colonTextView1)).setText(getString(R.string.ranking_medals));
		ListView medalsList = (ListView) x.findViewById(R.id.listView1);

		medalsList.setClickable(false);
		medalsList.setFocusable(false);
		medalsList.setAdapter(adapter);
		return x;
	}
}
