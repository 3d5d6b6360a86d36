/*
 * Shows an aggressor's victims as a vertical list of text rows inside a MessageDialog. The base
 * dialog view is built first, and the AggressorsItem under the "victims" argument then supplies
 * one row per victim string. The filled container is added to the base layout's non-scrollable
 * slot, which is then made visible.
 */
package app.commandcenter.aggressors;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;

public class VictimsDialog extends MessageDialog {
    /**
     * Converts dp to pixels with the system display density and truncates the result. At density
     * 1.5, 14 dp gives 21 px and 5 dp gives 7 px (7.5 truncated).
     */
    public static int dpToPx(int dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup insertView = dialogView.findViewById(R.id.view_to_insert_non_scrollable);
        AggressorsItem victims = (AggressorsItem) getArguments().get("victims");

        // One params object is shared by the container and every row: full width, wrapped height.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout victimsContainer = new LinearLayout(getActivity());
        victimsContainer.setLayoutParams(itemParams);
        victimsContainer.setOrientation(LinearLayout.VERTICAL);
        victimsContainer.setPadding(dpToPx(14), 0, dpToPx(14), 0);

        String[] victimsText = victims.victims;
        for (int i = 0; i < victimsText.length; i++) {
            TextView victimView = new TextView(getActivity());
            victimView.setLayoutParams(itemParams);
            victimView.setPadding(0, dpToPx(5), 0, dpToPx(5));
            victimView.setText(victimsText[i]);
            
            victimsContainer.addView(victimView);
        }

        insertView.addView(victimsContainer);
        // With an empty victims array the slot is still shown, holding an empty container.
        insertView.setVisibility(View.VISIBLE);

        return dialogView;
    }

}
