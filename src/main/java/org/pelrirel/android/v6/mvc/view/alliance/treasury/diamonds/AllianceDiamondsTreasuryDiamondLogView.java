/*
 * Shows the alliance diamond log as a paged list that grows as the user scrolls down. Each row
 * shows one donation or draw with the name, a colored label and amount, and the date. The items
 * list holds the rows: onRefreshUi refills it from the model, and updateReceived appends each
 * later page that arrives through the listener registered in onChildLayoutReady. A page with no
 * members, or with no member array at all, sets isLastPage, which the base class reads through
 * isLastPage().
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceDiamondsTreasuryDiamondLogView
        extends
        AbstractLoadElementsOnScrollListView<AllianceDiamondTreasuryDiamondLogEntity, AllianceDiamondsTreasuryActionsTabController, AllianceDiamondTreasuryDiamondLogEntity.MembersItem>
        implements GlobalMapController.OnUpdateReceivedListener {
    public static final int FIRST_PAGE = 1;
    /**
     * Page size reported to the base class through getItemsInPageCount.
     */
    public static final int ITEMS_AT_PAGE_COUNT = 20;
    private static final int ACTION_DRAWN = 1;
    private static final int ACTION_DONATE = 2;
    private static final int LAYOUT_R_ID = R.layout.list_item_alliance_diamond_treasury_diamond_log;

    /**
     * Accumulates every page received; rows are only appended here and then copied out by
     * getItems.
     */
    private List<AllianceDiamondTreasuryDiamondLogEntity.MembersItem> items;
    /**
     * Once true, it stays true for the life of this view, since no method here resets it.
     */
    private boolean isLastPage;

    public AllianceDiamondsTreasuryDiamondLogView() {
        items = new LinkedList<AllianceDiamondTreasuryDiamondLogEntity.MembersItem>();
    }

    @Override
    protected void prepareItem(View view, int position,
            AllianceDiamondTreasuryDiamondLogEntity.MembersItem item) {

        TextView playerName = (TextView) view.findViewById(R.id.diamond_log_player_name);
        playerName.setText(item.getName());

        TextView donationLblTxtV = (TextView) view.findViewById(R.id.diamond_log_lbl);
        int colorId;
        String text;
        // Only action 2 counts as a donation and is shown in green; any other value, 1 or
        // otherwise, is shown in red as a draw.
        if (item.getAction() == ACTION_DONATE) {
            colorId =  R.color.TextColorGreen;
            text = getString(R.string.alliance_dimonds_treasury_diamond_log_donated);
        } else {
            colorId =  R.color.TextColorRed;
            text = getString(R.string.alliance_dimonds_treasury_diamond_log_drawn);
        }
        // The same color goes on the label and the amount, so both read as one entry.
        int color = getResources().getColor(colorId);
        donationLblTxtV.setTextColor(color);
        donationLblTxtV.setText(text);

        TextView amountTxtV = (TextView) view.findViewById(R.id.diamond_log_count);
        amountTxtV.setTextColor(color);
        int amount = item.getAmount();
        String diamountAmount = NumberFormatter.formatObject(amount);
        amountTxtV.setText(diamountAmount);

        TextView time = (TextView) view.findViewById(R.id.diamond_log_time);
        // The date string is shown as the item holds it, without parsing.
        String date = item.getDate();
        time.setText(date);
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Turns on loading of further pages when the list is scrolled down.
        super.setLoadNextPageOnDownScroll(true);
        // Makes this view the controller's update listener; entities that arrive that way go to
        // updateReceived and are appended rather than replacing the list.
        controller.setUpdateReceivedListener(this);
    }

    @Override
    public void onRefreshUi() {
        // The list is rebuilt from the model on each refresh, so pages appended earlier are
        // dropped and the list starts over from the model's members.
        items.clear();
        AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] modelItems = model.getMembers();
        if (modelItems != null) {
            for (AllianceDiamondTreasuryDiamondLogEntity.MembersItem item : modelItems) {
                items.add(item);
            }
        }
        // Called after the refill so the new items are in place when the base refresh runs.
        super.onRefreshUi();
    }

    @Override
    protected AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] getItems() {
        // Copies into a fresh array sized to the list, so each call returns a separate snapshot.
        return items.toArray(new AllianceDiamondTreasuryDiamondLogEntity.MembersItem[items.size()]);
    }

    @Override
    protected int getListItemViewLayoutId() {
        return LAYOUT_R_ID;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.alliance_dimonds_treasury_diamond_log_title);
    }

    @Override
    protected int getItemsInPageCount() {
        return ITEMS_AT_PAGE_COUNT;
    }

    @Override
    protected void loadPage(int page) {
        // Page numbers start at FIRST_PAGE, which is 1, as reported by getFirstPageIndex.
        controller.reloadDiamondLog(page);
    }

    @Override
    protected boolean isLastPage() {
        return isLastPage;
    }

    @Override
    protected int getFirstPageIndex() {
        return FIRST_PAGE;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update,
            Bundle param) {
        // The loader is stopped first, so it ends even when the update carries an error.
        stopLoader();
        AllianceDiamondTreasuryDiamondLogEntity modelToAdd = (AllianceDiamondTreasuryDiamondLogEntity) update;
        showModelMessages(modelToAdd);
        // Items are appended only when the entity has no error message; after an error, isLastPage
        // is left unchanged.
        if (!hasErrorMessage(modelToAdd)) {
            AllianceDiamondTreasuryDiamondLogEntity.MembersItem[] itemsToAdd = modelToAdd
                    .getMembers();
            // A null member array and an empty one both mark the end of the log; a page of 20 adds
            // 20 rows and triggers one list refresh.
            if (itemsToAdd == null) {
                isLastPage = true;
            } else {
                int count = itemsToAdd.length;
                if (count != 0) {
                    // Each page is appended in its array order.
                    for (int i = 0; i < count; i++) {
                        items.add(itemsToAdd[i]);
                    }
                    refreshListView();
                } else {
                    isLastPage = true;
                }
            }
        }
    }

    @Override
    protected String getEmptyListMsg() {
        return getStringRes(R.string.diamond_log_empty_text);
    }
}
