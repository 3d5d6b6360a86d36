/*
 * Shows a list of simulator actions, each row with a radio-button image, lets the user pick one by
 * tapping, and reports the picked action's id. newInstance sets the dialog's title, layout and
 * positive button and stores the list. onContentCreated binds the list to an adapter and records
 * each tap in selectedIndex. getResultArgs turns that index into the action id, or -1 when nothing
 * was tapped.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public class ActionsDialog extends ConfigurableDialog {

	private List<ActionItem> actions;
	/**
	 * -1 means no row has been tapped yet, which getResultArgs reports as -1.
	 */
	private int selectedIndex = -1;

	public static final class ActionItem {
		/**
		 * String resource shown as the row label; actionId is the value the dialog returns.
		 */
		int stringId;
		int actionId;

		public ActionItem(int stringId, int actionId) {
			this.stringId = stringId;
			this.actionId = actionId;
		}
	}

	private static final class ActionsAdapter extends BaseAdapter {

		List<ActionItem> actions;
		/**
		 * Row drawn with the selected radio image; -1 highlights no row.
		 */
		int selectedPosition;

		private LayoutInflater inflater;

		public ActionsAdapter(Context context, List<ActionItem> actions) {
			this.actions = actions;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			selectedPosition = -1;
		}

		@Override
		public int getCount() {
			// A null list shows as empty instead of throwing.
			return actions == null ? 0 : actions.size();
		}

		@Override
		public Object getItem(int position) {
			return actions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the selection is tracked by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row may still show the old radio state, which is why both branches below
			// set the image.
			View v = convertView;
			if (v == null) {
				v = inflater.inflate(R.layout.simulator_actions_item, parent,
						false);
			}

			ImageView select = (ImageView) v.findViewById(R.id.radio_button);

			if (position == selectedPosition) {
				select.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				select.setBackgroundResource(R.drawable.img_radio_button);
			}

			TextView name = (TextView) v.findViewById(R.id.name);
			name.setText(((ActionItem) this.getItem(position)).stringId);

			return v;
		}
	}

	public static ActionsDialog newInstance(List<ActionItem> actions) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.simulator_actions);
		args.putInt("layout_r_id_scrollable", R.layout.simulator_actions_dialog);
		ActionsDialog ad = DialogFactory.createDialog(
				ActionsDialog.class, args, null);
		ad.actions = actions;
		ad.selectedIndex = -1;
		return ad;
	}

	@Override
	public final void onContentCreated(View container) {
		super.onContentCreated(container);

		ListView listView = (ListView) container.findViewById(R.id.list_actions);
		final ActionsAdapter adapter = new ActionsAdapter(getContext(), actions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.selectedPosition = position;
				adapter.actions = actions;
				// Redraws the rows so the previously selected row goes back to the plain radio
				// image.
				adapter.notifyDataSetChanged();
				selectedIndex = position;
			}
		});
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle args = new Bundle();

		if (selectedIndex < 0) {
			args.putInt("choosen_action", -1);
		} else {
			// Maps the row position to its actionId; with rows [(a, 7), (b, 9)], tapping the
			// second row returns 9.
			args.putInt("choosen_action", actions.get(selectedIndex).actionId);
		}
		return args;
	}
}
