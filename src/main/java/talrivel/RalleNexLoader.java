/*
 * Loads the data for one tab of the RalleNex report screen. showTab picks the result, armies or
 * generals service, and each reply goes to a ServiceResultAdapter tagged with that tab number.
 * reportId, battleOfTheDay and simulation must be set before showTab, because they choose the
 * report and the load method.
 */
package talrivel;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexGeneralsAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;

import app.controller.ForkedViewController;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class RalleNexLoader extends ForkedViewController<RalleNexView> {
   /**
    * Report identifier passed to every load call.
    */
   public int reportId;
   /**
    * Checked first, so when both flags are true this one wins over simulation.
    */
   public boolean battleOfTheDay;
   public boolean simulation;

   public RalleNexLoader() {
      super(RalleNexView.class);
   }

   // Tab 0 loads the result, tab 1 the armies, tab 2 the generals.
   @Override
   public final void showTab(int tab) {
      RalleNexResultAsyncService rrs;
      RalleNexArmiesAsyncService asyncService;
      RalleNexGeneralsAsyncService mrs;
      // A tab outside 0 to 2 matches no case and starts no load. Example: showTab(1) with
      // simulation true and battleOfTheDay false calls loadRalleNexArmiesSimulation(reportId, 1).
      switch(tab) {
      case 0:
         rrs = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new ServiceResultAdapter(0));
         // The battle-of-the-day and simulation loads take an extra argument of 1, while the plain
         // load takes only the report id.
         if (this.battleOfTheDay) {
            rrs.loadBattleOfTheDayReport(this.reportId, 1);
         } else if (this.simulation) {
            rrs.loadSimulationReport(this.reportId, 1);
         } else {
            rrs.loadRalleNexResult(this.reportId);
         }
         break;
      case 1:
         asyncService = AsyncServiceFactory.createAsyncService(RalleNexArmiesAsyncService.class, new ServiceResultAdapter(1));
         if (this.battleOfTheDay) {
            asyncService.loadRalleNexArmiesBattleOfTheDay(this.reportId, 1);
         } else if (this.simulation) {
            asyncService.loadRalleNexArmiesSimulation(this.reportId, 1);
         } else {
            asyncService.loadRalleNexArmies(this.reportId);
         }
         break;
      case 2:
         mrs = AsyncServiceFactory.createAsyncService(RalleNexGeneralsAsyncService.class, new ServiceResultAdapter(2));
         if (this.battleOfTheDay) {
            mrs.loadRalleNexGeneralsBattleOfTheDay(this.reportId, 1);
         } else if (this.simulation) {
            mrs.loadRalleNexGeneralsSimulation(this.reportId, 1);
         } else {
            mrs.loadRalleNexGenerals(this.reportId);
         }
      }

   }
}
