/*
 * Shows the battles of the day as a list inside a dialog. newInstance builds the argument Bundle
 * with the title, the layout id and the battle array under "message". onCreateView reads the array
 * back and binds it to listView1 through BattlesOfTheDayAdapter. The returned Bundle must be set
 * as the dialog's arguments before it is shown, because onCreateView reads getArguments().
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.profile.BattleDayInfo;

public class BattlesOfTheDayDialog extends ConfigurableDialog {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Reads back the array that newInstance stored under the same "message" key. If the key is
		// missing this yields null, and the adapter's getCount would then fail.
		BattleDayInfo[] battleDayInfo = (BattleDayInfo[]) args
				.getSerializable("message");
		BattlesOfTheDayAdapter adapter = new BattlesOfTheDayAdapter(
				getActivity(), battleDayInfo);
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		// The list only displays rows: its items are neither clickable nor focusable.
		listView.setClickable(false);
		listView.setFocusable(false);
		listView.setAdapter(adapter);
		return view;
	}

	public static Bundle newInstance(BattleDayInfo[] battles, String title) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		args.putInt("layout_r_id", R.layout.dialog_battles_of_the_day);
		args.putSerializable("message", battles);
		return args;
	}
}
