/*
 * Dialog that shows boss rules taken from its arguments. The string array under "world_boss_rules"
 * gives a title at index 0 and rule text separated by '*' at index 1. Each non-empty rule becomes
 * a text row with an icon on the reading-start side. Without that argument, the base dialog view
 * is returned unchanged.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.util.LanguageUtils;

public class EvlaViaRulesDialog extends ConfigurableDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle dialogParams = getArguments();
        if (dialogParams != null && dialogParams.containsKey("world_boss_rules")) {
            // The array must hold at least two entries, or the indexing below throws.
            String[] description = dialogParams.getStringArray("world_boss_rules");
            String title = description[0];
            TextView rulesTitle = (TextView) v.findViewById(R.id.world_boss_rules_title);
            rulesTitle.setText(title);

            // rules are separated by '*'
            String[] rulesArray = description[1].split("\\*");

            LinearLayout wbInfoDialogLayout = (LinearLayout) v.findViewById(R.id.world_boss_rules_layout);

            for (String rule : rulesArray) {
                if (rule != null & !rule.equals("")) {
                    TextView ruleTextView = new TextView(getActivity());
                    // Left-to-right text puts the icon on the left; right-to-left text uses a
                    // reversed icon on the right.
                    if (!LanguageUtils.rightToLeft) {
                        ruleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wb_header_total_hits, 0, 0, 0);
                    } else {
                        ruleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wb_header_total_hits_reversed, 0);
                    }
                    // The dp5 dimension is converted to pixels and truncated to an int.
                    int padding = (int) getResources().getDimension(R.dimen.dp5);
                    ruleTextView.setCompoundDrawablePadding(padding);
                    ruleTextView.setText(rule);
                    wbInfoDialogLayout.addView(ruleTextView);
                }
            }
        }
        return v;
    }
}
