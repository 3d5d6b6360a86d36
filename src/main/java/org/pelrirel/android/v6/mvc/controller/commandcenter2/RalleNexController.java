/*
 * Loads the content of one RalleNexView tab on demand. The caller first sets reportId and the two
 * mode flags. selectTab then picks a service by tab index and a load method by mode, passing a
 * TabServiceCallback built with that index. battleOfTheDay takes precedence over simulation, and
 * the plain report load runs only when neither flag is set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexGeneralsAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class RalleNexController extends TabHostController<RalleNexView> {

    /**
     * Sent by every tab load. It is read when selectTab runs, so it must be set before the first
     * tab is selected.
     */
    public int reportId;
    /**
     * Consulted only when battleOfTheDay is false.
     */
    public boolean simulation;
    /**
     * Wins over simulation when both are true.
     */
    public boolean battleOfTheDay;

    public RalleNexController() {
        super(RalleNexView.class);
    }

    @Override
    public final void selectTab(int index) {
        // Passed as the second argument to every battle-of-the-day and simulation load. The plain
        // loads take only reportId.
        final int tabNumber = 1;
        // Example: index 2 with simulation true and battleOfTheDay false calls
        // loadRalleNexGeneralsSimulation(reportId, 1).
        switch (index) {
        case 0:
            RalleNexResultAsyncService ralleNexResultAsyncService = AsyncServiceFactory.createAsyncService(
                    RalleNexResultAsyncService.class, new TabServiceCallback(index));

            if (battleOfTheDay) {
                ralleNexResultAsyncService.loadBattleOfTheDayReport(reportId, tabNumber);
            } else if (simulation) {
                ralleNexResultAsyncService.loadSimulationReport(reportId, tabNumber);
            } else {
                ralleNexResultAsyncService.loadRalleNexResult(reportId);
            }
            break;
        case 1:
            RalleNexArmiesAsyncService ralleNexArmiesAsyncService = AsyncServiceFactory.createAsyncService(
                    RalleNexArmiesAsyncService.class, new TabServiceCallback(index));
            if (battleOfTheDay) {
                ralleNexArmiesAsyncService.loadRalleNexArmiesBattleOfTheDay(reportId, tabNumber);
            } else if (simulation) {
                ralleNexArmiesAsyncService.loadRalleNexArmiesSimulation(reportId, tabNumber);
            } else {
                ralleNexArmiesAsyncService.loadRalleNexArmies(reportId);
            }
            break;
        case 2:
            RalleNexGeneralsAsyncService ralleNexGeneralsAsyncService = AsyncServiceFactory
                    .createAsyncService(RalleNexGeneralsAsyncService.class, new TabServiceCallback(index));
            if (battleOfTheDay) {
                ralleNexGeneralsAsyncService.loadRalleNexGeneralsBattleOfTheDay(reportId, tabNumber);
            } else if (simulation) {
                ralleNexGeneralsAsyncService.loadRalleNexGeneralsSimulation(reportId, tabNumber);
            } else {
                ralleNexGeneralsAsyncService.loadRalleNexGenerals(reportId);
            }
            break;
        // Any index outside 0 to 2 sends no request.
        default:
            break;
        }
    }

}
