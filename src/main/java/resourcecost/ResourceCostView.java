/*
 * Lists the resource shortages of a requirement in a RequirementsFragment layout, records which
 * resource is shortest in missingResourceType, and adds a shop button unless in the tutorial. The
 * button uses this fragment as its click listener.
 */
package resourcecost;

import android.widget.LinearLayout;

import build.RequirementsFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;

public class ResourceCostView extends RequirementsFragment {
    // 0 = iron missing most, 1 = stone... index of the resource with the largest shortage
    public int missingResourceType;

    @Override
    public final void addMissingResources(LinearLayout linearLayout, long wood, long stone, long iron, long gold, boolean z) {
        // Any positive shortage shows all four rows in the order wood, stone, iron, gold.
        // Otherwise the boolean z alone adds just a gold row with its flag true, and with z false
        // nothing is added.
        if (gold > 0 || iron > 0 || stone > 0 || wood > 0) {
            addHeaderText(linearLayout, this.allianceContext ? R.string.insufficient_resources_for_alliance : R.string.insufficient_resources);
            addResourceRow(linearLayout, wood, R.drawable.img_res_wood, false);
            addResourceRow(linearLayout, stone, R.drawable.img_res_stone, false);
            addResourceRow(linearLayout, iron, R.drawable.img_res_iron, false);
            addResourceRow(linearLayout, gold, R.drawable.img_res_gold, false);
            // Ties go to gold, then stone, then iron, then wood. Example: wood 50, stone 50, iron
            // 10 and gold 0 give a max of 50, which is not gold but equals stone, so the type is
            // 2.
            long max = Math.max(Math.max(wood, iron), Math.max(stone, gold));
            if (max == gold) {
                this.missingResourceType = 3;
            } else if (max == stone) {
                this.missingResourceType = 2;
            } else if (max == iron) {
                this.missingResourceType = 1;
            } else {
                this.missingResourceType = 0;
            }
            addShopButton(linearLayout);
        } else if (z) {
            int i;
            if (this.allianceContext) {
                i = R.string.insufficient_resources_for_alliance;
            } else {
                i = R.string.insufficient_resources;
            }
            addHeaderText(linearLayout, i);
            addResourceRow(linearLayout, gold, R.drawable.img_res_gold, true);
            this.missingResourceType = 3;
            addShopButton(linearLayout);
        }
    }

    public final void addShopButton(LinearLayout linearLayout) {
        if (!this.inTutorial) {
            IOButton iOButton = new IOButton(getActivity());
            // The fixed id 1001 marks the button for this fragment, which receives its clicks.
            iOButton.setId(1001);
            iOButton.setText(R.string.shop);
            iOButton.setOnClickListener(this);
            // Wrap-content size, with a dp5 margin on every side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 1;
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp5);
            layoutParams.setMargins(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
            iOButton.setLayoutParams(layoutParams);
            linearLayout.addView(iOButton);
        }
    }
}
