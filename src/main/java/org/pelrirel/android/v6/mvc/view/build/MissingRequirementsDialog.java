/*
 * Fills a requirements dialog with what is still missing for an item: a row for each missing
 * resource amount, a list of required buildings and an optional free-text requirement, each group
 * under its own white title row. It reuses the requirements base class and reads requirement
 * entries as RequirementsItem. It gives no description view and no extra item details.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ItemRequirementsDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem.RequirementsItem;
import org.pelrirel.android.v6.util.NumberFormatter;

public class MissingRequirementsDialog<E extends RequirementsItem>
        extends ItemRequirementsDialog {

    /**
     * Entries are cast to RequirementsItem, and the level is the required amount.
     */
    @Override
    public final int getItemId(Serializable req) {
        return ((RequirementsItem) req).getId();
    }

    @Override
    public final int getRequiredAmount(Serializable req) {
        return ((RequirementsItem) req).getLevel();
    }

    @Override
    public final String getRequirementName(Serializable req) {
        return ((RequirementsItem) req).getName();
    }

    @Override
    public final int getDescriptionViewId() {
        return 0;
    }

    @Override
    public final void populateItemDetails(View view, Bundle data) {
    }

    public MissingRequirementsDialog() {
    }
    
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first so that missing_req_layout exists to receive the rows added
        // below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        LinearLayout mqInfoDialogLayout = (LinearLayout) view.findViewById(R.id.missing_req_layout);
        // Bundle.getLong returns 0 for an absent key, and a value of 0 or less adds no row. The
        // title row appears only if at least one amount is positive.
        long missingWood = args.getLong("missing_wood");
        long missingStone = args.getLong("missing_stone");
        long missingIron = args.getLong("missing_iron");
        long missingGold = args.getLong("missing_gold");
        if (missingGold > 0 || missingIron > 0 || missingStone > 0 || missingWood > 0) {
            addTitleRow(mqInfoDialogLayout, R.string.insufficient_resources);
        }
        // Rows are added in the order wood, stone, iron, gold, each only for a positive amount.
        addMissingResourceRow(mqInfoDialogLayout, missingWood, R.drawable.img_res_wood);
        addMissingResourceRow(mqInfoDialogLayout, missingStone, R.drawable.img_res_stone);
        addMissingResourceRow(mqInfoDialogLayout, missingIron, R.drawable.img_res_iron);
        addMissingResourceRow(mqInfoDialogLayout, missingGold, R.drawable.img_res_gold);
        // A null or empty requirements array adds neither the title nor any rows. Otherwise each
        // entry gets a view from the inherited addRequirementView.
        RequirementsItem[] requirements = (RequirementsItem[]) args.getSerializable("item_reqs");
        if (requirements != null && requirements.length != 0) {
            addTitleRow(mqInfoDialogLayout, R.string.required_buildings);
            LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layparam.bottomMargin = 5;
            for (RequirementsItem item : requirements) {
                addRequirementView(mqInfoDialogLayout, item);
            }
        }
        // When the flag is false or absent the description is not read. When it is true, a title
        // and a left-aligned text view with the description follow the earlier groups.
        boolean hasOtherRequirements = args.getBoolean("has_other_requirements");
        if (hasOtherRequirements) {
            String otherRequirementsDescription = args.getString("other_requirements_description");
            addTitleRow(mqInfoDialogLayout, R.string.other_requirements);
            TextView ruleTv = new TextView(getActivity());
            ruleTv.setText(otherRequirementsDescription);
            ruleTv.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 5, 5, 5);
            ruleTv.setLayoutParams(layoutParams);
            mqInfoDialogLayout.addView(ruleTv);
        }
        return view;
    }
    
    /**
     * Places the resource image to the right of the text with 10 pixels between them. An amount of
     * 1500 adds one centered row showing the formatted 1500, while 0 adds nothing.
     */
    private void addMissingResourceRow(LinearLayout innerContainer,
                                       long missingRes, int resImageId) {
        if (missingRes > 0) {
            TextView ruleTv = new TextView(getActivity());
            ruleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resImageId, 0);
            ruleTv.setCompoundDrawablePadding(10);
            String formattedValue = NumberFormatter.formatObject(missingRes);
            ruleTv.setText(formattedValue);
            ruleTv.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layparam.gravity = Gravity.CENTER_HORIZONTAL;
            layparam.setMargins(5, 5, 5, 5);
            ruleTv.setLayoutParams(layparam);
            innerContainer.addView(ruleTv);
        }
    }
    
    /**
     * Title rows are white, size 16, with 15 pixels of padding above and below. Each is appended
     * to the end of the container, so groups appear in call order.
     */
    private void addTitleRow(LinearLayout innerContainer, int titleString) {
        TextView title = new TextView(getActivity());
        title.setText(titleString);
        title.setTextColor(getActivity().getResources().getColor(R.color.vk_white));
        title.setTextSize(16f);
        title.setPadding(0, 15, 0, 15);
        innerContainer.addView(title);
    }
}
