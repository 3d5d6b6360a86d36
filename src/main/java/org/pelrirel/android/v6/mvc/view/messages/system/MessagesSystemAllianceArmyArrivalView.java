/*
 * Shows an alliance army-arrival message on the shared army layout with a footer, fills the grid
 * from the model's army, and on click forwards the model's holding id and type to onClickAction.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public class MessagesSystemAllianceArmyArrivalView extends
        MessagesSystemShowArmyView<MessagesSystemAllianceArmyArrivalEntity> {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        showFooter();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        prepareGrid(model.getArmy());
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }

    @Override
    public void onClick(View v) {
        onClickAction(model.getHoldingId(), model.getHoldingType());
    }
}
