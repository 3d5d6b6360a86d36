/*
 * Shows a paged list of battles, one row each, with coloured attacker and defender names and the
 * battle date. Pages are fetched through the controller's loadBattles, starting at page 1 with 20
 * items per page. New battles arrive either as the model in onRefreshUi or through onViewResult,
 * which receives results because this fragment registers itself as the controller's update
 * listener. Both paths append to one accumulated list and record the entity's last-page flag.
 * Tapping a row asks the controller to show the report with that row's reportId.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.battles;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.pelvetor.battles.PelveTorBattlesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

public class PelveTorBattlesFragment extends PagedListFragment implements
        MapController.ViewResultListener {

    /**
     * Holds every battle received so far across pages; the shown code only ever adds to it.
     */
    private List<BattlesItem> battles
            = new ArrayList<>();
    private boolean isLastPage;
    /**
     * Remembers the last model array that was appended, so that running onRefreshUi again with the
     * same array does not add its rows twice.
     */
    private BattlesItem[] appendedBattles;

    @Override
    public final void bindItemView(View convertView, int position,
                                        Object model) {
        TextView textView;
        BattlesItem battlesItem
                = (BattlesItem) model;
        textView = (TextView) convertView
                .findViewById(R.id.attack_text);
        // The winner's name is green and the loser's is red, and in right-to-left layouts the
        // defender is written first. For example, when the attacker wins in a left-to-right
        // layout, the row reads attacker (green), "attacks", defender (red). When the defender
        // wins in right-to-left, it reads defender (green), "attacks", attacker (red).
        textView.setText(Html
                .fromHtml(battlesItem.isAttackerWinner ?
                        (LanguageUtils.rightToLeft ? "<font color="
                                + getResources().getColor(R.color.TextColorRed)
                                + ">" + battlesItem.defender + "</font> " +
                                "" + getString(R.string.attacks) + " <font color="
                                + getResources().getColor(R.color.TextColorGreen)
                                + ">" + battlesItem.attacker + "</font>"
                                : "<font color="
                                + getResources().getColor(R.color.TextColorGreen)
                                + ">" + battlesItem.attacker + "</font> " + ""
                                + getString(R.string.attacks) + " <font color="
                                + getResources().getColor(R.color.TextColorRed)
                                + ">" + battlesItem.defender + "</font>") :
                        (LanguageUtils.rightToLeft ? "<font color="
                                + getResources().getColor(R.color.TextColorGreen)
                                + ">" + battlesItem.defender + "</font> " +
                                "" +
                                getString(R.string.attacks) + " <font color="
                                + getResources().getColor(R.color.TextColorRed)
                                + ">" + battlesItem.attacker + "</font>"
                                : "<font color="
                                + getResources().getColor(R.color.TextColorRed)
                                + ">" + battlesItem.attacker + "</font> " +
                                "" +
                                getString(R.string.attacks) + " <font color="
                                + getResources().getColor(R.color.TextColorGreen)
                                + ">" + battlesItem.defender + "</font>")));
        textView = (TextView) convertView
                .findViewById(R.id.date);
        textView.setText(battlesItem.date);
    }

    @Override
    public final void onItemClicked(View convertView, int position,
                                       Object model) {
        BattlesItem item = (BattlesItem) model;
        super.onItemClicked(convertView, position, item);
        ((PelveTorBattlesController) controller)
                .showRalleNex(item.reportId);
    }

    @Override
    public final Object[] loadItems() {
        // A new array is built from the accumulated list on every call.
        return battles.toArray
                (new BattlesItem[battles.size()]);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.battles);
    }

    protected final boolean shouldShowHeader() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        isLastPage = ((PelveTorBattlesEntity) model).isLastPage;
        BattlesItem[] battles = ((PelveTorBattlesEntity)
                model).battles;
        // The check is by identity: a new array from a new entity is appended, but the same array
        // object seen again is skipped.
        if (battles != null && battles != appendedBattles) {
            appendedBattles = battles;
            this.battles.addAll(Arrays.asList(battles));
        }
        super.onRefreshUi();
    }

    @Override
    public final void onChildLayoutReady(View childView) {
        // The controller's listener is registered here, before the superclass runs, so page
        // results are delivered to onViewResult.
        gestureEnabled = true;
        ((PelveTorBattlesController) controller)
                .setUpdateListener(this);
        super.onChildLayoutReady(childView);
    }

    @Override
    public final int getLayoutResForViewType(int itemViewType) {
        return R.layout.battles_item;
    }

    @Override
    public final int getItemsPerPage() {
        return 20;
    }

    @Override
    public final void loadPage(int page) {
        ((PelveTorBattlesController)
                controller).loadBattles(page);
    }

    @Override
    public final boolean isLoading2() {
        // Returns the last-page flag taken from the most recent entity.
        return isLastPage;
    }

    @Override
    public final int getFirstPageIndex() {
        return 1;
    }

    @Override
    public final <E extends Serializable, C extends Controller>
    void onViewResult(Object update, Bundle param) {
        // A null update is ignored entirely, and stopLoader is not called in that case.
        if (update != null) {
            stopLoader();
            showModelMessages((BaseEntity) update);
            // Messages are shown for any entity, but battles are only appended when there is no
            // error message and the update is a PelveTorBattlesEntity.
            if (!hasErrorMessage((BaseEntity) update) &&
                    update instanceof PelveTorBattlesEntity) {
                PelveTorBattlesEntity winEntity = (PelveTorBattlesEntity) update;
                this.isLastPage = winEntity.isLastPage;
                if (winEntity.battles != null) {
                    this.battles.addAll(Arrays.asList(winEntity.battles));
                }
                refreshData2();
                // After the refresh, the adapter is given the whole accumulated list rather than
                // just the new page.
                adapter4.setItems(this.battles.toArray
                        (new BattlesItem[this.battles.size()]));
            }
        }
    }
}
