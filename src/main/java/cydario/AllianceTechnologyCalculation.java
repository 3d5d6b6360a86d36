/*
 * Sends an alliance technology calculation to the async service, passing the ids, levels and tag
 * through in the order received.
 */
package cydario;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class AllianceTechnologyCalculation extends CydaRioCalculation {

    @Override
    public final void calculate(CydaRioAsyncService service, int techId, int value, int valueAndProd,
	    int techLvl, int fertLvl, int tournLvl,
			   int bonus, String tag) {
	service.calculateAllianceTechnology(techId, value, valueAndProd, techLvl, fertLvl, tournLvl, tag);
    }
}
