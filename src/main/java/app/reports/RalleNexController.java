/*
 * Loads one tab of the RalleNex report view per call: tab 0 the result, tab 1 the armies, tab 2
 * the generals. Fields set before the call decide which report source each service reads, and
 * every load reports back through a ViewServiceCallback tagged with the tab position.
 */
package app.reports;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexGeneralsAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;

import app.mvc.model.ViewPresenter;
import jalralia.RalleNexFragment;

public final class RalleNexController extends ViewPresenter<RalleNexFragment> {

    /**
     * Report to load; passed to every service call for all three tabs.
     */
    public int reportId;
    public boolean simulation;
    /**
     * Takes priority over simulation: when both are true, the battle-of-the-day loaders run, e.g.
     * tab 2 calls loadRalleNexGeneralsBattleOfTheDay(reportId, 1).
     */
    public boolean battleOfTheDay;

    public RalleNexController() {
        super(RalleNexFragment.class);
    }

    @Override
    public final void updateTab(int pos) {
        // Positions outside 0 to 2 fall through without loading.
        switch (pos) {
            case 0:
                RalleNexResultAsyncService mraas = AsyncServiceFactory.createAsyncService(
                        RalleNexResultAsyncService.class, new ViewServiceCallback(pos));

                // Only the battle-of-the-day and simulation loaders take the extra argument 1; the
                // plain loader gets the id alone.
                if (battleOfTheDay) {
                    mraas.loadBattleOfTheDayReport(reportId, 1);
                } else if (simulation) {
                    mraas.loadSimulationReport(reportId, 1);
                } else {
                    mraas.loadRalleNexResult(reportId);
                }
                break;
            case 1:
                RalleNexArmiesAsyncService mraas2 = AsyncServiceFactory.createAsyncService(
                        RalleNexArmiesAsyncService.class, new ViewServiceCallback(pos));

                if (battleOfTheDay) {
                    mraas2.loadRalleNexArmiesBattleOfTheDay(reportId, 1);
                } else if (simulation) {
                    mraas2.loadRalleNexArmiesSimulation(reportId, 1);
                } else {
                    mraas2.loadRalleNexArmies(reportId);
                }
                break;
            case 2:
                RalleNexGeneralsAsyncService mrgas = AsyncServiceFactory.createAsyncService(
                        RalleNexGeneralsAsyncService.class, new ViewServiceCallback(pos));

                if (battleOfTheDay) {
                    mrgas.loadRalleNexGeneralsBattleOfTheDay(reportId, 1);
                } else if (simulation) {
                    mrgas.loadRalleNexGeneralsSimulation(reportId, 1);
                } else {
                    mrgas.loadRalleNexGenerals(reportId);
                }
                break;
        }
    }
}
