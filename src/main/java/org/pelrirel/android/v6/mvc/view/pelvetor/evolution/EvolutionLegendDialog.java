/*
 * Shows one colored checkbox per chart line, each with its label, and lets the user toggle them.
 * Its arguments come from createLegendArgs plus the strings, colors and checkedCheckBoxes arrays
 * the caller adds. onViewCreated builds the rows from those arrays, clicks flip entries in
 * checkedStates, and getResultArgs returns that array under the same key.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class EvolutionLegendDialog extends ConfigurableDialog {
    /**
     * Shared by the row click handlers and getResultArgs; entry i belongs to the row for string i.
     */
    boolean[] checkedStates;

    @Override
    public final void onContentCreated(View view) {
        super.onContentCreated(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String[] stringsToPresent = bundle.getStringArray("strings");
        int[] colors = bundle.getIntArray("colors");
        TwoColumnsLayout placeHolder = (TwoColumnsLayout) view.findViewById(R.id.checkboxes_holder);
        checkedStates = bundle.getBooleanArray("checkedCheckBoxes");
        ArrayList<RelativeLayout> checkBoxesWithTextViews = new ArrayList<>();
        // The strings array sets the row count, so the colors and checkedCheckBoxes arrays must be
        // at least as long.
        for (int i = 0; i < stringsToPresent.length; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout checkBoxWithText = (RelativeLayout) inflater.inflate(R.layout.evolution_check_box_with_text, null);
            ImageButton checkBox = (ImageButton) checkBoxWithText.findViewById(R.id.check_box);
            // mutate gives this row its own drawable state, so tinting it does not change the
            // boxes of other rows loaded from the same resource.
            GradientDrawable checkBoxDrawable = (GradientDrawable) checkBox.getBackground().mutate();
            checkBoxDrawable.setColor(colors[i]);
            TextView textView = (TextView) checkBoxWithText.findViewById(R.id.text_view);
            textView.setText(stringsToPresent[i]);
            updateCheckMark(i, checkBox);
            final int finalI = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles only the local array; the chart sees the change only when the caller
                    // reads getResultArgs.
                    checkedStates[finalI] = !checkedStates[finalI];
                    updateCheckMark(finalI, checkBox);
                }
            });
            checkBoxesWithTextViews.add(checkBoxWithText);
        }
        placeHolder.setViews(checkBoxesWithTextViews);
    }

    /**
     * Shows the check mark when entry index is true and clears the image otherwise.
     */
    private void updateCheckMark(int index, ImageButton checkBox) {
        if (checkedStates[index]) {
            checkBox.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
        } else {
            checkBox.setImageDrawable(null);
        }
    }


    /**
     * Base arguments for ConfigurableDialog: a neutral button labelled with R.string.ok, the title
     * and the scrollable content layout. The caller adds the data arrays.
     */
    public static Bundle createLegendArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("neutral_btn_txt_id", R.string.ok);
        bundle.putBoolean("neutral_btn", true);
        bundle.putInt("title_txt_id", R.string.evolution_legend_dialog_title);
        bundle.putInt("layout_r_id_scrollable", R.layout.evolution_legend_dialog_layout);
        return bundle;
    }


    /**
     * Returns the toggled states under the key that the chart view reads back.
     */
    @Override
    public final Bundle getResultArgs() {
        Bundle result = new Bundle();
        result.putBooleanArray("checkedCheckBoxes", checkedStates);
        return result;
    }
}
