/*
 * Sends an alliance building calculation to the async service, passing the ids, levels and tag
 * through in the same order it receives them.
 */
package cydario;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class AllianceBuildingCalculation extends CydaRioCalculation {

    @Override
    public final void calculate(CydaRioAsyncService service, int techId, int value, int valueAndProd, int techLvl, int
            fertLvl, int tournLvl, int bonus, String tag) {
	service.calculateAllianceBuilding(techId, value, valueAndProd, techLvl, fertLvl, tournLvl, tag);
    }

}
