/*
 * Shows a player's medals as a list inside the base message dialog. The medal array arrives as the
 * serializable "message" argument. The view built by MessageDialog is reused: its title is set to
 * the medals label and its list is bound to a MedalsAdapter.
 */
package ranking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity.PlayersItem.MedalsItem;

public class MedalsDialogFragment extends MessageDialog {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle extras = getArguments();
		// The argument under the key message must be a MedalsItem array, or the cast fails.
		MedalsItem[] medals = (MedalsItem[]) extras.getSerializable("message");
		MedalsAdapter adapter = new MedalsAdapter(getActivity(), 0, medals);
		// MedalsAdapter reads both of these fields in getCount and getView, so both must be set
		// before the adapter is attached to the list.
		adapter.medals = medals;
		adapter.inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		ColonTextView colonTextView1 = (ColonTextView) view.findViewById(R.id.colonTextView1);
		colonTextView1.setText(getString(R.string.ranking_medals));
		ListView listView1 = (ListView) view.findViewById(R.id.listView1);
		// The list is made neither clickable nor focusable, so the rows are for display only.
		listView1.setClickable(false);
		listView1.setFocusable(false);
		listView1.setAdapter(adapter);
		return view;
	}

}
