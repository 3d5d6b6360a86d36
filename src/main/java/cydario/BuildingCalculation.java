/*
 * Sends a building calculation to the async service, forwarding every argument, bonus included, in
 * the same order it receives them.
 */
package cydario;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class BuildingCalculation extends CydaRioCalculation {

    @Override
    public final void calculate(CydaRioAsyncService service, int techId, int value, int valueAndProd, int techLvl, int
            fertLvl, int tournLvl, int bonus, String tag) {
	service.calculateBuilding(techId, value, valueAndProd, techLvl, fertLvl, tournLvl, bonus, tag);
    }
}
