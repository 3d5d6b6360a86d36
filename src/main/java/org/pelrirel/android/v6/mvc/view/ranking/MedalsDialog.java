package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

/**
 * Class MedalsDialog is a {@link ConfigurableDialog} that shows a list of
 * medals.
 */
public class MedalsDialog extends ConfigurableDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container,
				savedInstanceState);
		// Read from the "message" key that newInstance writes; the two keys must stay the same.
		RankingPlayersEntity.PlayersItem.MedalsItem[] medals = (RankingPlayersEntity.PlayersItem.MedalsItem[]) getArguments()
				.getSerializable("message");

		MedalsAdapter adapter = new MedalsAdapter(getActivity(), medals);

		ColonTextView tvMedals = (ColonTextView) contentView
				.findViewById(R.id.colonTextView1);
		tvMedals.setText(getString(R.string.ranking_medals));

		ListView listView = (ListView) contentView.findViewById(R.id.listView1);
		// The list only displays medals; its rows do not react to clicks or focus.
		listView.setClickable(false);
		listView.setFocusable(false);
		listView.setAdapter(adapter);

		return contentView;
	}

	/**
	 * Creates the arguments bundle for the dialog.
	 * 
	 * @param medalsItems
	 *            the medals to show
	 * @param title
	 *            the dialog title
	 * 
	 * @return the arguments bundle
	 */
	public static Bundle newInstance(RankingPlayersEntity.PlayersItem.MedalsItem[] medalsItems,
			String title) {
		// AllianceDialog uses the same "title_txt" and "layout_r_id" keys. The layout given here
		// must contain colonTextView1 and listView1, which onCreateView looks up.
		Bundle params = new Bundle();
		params.putString("title_txt", title);
		params.putInt("layout_r_id",
				R.layout.dialog_battles_of_the_day);
		params.putSerializable("message", medalsItems);
		return params;
	}
}
