/*
 * Shows a paged list of battles under a header that gives attack counts and limits for two kinds
 * of target. Pages are requested through an async service whose callback goes to the controller.
 * Results arrive either in onResult or as the model read in onRefreshUi, and both append to the
 * shared battles list that loadItems and the adapter read. onChildLayoutReady binds the header
 * views and must run before onRefreshUi fills them. Tapping a battle requests its report by id.
 */
package app.battles;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import battlescontrol.BattlesPageCallback;
import callbacks.RalleNexCallback;
import org.pelrirel.android.v6.mvc.controller.pelvetor.battles.PelveTorBattlesController;

import app.mvc.model.BasePresenter;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.battles.PelveTorBattlesAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.TooltipClickListener;

public class PelveTorBattlesFragment extends EndlessScrollFragment implements HoldingsController.HoldingsResultListener {
    /**
     * Holds the battles from every page loaded so far, in arrival order; no shown code clears it.
     */
    public final ArrayList battles = new ArrayList<>();
    /**
     * Holds the model's battles array last appended in onRefreshUi, compared by reference so
     * repeated refreshes of the same model do not add it twice.
     */
    private PelveTorBattlesEntity.BattlesItem[] appendedBattles;

    public boolean hasMore;

    public TextView barbariansAttacks;

    public TextView barbariansLimit;

    public View npcRow;

    public TextView npcAttacks;

    public TextView npcLimit;

    public View barbariansRow;

    @Override
    public final int getVisibleItemCount() {
        return 20;
    }

    @Override
    public final boolean isLoading2() {
        // Returns whether the last response reported further pages, not whether a request is in
        // flight.
        return this.hasMore;
    }

    @Override
    public final void loadPage2(int page) {
        // Each call builds a new service, and the callback wraps the controller and its callback,
        // so the page comes back through the controller rather than straight to this fragment.
        PelveTorBattlesController battlesController = (PelveTorBattlesController) this.controller;
        ((PelveTorBattlesAsyncService) AsyncServiceFactory.createAsyncService(PelveTorBattlesAsyncService.class, new BattlesPageCallback(battlesController, battlesController.callback))).load(page);
    }

    @Override
    public final void onResult(Bundle bundle, Object obj) {
        // A null result is ignored entirely, so loading is not stopped.
        if (obj != null) {
            stopLoading();
            BaseEntity baseEntity = (BaseEntity) obj;
            showModelMessages(baseEntity);
            // Messages are shown even on error, but the list changes only for an error-free
            // battles entity.
            if (!AbstractView.hasErrorMessage(baseEntity) && (obj instanceof PelveTorBattlesEntity)) {
                PelveTorBattlesEntity pelveTorBattlesEntity = (PelveTorBattlesEntity) obj;
                this.hasMore = pelveTorBattlesEntity.hasMore();
                ArrayList arrayList = this.battles;
                arrayList.addAll(Arrays.asList(pelveTorBattlesEntity.getBattles()));
                refreshData2();
                // The adapter gets an array of the whole accumulated list, not just the new page.
                this.adapter4.setItems((PelveTorBattlesEntity.BattlesItem[]) arrayList.toArray(new PelveTorBattlesEntity.BattlesItem[arrayList.size()]));
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // endless is set before the base layout setup runs, and the fragment registers as the
        // controller's result listener so results reach onResult.
        this.endless = true;
        ((PelveTorBattlesController) this.controller).resultListener = this;
        super.onChildLayoutReady(view);
        // These header fields are read in onRefreshUi, so they must be bound here first.
        this.barbariansRow = view.findViewById(R.id.barbarians_row);
        this.barbariansAttacks = (TextView) view.findViewById(R.id.barbarians_attacks);
        this.barbariansLimit = (TextView) view.findViewById(R.id.barbarians_limit);
        view.findViewById(R.id.barbarians_icon).setOnClickListener(new TooltipClickListener(R.string.nomad_camp));
        this.npcRow = view.findViewById(R.id.npc_row);
        this.npcAttacks = (TextView) view.findViewById(R.id.npc_attacks);
        this.npcLimit = (TextView) view.findViewById(R.id.npc_limit);
        view.findViewById(R.id.npc_icon).setOnClickListener(new TooltipClickListener(R.string.indipendent_city));
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.max_attacks_info_header;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.battles_item;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.battles);
    }

    @Override
    public final void bindItemView(View view, int position, Object obj) {
        PelveTorBattlesEntity.BattlesItem battlesItem = (PelveTorBattlesEntity.BattlesItem) obj;
        TextView textView = (TextView) view.findViewById(R.id.attack_text);
        // Own side is shown in green, the opponent in red; order is swapped for right-to-left locales
        if (battlesItem.isOwnAttack()) {
            // Own attack in a left-to-right locale reads "attacker attacks defender" with the
            // attacker green; the right-to-left branch puts the defender first, still red.
            if (LocaleManager.isRtl) {
                textView.setText(Html.fromHtml("<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battlesItem.defender + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battlesItem.attacker + "</font>"));
            } else {
                textView.setText(Html.fromHtml("<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battlesItem.attacker + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battlesItem.defender + "</font>"));
            }
        } else if (LocaleManager.isRtl) {
            textView.setText(Html.fromHtml("<font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battlesItem.defender + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battlesItem.attacker + "</font>"));
        } else {
            textView.setText(Html.fromHtml("<font color=" + getResources().getColor(R.color.TextColorRed) + ">" + battlesItem.attacker + "</font> " + getString(R.string.attacks) + " <font color=" + getResources().getColor(R.color.TextColorGreen) + ">" + battlesItem.defender + "</font>"));
        }
        ((TextView) view.findViewById(R.id.date)).setText(battlesItem.date);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onBattleClick(View view, int position, Object obj) {
        BasePresenter battlesController = (PelveTorBattlesController) this.controller;
        // The report id is both sent in the request and stored in the bundle under
        // "military_report_id", so the callback receives it with the result.
        int reportId = ((PelveTorBattlesEntity.BattlesItem) obj).reportId;
        Bundle bundle = new Bundle();
        bundle.putInt("military_report_id", reportId);
        ((RalleNexResultAsyncService) AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new RalleNexCallback(bundle, battlesController.callback))).loadRalleNexResult(reportId);
    }

    @Override
    public final int getStartPage() {
        // Page numbering starts at 1.
        return 1;
    }

    @Override
    public final Object[] loadItems() {
        ArrayList arrayList = this.battles;
        // Returns a new array of the accumulated list each call.
        return (PelveTorBattlesEntity.BattlesItem[]) arrayList.toArray(new PelveTorBattlesEntity.BattlesItem[arrayList.size()]);
    }

    @Override
    public final void onRefreshUi() {
        // The model holds the latest page, so hasMore follows the most recent response.
        this.hasMore = ((PelveTorBattlesEntity) this.model).hasMore();
        PelveTorBattlesEntity.BattlesItem[] items = ((PelveTorBattlesEntity) this.model).getBattles();
        ArrayList arrayList = this.battles;
        // A null battles array, or the page already appended, leaves the list unchanged.
        if (items != null && items != appendedBattles) {
            appendedBattles = items;
            arrayList.addAll(Arrays.asList(items));
        }
        // The list is updated before the base refresh runs.
        super.onRefreshUi();
        PelveTorBattlesEntity.AttacksInfo barbarianAttacks = ((PelveTorBattlesEntity) this.model).getBarbarianAttacks();
        PelveTorBattlesEntity.AttacksInfo npcAttacksInfo = ((PelveTorBattlesEntity) this.model).getNpcAttacks();
        // With neither counter present the whole header is hidden; with one present only its own
        // row is hidden (8 is View.GONE, 0 is View.VISIBLE).
        if (barbarianAttacks == null && npcAttacksInfo == null) {
            hideHeader2();
            return;
        }
        if (barbarianAttacks == null) {
            this.barbariansRow.setVisibility(8);
        } else {
            this.barbariansRow.setVisibility(0);
            // Counts go through locale-aware formatting, so 3 attacks against a limit of 5 show as
            // "3" and "5" in the locale's digits, in separate views.
            this.barbariansAttacks.setText(LocaleManager.formatLocalized("%d", Integer.valueOf(barbarianAttacks.getAttacks())));
            this.barbariansLimit.setText(LocaleManager.formatLocalized("%d", Integer.valueOf(barbarianAttacks.getLimit())));
        }
        if (npcAttacksInfo == null) {
            this.npcRow.setVisibility(8);
            // An absent NPC counter hides only its row and leaves the barbarian row as set above.
            return;
        }
        this.npcRow.setVisibility(0);
        this.npcAttacks.setText(LocaleManager.formatLocalized("%d", Integer.valueOf(npcAttacksInfo.getAttacks())));
        this.npcLimit.setText(LocaleManager.formatLocalized("%d", Integer.valueOf(npcAttacksInfo.getLimit())));
    }
}
