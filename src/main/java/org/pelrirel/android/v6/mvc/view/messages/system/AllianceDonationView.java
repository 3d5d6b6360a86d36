/*
 * Shows an alliance donation system message with no footer and no click action: after the
 * inherited refresh it shows the donated army and fills the net worth line with the model's
 * subtracted net points.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceDonationView extends AllianceDonationView2<MessagesSystemAllianceDonationEntity> {

    @Override
    public final void onChildLayoutReady(View childView) {
        super.onChildLayoutReady(childView);
        hideFooter();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        showArmy(model.army);
        // The localized pattern gets the number already turned into text by NumberFormatter, not
        // the raw value.
        netWorthText.setText(String.format(getStringRes(R.string.msg_net_points_alliance),
                NumberFormatter.formatObject(model.netPointsSubtracted)));
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }

    @Override
    public void onClick(View v) {
        // no actions for this message type
    }
}
