/*
 * Renders an alliance donation system message: the inherited message text and donated units, plus
 * a net-points line. The footer is hidden and clicks do nothing.
 */
package alliance.messages;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceDonationFragment extends ArmyDonationBaseView<MessagesSystemAllianceDonationEntity> {

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Called after super.onChildLayoutReady, so the base setup runs first and the footer is
        // then hidden for this message type.
        hideFooter();
    }

    @Override
    public final void onRefreshUi() {
        setMessage();
        populateUnits(model.getUnits());
        // The net points are formatted with NumberUtils.wholeFormat and then inserted into the
        // localized msg_net_points_alliance template.
        netWorthView.setText(String.format(getStringRes(R.string.msg_net_points_alliance), NumberUtils.wholeFormat.format(model.getNetPoints())));
    }

    @Override
    public final void onClick(View view) {

    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }
}
