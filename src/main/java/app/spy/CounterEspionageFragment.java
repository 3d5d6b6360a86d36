/*
 * Renders the counter-espionage list for a holdings model and starts counter-espionage requests.
 * onCreate caches the inflater and onChildLayoutReady finds the container and empty label; both
 * must run before onRefreshUi, which reads them. Each refresh rebuilds the list: per holding a
 * group row with its name, defending spy count and level, followed by one row per infiltrating
 * alliance and then per infiltrating user, each with a button bound to a
 * CounterEspionageClickListener. The static performCounterEspionage either sends the request
 * through an async service or, when the holding has no defending spies, shows an error naming the
 * holding.
 */
package app.spy;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.CounterEspionageAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;

import app.alliance.MapResources;
import app.espionage.ScoutingResultCallback;
import app.espionage.SpyController;
import app.mvc.view.TabChildFragment;

public class CounterEspionageFragment extends TabChildFragment<CounterEspionageEntity, SpyController> {

    /**
     * Cached in onCreate from the activity and reused for every row inflated in onRefreshUi and
     * addTargetRows.
     */
    public LayoutInflater inflater;
    public LinearLayout container;
    public TextView emptyView;
    public CounterEspionageEntity.HoldingsItem[] holdings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
    }

    @Override
    public final int getViewId() {
        return R.layout.view_counter_espionage;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        container = view.findViewById(R.id.counter_espionage_layout);
        emptyView = view.findViewById(R.id.counter_espionage_empty);
    }

    @Override
    public final void onRefreshUi() {
        // The previous refresh's rows are cleared first, so calling onRefreshUi again rebuilds the
        // list rather than appending to it.
        container.removeAllViews();

        // A null holdings array shows the empty label; a non-null but zero-length array hides it
        // and adds no rows.
        if ((holdings = model.getHoldings()) != null) {
            emptyView.setVisibility(View.GONE);

            final ViewGroup cont = container;

            for (int index = 0; index < holdings.length; index++) {
                final CounterEspionageEntity.HoldingsItem holdingsItem = holdings[index];

                // A spacer goes only between holding groups, never before the first, so n holdings
                // get n-1 spacers.
                if (index > 0) {
                    View separator = new View(getActivity());

                    // Height is 30 dp converted to pixels with the system display density and
                    // truncated by the int cast, e.g. density 1.5 gives 45 px and 2.0 gives 60 px.
                    ViewGroup.LayoutParams lInParms = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (30 * Resources.getSystem().getDisplayMetrics().density));

                    separator.setLayoutParams(lInParms);
                    cont.addView(separator);
                }

                View tr = inflater.inflate(R.layout.list_item_counter_espionage_group, null);

                TextView counterEspionageHoldingName = tr.findViewById(
                        R.id.counter_espionage_holding_name);

                counterEspionageHoldingName.setText(getHoldingName(holdingsItem));

                TextView counterEspionageDefensiveSpies = tr.findViewById(
                        R.id.counter_espionage_defensive_spies);

                Integer defensiveSpies = holdingsItem.getDefendingSpyCount();

                // The helper receives the whole-number format, the defending spy count, its label,
                // the row and the level id; the view it returns is cast to TextView and takes the
                // level text below.
                TextView counterEspionageLevel = (TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(
                        NumberUtils.wholeFormat, defensiveSpies, counterEspionageDefensiveSpies, tr,
                        R.id.counter_espionage_level);

                counterEspionageLevel.setText(String.valueOf(holdingsItem.getCounterEspionageLevel()));

                cont.addView(tr);

                SpyTarget[] spyTargets;

                // Alliances are listed before users and a null array skips those rows; the same
                // holding is passed so each target's button knows which holding defends.
                if ((spyTargets = holdingsItem.getInfiltratedAlliances()) != null) {
                    addTargetRows(cont, holdingsItem, spyTargets, true);
                }

                if ((spyTargets = holdingsItem.getInfiltratedUsers()) != null) {
                    addTargetRows(cont, holdingsItem, spyTargets, false);
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one row per target to cont in array order; isAlliance only switches the caption
     * between the alliance and the name string.
     */
    public final void addTargetRows(ViewGroup cont,
                                    CounterEspionageEntity.HoldingsItem holdingsItem,
                                    SpyTarget[] spyTargets,
                                    boolean isAlliance) {
        for (int i = 0; i < spyTargets.length; i++) {
            View tr = inflater.inflate(R.layout.list_item_counter_espionage, null);

            final SpyTarget spyTarget = spyTargets[i];

            TextView counterEspionageNameLbl = tr.findViewById(
                    R.id.counter_espionage_name_lbl);

            counterEspionageNameLbl.setText(isAlliance ?
                    getStringRes(R.string.command_center_counter_espionage_alliance) :
                    getStringRes(R.string.command_center_counter_espionage_name));

            TextView counterEspionageName = tr.findViewById(
                    R.id.counter_espionage_name);

            counterEspionageName.setText(spyTarget.getName());

            TextView counterEspionageSpies = tr.findViewById(
                    R.id.counter_espionage_spies);

            Integer spyCount = spyTarget.getSpyCount();

            TextView counterEspionageEnemyLevel = (TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(
                    NumberUtils.wholeFormat, spyCount, counterEspionageSpies, tr,
                    R.id.counter_espionage_enemy_level);

            counterEspionageEnemyLevel.setText(String.valueOf(spyTarget.getLevel()));

            Button counterEspionageBtn = tr.findViewById(R.id.counter_espionage_btn);
            // Each button gets its own listener carrying this holding, this fragment and this
            // target, so a click acts on the row it belongs to.
            counterEspionageBtn.setOnClickListener(
                    new CounterEspionageClickListener(holdingsItem, this, spyTarget));

            cont.addView(tr);
        }
    }

    /**
     * Types 1 and 2 share the province caption and types 3 to 6 and 21 use their own captions,
     * each shown as caption, ': ' and the number; type 22 maps number 1 to 9 to a named castle
     * without a number; any other type or castle number gives an empty string.
     */
    public final String getHoldingName(CounterEspionageEntity.HoldingsItem holdingsItem) {
        String holdingName;

        int holdingId = holdingsItem.getNumber();

        switch (holdingsItem.getType()) {
            case 1:
            case 2:
                holdingName = formatLevelLabel(holdingId,
                        getStringRes(R.string.command_center_counter_espionage_province));
                break;
            case 3:
                holdingName = formatLevelLabel(holdingId,
                        getStringRes(R.string.colony));
                break;
            case 4:
                holdingName = formatLevelLabel(holdingId,
                        getStringRes(R.string.trade_post));
                break;
            case 5:
                holdingName = formatLevelLabel(holdingId,
                        getStringRes(R.string.military_post));
                break;
            case 6:
                holdingName = formatLevelLabel(holdingId,
                        getStringRes(R.string.dormelix));
                break;
            case 21:
                holdingName = formatLevelLabel(holdingId,
                        getStringRes(R.string.command_center_counter_espionage_rally_point));
                break;
            case 22:
                // The holding number is read as a grid position row by row: 1 to 3 northern, 4 to
                // 6 middle, 7 to 9 southern, each running west to east.
                switch (holdingId) {
                    case 1:
                        holdingName = MapResources.getString(R.string.castles_north_western_castle);
                        break;
                    case 2:
                        holdingName = MapResources.getString(R.string.castles_northern_castle);
                        break;
                    case 3:
                        holdingName = MapResources.getString(R.string.castles_north_eastern_castle);
                        break;
                    case 4:
                        holdingName = MapResources.getString(R.string.castles_western_castle);
                        break;
                    case 5:
                        holdingName = MapResources.getString(R.string.castles_central_castle);
                        break;
                    case 6:
                        holdingName = MapResources.getString(R.string.castles_eastern_castle);
                        break;
                    case 7:
                        holdingName = MapResources.getString(R.string.castles_south_western_castle);
                        break;
                    case 8:
                        holdingName = MapResources.getString(R.string.castles_southern_castle);
                        break;
                    case 9:
                        holdingName = MapResources.getString(R.string.castles_south_eastern_castle);
                        break;
                    default: {
                        int ignored = MapResources.ZERO;
                        holdingName = "";
                    }
                }
                break;
            default:
                holdingName = "";
        }
        return holdingName;
    }

    /**
     * Joins label, ': ' and the level formatted with NumberUtils.wholeFormat, e.g. a colony
     * caption and 7 give that caption, ': ' and the formatted 7.
     */
    public static String formatLevelLabel(int level, String label) {
        return androidx.concurrent.futures.ConcatHelpers.concat(label, ": ", NumberUtils.wholeFormat.format(level));
    }

    /**
     * Static so dialog callbacks can call it with the fragment passed in; it uses the fragment's
     * controller, strings and alert rather than any state of its own.
     */
    public static void performCounterEspionage(CounterEspionageEntity.HoldingsItem holdingsItem,
                                               CounterEspionageFragment fragment,
                                               SpyTarget target) {
        // The request is only sent when the holding has at least one defending spy; zero goes to
        // the error branch.
        if (holdingsItem.getDefendingSpyCount() > 0) {
            // The item's getSpyReports gives its spy mission id.
            int targetUserId = target.getSpyReports();
            // The target's id, not the holding's number, is what goes into the second argument of
            // the request.
            int holdingId = target.getId();

            // Results are routed to the controller's callback through a ScoutingResultCallback, so
            // fragment.controller must be a SpyController or the cast fails.
            CounterEspionageAsyncService service =
                    (CounterEspionageAsyncService) AsyncServiceFactory.createAsyncService(
                            CounterEspionageAsyncService.class,
                            new ScoutingResultCallback(
                                    ((SpyController) fragment.controller).callback));

            service.doCounterEspionage(targetUserId, holdingId);
        } else {
            String message = fragment.getHoldingName(holdingsItem);
            // Colons are removed so a label such as 'Caption: 7' reads 'Caption 7' inside the
            // error message; castle names and empty names pass through unchanged.
            if (message.contains(":")) {
                message = message.replaceAll(":", "");
            }
            // The resource string is a format pattern whose placeholder receives the cleaned
            // holding name.
            fragment.showErrorAlert(String.format(
                    fragment.getStringRes(
                            R.string.command_center_counter_espionage_no_defensive_spies),
                    message), null);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }
}
