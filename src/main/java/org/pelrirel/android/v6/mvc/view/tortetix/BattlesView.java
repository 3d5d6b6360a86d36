/*
 * Shows one alliance war's battles as a paged list, where each row names the attacker and defender
 * alliances coloured by who won, plus the battle date. Rows reach the list in two ways:
 * onRefreshUi replaces the whole list from the model, and onViewResult appends a later page that
 * the controller delivers to this view as its update listener. loadPage requests a page for the
 * war id read from the fragment params, and loadItems hands the accumulated rows back to the base
 * list. Tapping a row asks the controller to load that battle's report.
 */
package org.pelrirel.android.v6.mvc.view.tortetix;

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
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarReportController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;

public class BattlesView extends
        PagedListFragment implements
        MessageActionsController.ViewResultListener {

    private TextView titleView;
    /**
     * Copied from the entity's isLastPage on every refresh and every page result, and reported to
     * the base class through isLoading2.
     */
    private boolean lastPage;
    /**
     * Read from the "war_id" param in onChildLayoutReady and keeps its default of 0 when there are
     * no params.
     */
    private int warId;
    /**
     * Holds the rows of every page received so far: onRefreshUi clears and refills it, and
     * onViewResult only appends to it.
     */
    private List<BattlesItem> battles = new ArrayList<WarBattlesEntity.BattlesItem>();

    @Override
    public final String getTitle() {
        return getStringRes(R.string.wars_battles);
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.component_list_title_alliance_wars;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.battles_item;
    }

    @Override
    public final void bindItemView(View view, int position,
            Object data) {
        BattlesItem item = (BattlesItem) data;
        TextView attackText = (TextView) view.findViewById(R.id.attack_text);
        String attackerAlliance = item.getAttacker().name;
        String defenderAlliance = item.getDefender().name;
        String winnerSide = item.winner;
        // Masking with 0xffffff drops the alpha byte so the hex string can serve as an HTML font
        // colour, e.g. 0xFF33CC66 becomes "33cc66".
        String attackColor = Integer.toHexString(getResources().getColor(
                R.color.TextColorGreen )& 0xffffff);
        String deffenceColor = Integer.toHexString(getResources().getColor(
                R.color.TextColorRed) & 0xffffff);
        // Green marks the winner and red the loser: any winner value other than "attacker" swaps
        // the two colours, so the defender's name turns green.
        if (!winnerSide.equals("attacker")) {
            String tmp = attackColor;
            attackColor = deffenceColor;
            deffenceColor = tmp;
        }
        // The two placeholders of the localized string receive the alliance names already wrapped
        // in font tags, and Html.fromHtml then turns those tags into coloured spans.
        CharSequence text = LanguageUtils.formatText(
                getStringRes(R.string.wars_battles_attacks),
                "<font color='#" + attackColor + "'>" + attackerAlliance
                        + "</font>",
                "<font color='#" + deffenceColor + "'>" + defenderAlliance
                        + "</font>");
        attackText.setText(Html.fromHtml(text.toString()));
        ((TextView) view.findViewById(R.id.date)).setText(item.getDate());
    }
    

    @Override
    public final void onItemClicked(View view,
            int position, Object data) {
        
        BattlesItem battle = (BattlesItem) data;
        // The base class handles the click before the report for this battle's id is requested
        // from the controller.
        super.onItemClicked(view, position, battle);
        int reportId = battle.getReportId();
        ((AllianceWarReportController) controller).loadRalleNex(reportId);
    }

    @Override
    public final Object[] loadItems() {
        return battles.toArray(new BattlesItem[battles.size()]);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Without params, warId keeps its earlier value, so loadPage would ask for war 0 on a
        // first layout.
        if (params != null) {
            warId = params.getInt("war_id");
        }
        gestureEnabled = true;
        ((AllianceWarReportController) controller).setUpdateListener(this);
        super.onChildLayoutReady(view);
        // The title view is looked up only after the base layout setup has run, and onRefreshUi
        // writes into it, so a refresh must come after this method.
        titleView = (TextView) view.findViewById(R.id.wars_type_war);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        lastPage = ((WarBattlesEntity) model).isLastPage;
        BattlesItem[] items = ((WarBattlesEntity) model).battles;
        // Clearing first makes a refresh replace the list instead of appending to it, so no row is
        // listed twice; a null battles array leaves the list empty.
        battles.clear();
        if (items != null) {
            battles.addAll(Arrays.asList(items));
        }
        // The list is already filled when the base refresh runs.
        super.onRefreshUi();

        // The war_against string gets the enemy alliance name as its only argument.
        String formatText = LanguageUtils.formatText(
                getStringRes(R.string.wars_war_against),
                ((WarBattlesEntity) model).enemyAlliance.name);
        titleView.setText(formatText);
    }

    @Override
    public final int getItemsPerPage() {
        // Page size of 20 rows.
        return 20;
    }

    @Override
    public final void loadPage(int pageIndex) {
        ((AllianceWarReportController) controller).loadWarBattlesPage(warId, pageIndex);
    }

    @Override
    public final boolean isLoading2() {
        return lastPage;
    }

    @Override
    public final int getFirstPageIndex() {
        // Page indexes start at 0, so the first loadPage call requests page 0.
        return 0;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle b) {
        // Null results are ignored. Messages are shown for any other result, but rows are appended
        // only when there is no error and the result is a WarBattlesEntity.
        if (result != null) {
            stopLoader();
            showModelMessages((BaseEntity) result);
            if (!hasErrorMessage((BaseEntity) result)
                    && (result instanceof WarBattlesEntity)) {
                WarBattlesEntity entity = (WarBattlesEntity) result;
                lastPage = entity.isLastPage;
                if (entity.battles != null) {
                    battles.addAll(Arrays.asList(entity.battles));
                }
                refreshData2();
                // The adapter receives a fresh array of the full accumulated list, not just the
                // new page.
                adapter4.setItems(battles
                        .toArray(new BattlesItem[battles.size()]));
            }
        }
    }

}
