/*
 * Shows an army-arrival message: the text built from the "message" parameter, the army grid, and a
 * row of looted resources. initUI binds the four resource TextViews and shows the footer before
 * updateUI fills them. The resource row is filled only when at least one amount is nonzero. A
 * click forwards the model's holding id and type to onClickAction.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MessagesSystemArmyArrivalView extends
        MessagesSystemShowArmyView<MessagesSystemArmyArrivalEntity> {

    /**
     * The four resource TextViews stay null until initResources runs from initUI, so
     * prepareResources depends on initUI having run first.
     */
    private TextView woodResource;
    private TextView ironResource;
    private TextView stoneResource;
    private TextView goldResource;

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        initResources();
        showFooter();
    }

    @Override
    protected void updateUI() {
        // Builds the message, grid and resources itself and does not call super.updateUI().
        prepareMessage();
        prepareGrid(model.getArmy());
        prepareResources();
    }

    @Override
    protected void prepareMessage() {
        // The location comes from the view's params under "message", not from the model.
        String armyLocation = params.getString("message");
        messageView.setText(String.format(getStringRes(R.string.msg_army_arrive),
                armyLocation));
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.msg_army_arrival);
    }

    private void initResources() {
        resourcesLayout.setVisibility(View.VISIBLE);
        woodResource = (TextView) resourcesLayout.findViewById(R.id.army_wood_resource);
        ironResource = (TextView) resourcesLayout.findViewById(R.id.army_iron_resource);
        stoneResource = (TextView) resourcesLayout.findViewById(R.id.army_stone_resource);
        goldResource = (TextView) resourcesLayout.findViewById(R.id.army_gold_resource);
    }

    private void prepareResources() {
        MessagesSystemArmyArrivalEntity.Resources resources = model.getResources();

        int wood = resources.getWood();
        int iron = resources.getIron();
        int stone = resources.getStone();
        int gold = resources.getGold();

        // Example: wood 0, iron 0, stone 0, gold 5 passes this check. All four values are then
        // shown, zeros included. When all four are 0, the header and values are left as they were.
        if (wood != 0 || iron != 0 || stone != 0 || gold != 0) {

            netPointsView.setText(String.format("%s:",
                    getStringRes(R.string.msg_army_looted_resources)));

            woodResource.setText(NumberFormatter.formatObject(wood));
            ironResource.setText(NumberFormatter.formatObject(iron));
            stoneResource.setText(NumberFormatter.formatObject(stone));
            goldResource.setText(NumberFormatter.formatObject(gold));


            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom. For RTL
            // locales the icon goes on the left of the number; otherwise it goes on the right.
            if (CustomLocaleUtil.isRTL()) {
                woodResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0, 0, 0);
                ironResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron, 0, 0, 0);
                stoneResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone, 0, 0, 0);
                goldResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
            } else {
                woodResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
                ironResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
                stoneResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
                goldResource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClickAction(model.getHoldingId(), model.getHoldingType());
    }
}
