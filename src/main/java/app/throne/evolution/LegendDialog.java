/*
 * Shows one colored, checkable row per chart line from the arguments it receives. It tracks each
 * row's state in checkedStates, and getExtraArgs returns the toggled states under the same key
 * they arrived with.
 */
package app.throne.evolution;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Contains information about the data sets of the chart. The user can manipulate the visibility of the data.
 */
public class LegendDialog extends BaseDialog {

	static final String KEY_STRINGS = "strings";
	static final String KEY_COLORS = "colors";
	static final String KEY_CHECKED_BOXES = "checkedCheckBoxes";
	/**
	 * Taken from the arguments and then mutated by row clicks, so the returned states reflect the
	 * user's toggles.
	 */
	public boolean[] checkedStates;

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		String[] strings = bundle.getStringArray(KEY_STRINGS);
		int[] colors = bundle.getIntArray(KEY_COLORS);

		// View which contains the check boxes with their labels
		TwoColumnsLayout checkBoxesGroup = (TwoColumnsLayout) view.findViewById(R.id.checkboxes_holder);

		// The colors and checked arrays must be at least as long as strings, because both are
		// indexed by row.
		checkedStates = bundle.getBooleanArray(KEY_CHECKED_BOXES);

		List<View> addedGroups = new ArrayList<>();
		for (int i = 0; i < strings.length; i++) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout checkBoxLayout = (RelativeLayout) inflater.inflate(R.layout.evolution_check_box_with_text, null);
			ImageButton checkBox = (ImageButton) checkBoxLayout.findViewById(R.id.check_box);
			// mutate gives this row its own drawable state, so setting its color does not recolor
			// other rows sharing the background.
			GradientDrawable background = (GradientDrawable) checkBox.getBackground().mutate();
			background.setColor(colors[i]);
			TextView textView = (TextView) checkBoxLayout.findViewById(R.id.text_view);
			textView.setText(strings[i]);

			if (checkedStates[i]) {
				checkBox.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
			} else {
				checkBox.setImageDrawable(null);
			}
			// A final copy is needed because the listener captures the row index and cannot
			// capture the changing loop variable.
			final int index = i;
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the shared state first, then redraws the check mark from the new
					// value.
					checkedStates[index] = !checkedStates[index];
					if (checkedStates[index]) {
						checkBox.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
					} else {
						checkBox.setImageDrawable(null);
					}
				}
			});

			addedGroups.add(checkBoxLayout);
		}

		// The row views are handed over together once every row is built.
		checkBoxesGroup.setViews(addedGroups);
	}

	@Override
	public final Bundle getExtraArgs() {
		// A fresh Bundle holding only the checked states is returned.
		Bundle dialogInstanceState = new Bundle();
		dialogInstanceState.putBooleanArray(KEY_CHECKED_BOXES, checkedStates);
		return dialogInstanceState;
	}

	@Override
	public final void onDialogViewInflated(View v) {
	}
}
