/*
 * Shows an army arrival message with the army and, when anything was looted, the four looted
 * resource amounts with their icons. onChildLayoutReady reveals the inherited resources layout and
 * binds its four text views, onRefreshUi fills them from the model, and showMessage builds the
 * headline from the "message" string in params. A click runs the holding action for the model's
 * holding.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class ArmyArrivalView extends AllianceDonationView2<MessagesSystemArmyArrivalEntity> {

    private TextView woodView;
    private TextView ironView;
    private TextView stoneView;
    private TextView goldView;

    @Override
    public final void onChildLayoutReady(View childView) {
        super.onChildLayoutReady(childView);
        armyResourcesLayout.setVisibility(View.VISIBLE);

        woodView = (TextView) armyResourcesLayout.findViewById(R.id.army_wood_resource);
        ironView = (TextView) armyResourcesLayout.findViewById(R.id.army_iron_resource);
        stoneView = (TextView) armyResourcesLayout.findViewById(R.id.army_stone_resource);
        goldView = (TextView) armyResourcesLayout.findViewById(R.id.army_gold_resource);
    }

    @Override
    public final void onRefreshUi() {
        // onRefreshUi does not call the inherited refresh; it shows the headline and the army
        // itself.
        showMessage();
        showArmy(model.army);

        MessagesSystemArmyArrivalEntity.Resources resources = model.resources;
        final int wood = resources.wood;
        final int iron = resources.iron;
        final int stone = resources.stone;
        final int gold = resources.gold;

        // The block runs only if at least one amount is non-zero: wood 0, iron 120, stone 0, gold
        // 0 fills all four views, zeros included, while four zeros leave netWorthText and the four
        // views as the layout left them.
        if (wood != 0 || iron != 0 || stone != 0 || gold != 0) {
            netWorthText.setText(String.format("%s:",
                    getStringRes(R.string.msg_army_looted_resources)));

            woodView.setText(NumberFormatter.formatObject(wood));
            ironView.setText(NumberFormatter.formatObject(iron));
            stoneView.setText(NumberFormatter.formatObject(stone));
            goldView.setText(NumberFormatter.formatObject(gold));

            // For right-to-left languages each icon goes on the left of its amount, otherwise on
            // the right; the other three slots get 0, meaning no drawable.
            if (LanguageUtils.isRightToLeft()) {
                woodView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_wood, 0, 0, 0);
                ironView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_iron, 0, 0, 0);
                stoneView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_stone, 0, 0, 0);
                goldView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
            } else {
                woodView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
                ironView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
                stoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
                goldView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            }
        }
    }

    @Override
    protected final void showMessage() {
        // The "message" string from params fills the arrival pattern.
        String allianceNameAndMsg= params.getString("message");
        String messageStr = getStringRes(R.string.msg_army_arrive);
        messageText.setText(String.format(messageStr, allianceNameAndMsg));
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_army_arrival);
    }

    @Override
    public void onClick(View v) {
        // The null check keeps a tap before a model is set from reaching model fields.
        if (model != null) {
            doHoldingAction(model.holdingId, model.holdingType);
        }
    }
}
