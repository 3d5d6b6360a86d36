/*
 * Lets the user pick one value for a parameter and writes the choice back into the
 * ParametersModel. The current choice is tracked in two places: each SelectableItem's selected
 * flag, and the adapter's selectedPosition. The click handler keeps these in step by clearing the
 * old item's flag before setting the new one. getResultArgs stores the chosen item's id through
 * parameters.setSelectedValue and returns only the base class result. The selection therefore
 * reaches the caller through the shared model object, not through the bundle.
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
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SelectableItem;

public class ParameterDialog extends ConfigurableDialog {

	private ParametersModel parameters;
	/**
	 * A drawable resource shown above the value list.
	 */
	private int imageId;
	private List<SelectableItem> values;

	private static final class ParameterValueAdapter extends BaseAdapter {

		List<SelectableItem> values;
		/**
		 * Index of the item currently flagged selected; the click handler uses it to find the item
		 * it must clear.
		 */
		int selectedPosition;

		private LayoutInflater inflater;

		public ParameterValueAdapter(Context context, List<SelectableItem> values) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.values = values;
			selectedPosition = findSelectedPosition(values);
		}

		/**
		 * Returns the index of the first item flagged selected, or 0 if none is flagged or the
		 * list is empty; for example, flags [false, true, true] give 1.
		 */
		private static int findSelectedPosition(List<SelectableItem> values) {
			int result = 0;
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i).selected) {
					result = i;
					break;
				}
			}
			return result;
		}

		@Override
		public int getCount() {
			return values == null ? 0 : values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				v = inflater.inflate(R.layout.simulator_choose_param_item, parent, false);
			}

			SelectableItem data = (SelectableItem) this.getItem(position);
			ImageView select = (ImageView) v.findViewById(R.id.radio_button);

			// The radio image follows the item's own flag rather than selectedPosition; the click
			// handler keeps the two consistent.
			if (data.selected) {
				select.setBackgroundResource(R.drawable.img_radio_button_selected);
			} else {
				select.setBackgroundResource(R.drawable.img_radio_button);
			}

			TextView name = (TextView) v.findViewById(R.id.name);
			name.setText(((SelectableItem) this.getItem(position)).name);

			return v;
		}
	}

	public static ParameterDialog newInstance(ParametersModel parameters, int imageId, List<SelectableItem> values) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		// The title is passed as literal text taken from the model's name, not as a string
		// resource id.
		args.putString("title_txt", parameters.getName());
		args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_param_value_dialog);
		ParameterDialog pd = DialogFactory.createDialog(ParameterDialog.class, args, null);
		pd.parameters = parameters;
		pd.imageId = imageId;
		pd.values = values;
		return pd;
	}

	/**
	 * A field rather than a local, because getResultArgs reads its selection; it is null until
	 * onContentCreated runs.
	 */
	private ParameterValueAdapter adapter;

	@Override
	public final void onContentCreated(View container) {
		super.onContentCreated(container);
		ImageView image = (ImageView) container.findViewById(R.id.image);
		image.setImageResource(imageId);
		ListView listView = (ListView) container.findViewById(R.id.list_values);
		adapter = new ParameterValueAdapter(getContext(), values);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Deselect current
				SelectableItem oldData = (SelectableItem) adapter.getItem(adapter.selectedPosition);
				// This must run before selectedPosition is overwritten, since it still points at
				// the previous row. Clicking the already selected row clears and then sets the
				// same item again, so it stays selected.
				oldData.selected = false;
				// Select new
				adapter.selectedPosition = position;
				SelectableItem data = (SelectableItem) adapter.getItem(adapter.selectedPosition);
				// For example, with row 0 selected and row 2 clicked, item 0 ends false, item 2
				// ends true and selectedPosition becomes 2.
				data.selected = true;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public final Bundle getResultArgs() {
		SelectableItem selection = adapter.selectedPosition == -1 ? null : adapter.values.get(adapter.selectedPosition);
		if (selection != null) {
			// Only the selected item's id reaches the model; its name is used for display only.
			parameters.setSelectedValue(selection.id);
		}
		return super.getResultArgs();
	}
}
