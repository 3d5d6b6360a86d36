/*
 * Dialog that asks how many levels of one building to build, shows the total resource and time
 * cost for the choice, and reports it to a listener. newInstance packs the building and the button
 * texts into arguments and wires the positive button (111) to dismiss and then call
 * listener.onBuildPicked with the picker's current value. onContentCreated reads the building back
 * from the arguments, fills the number picker and calls updateCosts, which onValueChange repeats
 * on every change. The caller sets the listener field; while it is null the positive button only
 * dismisses.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class BuildPickerDialog extends ConfigurableDialog implements
		NumberPicker.OnValueChangeListener {
	/**
	 * The picker works on positions 1..n into its displayed labels, not on the label numbers
	 * themselves.
	 */
	private NumberPicker picker;

	/**
	 * The listener to notify when the user starts the build.
	 */
	OnBuildPickedListener listener;
	private BuildScreenEntity.ItemsItem buildItem;
	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;
	private TextView timeText;

	/**
	 * Creates a new dialog which allows the user to choose the amount of levels
	 * to build for the item.
	 * 
	 * @param item
	 *            - The item to ask for levels for.
	 */
	public static BuildPickerDialog newInstance(BuildScreenEntity.ItemsItem item) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.start_building);
		args.putBoolean("positive_bnt", true);
		args.putString("title_txt", item.getName());
		String message = PelriRelV6App.getInstance().getString(
				R.string.dialog_build_construction_message);
		args.putString("msg_txt", message);
		args.putInt("layout_r_id_scrollable",
				R.layout.dialog_build_construction_picker);
		// The building is stored serialized so that onContentCreated can restore it from the
		// arguments.
		args.putSerializable("arg_build_item", item);
		final BuildPickerDialog instance = DialogFactory.createDialog(
				BuildPickerDialog.class, args, null);
		instance.setButtonListener(new ButtonClickListener() {
			@Override
			public void onButtonClick(ConfigurableDialog dialog, Bundle args,
					int buttonId) {
				switch (buttonId) {
				// positive button
				case 111:
					instance.dismiss();
					// The listener receives the picker position, which equals the level shown only
					// when maxToBuild is positive.
					if (instance.listener != null) {
						instance.listener.onBuildPicked(instance.buildItem,
								instance.picker.getValue());
					}
					break;
				default:
					break;
				}
			}
		});
		return instance;
	}

	public interface OnBuildPickedListener {
		/**
		 * Notifies the listener that the build for a given levels and building
		 * was picked.
		 * 
		 * @param item
		 *            - The building to be built.
		 * @param levels
		 *            - The amount of number of levels to build.
		 */
		public void onBuildPicked(BuildScreenEntity.ItemsItem item, int levels);
	}

	public static String TAG = "construction_build_picker_dialog";

	@Override
	public void onContentCreated(View root) {
		super.onContentCreated(root);
		((TextView) root.findViewById(R.id.dialog_message))
				.setGravity(Gravity.CENTER);
		picker = (NumberPicker) root
				.findViewById(R.id.dialog_build_construction_picker);
		woodText = (TextView) root.findViewById(R.id.textWood);
		ironText = (TextView) root.findViewById(R.id.textIron);
		stoneText = (TextView) root.findViewById(R.id.textStone);
		goldText = (TextView) root.findViewById(R.id.textGold);
		timeText = (TextView) root
				.findViewById(R.id.dialog_build_construction_time_to_build);

		Bundle args = getArguments();
		if (args != null) {
			buildItem = (BuildScreenEntity.ItemsItem) (args
					.getSerializable("arg_build_item"));
			// With a positive maxToBuild, for example 3, the labels are 1, 2, 3. When it is 0 or
			// less the range becomes maxToBuild..1, so 0 gives labels 0, 1 and -2 gives -2, -1, 0,
			// 1.
			int min = 1, max = buildItem.getMaxToBuild();
			if (buildItem.getMaxToBuild() <= 0) {
				min = buildItem.getMaxToBuild();
				max = 1;
			}
			Integer[] values = new Integer[max - min + 1];
			int j = 0;
			for (int i = min; i <= max; i++) {
				values[j] = Integer.valueOf(i);
				j++;
			}
			picker.setDisplayedValues(toStringArray(values));
			// Positions start at 1 and end at the label count, so position p shows values[p-1].
			// For example, 3 labels give positions 1..3.
			picker.setMinValue(1);
			picker.setMaxValue(values.length);
			picker.setValue(1);
			// Without wrapping, scrolling past the last label does not jump back to the first.
			picker.setWrapSelectorWheel(false);
			picker.setOnValueChangedListener(this);
			updateCosts();
		}
	}

	/**
	 * A null array yields an empty array, and null entries become empty strings.
	 */
	private static String[] toStringArray(Integer[] array) {
		if (array == null) {
			return new String[0];
		} else {
			String[] result = new String[array.length];
			for (int i = 0; i < array.length; i++) {
				if (array[i] == null) {
					result[i] = "";
				} else {
					result[i] = array[i].toString();
				}
			}
			return result;
		}
	}

	private void updateCosts() {
		// Each total is the per-level cost times the picker position. For example, wood of 100 at
		// position 3 shows 300, and the build time is multiplied the same way before formatting.
		ViewUtils.setNumberText(
				Long.valueOf(buildItem.getWood() * picker.getValue()), woodText);
		ViewUtils.setNumberText(
				Long.valueOf(buildItem.getIron() * picker.getValue()), ironText);
		ViewUtils.setNumberText(
				Long.valueOf(buildItem.getStone() * picker.getValue()), stoneText);
		ViewUtils.setNumberText(
				Long.valueOf(buildItem.getGold() * picker.getValue()), goldText);
		String timeToBuild = TimeUtils.formatSeconds(buildItem.getBuildTimeSeconds()
				* picker.getValue(), false);
		timeText.setText(timeToBuild);
	}

	@Override
	public void onValueChange(android.widget.NumberPicker picker, int oldValue, int newValue) {
		updateCosts();
	}
}
