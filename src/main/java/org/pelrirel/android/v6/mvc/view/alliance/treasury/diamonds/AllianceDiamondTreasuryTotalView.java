/*
 * Shows each alliance member's donated and drawn diamond totals as a list, one row per member with
 * the name and two formatted amounts. On each UI refresh the members are read from the model and
 * kept in a field that getItems hands to the list base class. If every member has zero donated and
 * zero drawn, or there are no members, the header is hidden and the list is given no rows.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceDiamondTreasuryTotalView
        extends
        AbstractListView<AllianceDiamondTreasuryTotalEntity, AllianceDiamondsTreasuryActionsTabController, AllianceDiamondTreasuryTotalEntity.MembersItem> {
    private static final int HEADER_LAYOUT_R_ID = R.layout.list_item_alliance_diamonds_treasury_total_header;
    private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_alliance_diamonds_treasury_total;

    /**
     * Rows given to the list. It is set only by checkEmptyPalyersDonations and left null when no
     * member has any amount to show.
     */
    private AllianceDiamondTreasuryTotalEntity.MembersItem[] members;

    @Override
    protected void prepareItem(View view, final int position, final AllianceDiamondTreasuryTotalEntity.MembersItem item) {
        TextView playerTxtV = (TextView) view.findViewById(R.id.player);
        playerTxtV.setText(item.getName());

        TextView donatedTxtV = (TextView) view.findViewById(R.id.donated);
        UIUtils.setFormattedValue(item.getAmountDonated(), donatedTxtV);

        TextView drawnTxtV = (TextView) view.findViewById(R.id.drawn);
        UIUtils.setFormattedValue(item.getAmountDrawn(), drawnTxtV);
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        disableDivider();
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // Runs after the base refresh, so the member check and the list rebuild it triggers happen
        // last.
        checkEmptyPalyersDonations();
    }

    private void checkEmptyPalyersDonations() {
        boolean isEmpty = true;
        members = model.getMembers();

        if (members != null && members.length != 0) {
            for (int i = 0; i < members.length; i++) {
                // One member with any nonzero amount is enough to keep the list: for amounts (0,0)
                // then (0,5), the scan stops at the second member with isEmpty false.
                if (members[i].getAmountDonated() != 0 || members[i].getAmountDrawn() != 0) {
                    isEmpty = false;
                    break;
                }
            }
            if (isEmpty) {
                hideListHeader();
                // Clearing the rows makes getItems return null, so members whose amounts are all
                // zero give no rows rather than rows of zeros.
                members = null;
            }
           refreshListView();
        } else {
            // No refreshListView here: members is already null or empty, and only the header is
            // hidden.
            hideListHeader();
        }
    }

    @Override
    protected AllianceDiamondTreasuryTotalEntity.MembersItem[] getItems() {
        return members;
    }

    @Override
    protected int getListItemViewLayoutId() {
        return LIST_ITEM_LAYOUT_R_ID;
    }

    @Override
    public int getListHeaderViewLayoutId() {
        return HEADER_LAYOUT_R_ID;
    }

    @Override
    protected String getEmptyListMsg() {
        return getStringRes(R.string.diamond_log_empty_text);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.alliance_dimonds_treasury_total_title);
    }
}
