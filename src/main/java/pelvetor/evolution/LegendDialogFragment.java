/*
 * Shows a dialog with one row per name, each with a colour swatch and a tick that the user can
 * toggle. onViewCreated builds the rows from the names, colours and checked flags passed in the
 * arguments. Each click flips one entry of checkedStates in place, and getExtras returns that same
 * array under the key checkedCheckBoxes, so the opener reads the final choices. getExtras returns
 * a null array if it is called before onViewCreated.
 */
package pelvetor.evolution;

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
import org.pelrirel.android.v6.dialog.MessageDialog;

public class LegendDialogFragment extends MessageDialog {
    /**
     * This array comes from the arguments and is changed in place by the row click handlers;
     * getExtras reads it.
     */
    public boolean[] checkedStates;

    /**
     * Does nothing; all view setup happens in onViewCreated, where the arguments are available.
     */
    @Override
    public final void initViews(View rootView) {
    }

    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("checkedCheckBoxes", checkedStates);
        return bundle;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        final String[] strings = arguments.getStringArray("strings");
        int[] colors = arguments.getIntArray("colors");
        TwoColumnsLayout container = (TwoColumnsLayout) view.findViewById(R.id.checkboxes_holder);
        // The colours and checked-flag arrays are read at each index of strings, so both must be
        // at least as long as strings.
        checkedStates = arguments.getBooleanArray("checkedCheckBoxes");
        ArrayList<View> views = new ArrayList();
        for (int i = 0; i < strings.length; i++) {
            final int index = i;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = (RelativeLayout) inflater.inflate(R.layout.evolution_check_box_with_text, null);
            final ImageButton checkBox = (ImageButton) item.findViewById(R.id.check_box);
            // mutate() gives this row its own copy of the drawable's state, so setting the colour
            // does not change other rows that share the same background.
            GradientDrawable colorDrawable = (GradientDrawable) checkBox.getBackground().mutate();
            colorDrawable.setColor(colors[index]);
            TextView text = (TextView) item.findViewById(R.id.text_view);
            text.setText(strings[index]);
            if (checkedStates[index]) {
                checkBox.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
            } else {
                checkBox.setImageDrawable(null);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Updates the shared array and then the tick image, keeping the display in
                    // step with what getExtras will return.
                    checkedStates[index] = !checkedStates[index];
                    if (checkedStates[index]) {
                        checkBox.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
                    } else {
                        checkBox.setImageDrawable(null);
                    }
                }
            });
            views.add(item);
        }
        // All rows are built first and then handed to the two-column container in a single call.
        container.setViews(views);
    }
}
