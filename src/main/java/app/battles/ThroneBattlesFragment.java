/*
 * Shows a paged list of battles, each drawn as one "attacker attacks defender" line with the
 * winner in green and the loser in red, above a header that gives attack counts and limits for two
 * kinds of target. Pages are requested through a battles async service whose callback receives the
 * controller and its navigation listener. Loaded data reaches the fragment either through
 * onDataLoaded, which appends a page and caches the whole list, or as the model in onRefreshUi.
 * The battles list is the shared state: loadItems hands it to the paging base class, so it must be
 * filled before that class refreshes. Tapping a row requests the result for that battle's report
 * id.
 */
package app.battles;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ads.DestroyBundleFactory;

import java.util.ArrayList;
import java.util.Arrays;

import pelvetor.BattlesLoadCallback;
import callbacks.RalleNexCallback;
import pelvetor.PelveTorController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity.AttacksInfo;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.battles.PelveTorBattlesAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.PagingListFragment;
import org.pelrirel.android.v6.util.GeneralsFragment;
import org.pelrirel.android.v6.util.StringFormatter;

public class ThroneBattlesFragment extends PagingListFragment implements DestroyBundleFactory.AdFragmentHost {

    /**
     * Accumulates items across pages, because each loaded page is appended rather than replacing
     * earlier ones; loadItems returns a snapshot of it.
     */
    public final ArrayList<BattlesItem> battles;
    /**
     * The array that onRefreshUi last appended. Comparing by identity stops a repeated refresh on
     * the same model array from appending the same items twice.
     */
    private BattlesItem[] appendedBattles;
    /**
     * Set from the entity in onDataLoaded and onRefreshUi and returned by hasMorePages, which
     * tells the base class whether to request another page.
     */
    public boolean hasMore;

    /**
     * The header views below stay null until onChildLayoutReady looks them up, and onRefreshUi
     * writes to them without null checks.
     */
    public TextView barbariansAttacks;

    public TextView barbariansLimit;

    public TextView npcAttacks;

    public TextView npcLimit;

    public View barbariansRow;

    public View npcRow;

    public ThroneBattlesFragment() {
        battles = new ArrayList<>();
    }

    @Override
    public final String getTitle() {
        return getLocalizedString(R.string.battles);
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.battles_item;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.max_attacks_info_header;
    }

    /**
     * The winner always gets the green colour and the loser the red one. When right-to-left text
     * is on, the defender's name is written first in the string. Example: attacker "A" beats
     * defender "B" in left-to-right mode, giving green A, then the localized "attacks", then red
     * B. Each colour is inserted as the integer that getColor returns.
     */
    @Override
    public final void bindItemView(View view, int position, Object item) {
        BattlesItem battlesItem = (BattlesItem) item;
        TextView attacks = (TextView) view.findViewById(R.id.attack_text);
        String text;
        if (battlesItem.isAttackerWinner) {
            // In right-to-left mode the defender comes first but keeps red, because the attacker
            // won.
            if (StringFormatter.rightToLeft) {
                text = "<font color="
                        + getResources().getColor(R.color.TextColorRed)
                        + ">"
                        + battlesItem.defender
                        + "</font> "
                        + getString(R.string.attacks)
                        + " <font color="
                        + getResources().getColor(R.color.TextColorGreen)
                        + ">"
                        + battlesItem.attacker + "</font>";

            } else {
                text = "<font color="
                        + getResources().getColor(R.color.TextColorGreen)
                        + ">"
                        + battlesItem.attacker
                        + "</font> "
                        + getString(R.string.attacks)
                        + " <font color="
                        + getResources().getColor(R.color.TextColorRed) + ">"
                        + battlesItem.defender + "</font>";
            }
        } else {
            // The defender won, so the defender takes green and the attacker takes red, in
            // whichever order the text direction needs.
            if (StringFormatter.rightToLeft) {
                text = "<font color="
                        + getResources().getColor(R.color.TextColorGreen)
                        + ">"
                        + battlesItem.defender
                        + "</font> "
                        + getString(R.string.attacks)
                        + " <font color="
                        + getResources().getColor(R.color.TextColorRed)
                        + ">"
                        + battlesItem.attacker + "</font>";
            } else {
                text = "<font color="
                        + getResources().getColor(R.color.TextColorRed)
                        + ">"
                        + battlesItem.attacker
                        + "</font> "
                        + getString(R.string.attacks)
                        + " <font color="
                        + getResources().getColor(R.color.TextColorGreen) + ">"
                        + battlesItem.defender + "</font>";
            }
        }
        // Html.fromHtml turns the font tags into coloured spans on the TextView.
        attacks.setText(Html.fromHtml(text));

        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(battlesItem.date);
    }

    @Override
    public final void onItemClick(View view, int position, Object item) {
        // The report id is used twice: stored under "military_report_id" in the bundle handed to
        // the callback, and passed to the service that loads that report's result.
        BattlesItem battlesItem = (BattlesItem) item;
        // Assumes the attached controller is a PelveTorController; any other type throws
        // ClassCastException here and in loadPage.
        PelveTorController controller = (PelveTorController) this.controller;
        int reportId = battlesItem.reportId;
        Bundle bundle = new Bundle();
        bundle.putInt("military_report_id", reportId);
        AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
                new RalleNexCallback(bundle, controller.navigationListener))
                .loadRalleNexResult(reportId);
    }

    @Override
    public final boolean hasMorePages() {
        return hasMore;
    }

    @Override
    public final void loadPage(int page) {
        // A new service and callback are created for every page request. The page number starts at
        // getInitialPage, which is 1.
        Class<PelveTorBattlesAsyncService> serviceClass = PelveTorBattlesAsyncService.class;
        PelveTorController controller = (PelveTorController) this.controller;
        PelveTorBattlesAsyncService service = AsyncServiceFactory
                .createAsyncService(serviceClass, new BattlesLoadCallback(
                        controller, controller.navigationListener));
        service.load(page);
    }

    @Override
    public final void onDataLoaded(Bundle savedState, Object data) {
        // Null data does nothing, and the loader is not stopped in that case.
        if (data != null) {
            stopLoader();
            BaseEntity be = (BaseEntity) data;
            showModelMessages(be);
            // After any messages are shown, an error leaves the list and hasMore as they were.
            if (AbstractView.hasErrorMessage(be)) {
                return;
            }

            // Only a battles entity is appended; any other BaseEntity stops after its messages are
            // shown.
            if (data instanceof PelveTorBattlesEntity) {
                PelveTorBattlesEntity battlesEntity = (PelveTorBattlesEntity) data;
                hasMore = battlesEntity.hasMore();
                battles.addAll(Arrays.asList(battlesEntity.getBattles()));
                refreshItems();

                // The cache receives the full accumulated list, not just the page that just
                // arrived.
                BattlesItem[] battlesArray = battles.toArray(new BattlesItem[battles
                        .size()]);
                ThroneBattlesCache.store(battlesArray);
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        return battles.toArray(new BattlesItem[battles.size()]);
    }

    @Override
    public final int getPageSize() {
        // Twenty items are requested per page.
        return 20;
    }

    @Override
    public final boolean usesCustomToolbar() {
        return false;
    }

    @Override
    public final int getInitialPage() {
        return 1;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // pagingEnabled is set and the controller's host is pointed at this fragment before the
        // super call, so both are already in place when the base class sets up the layout.
        pagingEnabled = true;
        ((PelveTorController) controller).host = this;
        super.onChildLayoutReady(view);


        barbariansRow = view.findViewById(R.id.barbarians_row);

        barbariansAttacks = (TextView) view.findViewById(R.id.barbarians_attacks);
        barbariansLimit = (TextView) view.findViewById(R.id.barbarians_limit);
        View barbariansInfo = view.findViewById(R.id.barbarians_icon);

        // Tapping each icon hands a GeneralsFragment listener its string resource: nomad_camp for
        // the barbarians row and indipendent_city for the NPC row.
        barbariansInfo.setOnClickListener(new GeneralsFragment(R.string.nomad_camp));

        npcRow = view.findViewById(R.id.npc_row);

        npcAttacks = (TextView) view.findViewById(R.id.npc_attacks);
        npcLimit = (TextView) view.findViewById(R.id.npc_limit);
        View npcInfo = view.findViewById(R.id.npc_icon);

        npcInfo.setOnClickListener(new GeneralsFragment(R.string.indipendent_city));
    }

    @Override
    public final void onRefreshUi() {
        // battles must be filled before super.onRefreshUi(), because loadItems() reads from
        // it.
        hasMore = ((PelveTorBattlesEntity) model).hasMore();
        // Example: a refresh with the same model array A as before finds A == appendedBattles and
        // adds nothing, while a new page array B is appended and remembered.
        if (((PelveTorBattlesEntity) model).getBattles() != null
                && ((PelveTorBattlesEntity) model).getBattles() != appendedBattles) {
            appendedBattles = ((PelveTorBattlesEntity) model).getBattles();
            battles.addAll(Arrays
                    .asList(((PelveTorBattlesEntity) model).getBattles()));
        }

        // The base refresh calls loadItems, which is why the list is updated above first.
        super.onRefreshUi();

        AttacksInfo barbarianInfo = ((PelveTorBattlesEntity) model).getBarbariansInfo();
        AttacksInfo npcInfo = ((PelveTorBattlesEntity) model).getNpcInfo();

        // The whole header is hidden only when both infos are missing; if just one is missing,
        // only its row is hidden.
        if (barbarianInfo == null && npcInfo == null) {
            hideHeader();
        } else {

            if (barbarianInfo == null) {
                barbariansRow.setVisibility(View.GONE);
            } else {
                barbariansRow.setVisibility(View.VISIBLE);
                // Counts and limits are formatted as plain integers through StringFormatter rather
                // than the compact format.
                barbariansAttacks.setText(StringFormatter.format("%d", barbarianInfo.getAttacks()));
                barbariansLimit.setText(StringFormatter.format("%d", barbarianInfo.getLimit()));
            }

            if (npcInfo == null) {
                npcRow.setVisibility(View.GONE);
            } else {
                npcRow.setVisibility(View.VISIBLE);

                npcAttacks.setText(StringFormatter.format("%d", npcInfo.getAttacks()));
                npcLimit.setText(StringFormatter.format("%d", npcInfo.getLimit()));
            }
        }
    }
}
