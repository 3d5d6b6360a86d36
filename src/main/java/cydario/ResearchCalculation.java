/*
 * Routes a research calculation to the economic or military service method by the tag, passing
 * every argument, tag included, through unchanged. Tag matching is case-sensitive, and a null tag
 * throws NullPointerException.
 */
package cydario;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

public final class ResearchCalculation extends CydaRioCalculation {

    @Override
    public final void calculate(CydaRioAsyncService service, int techId, int value, int valueAndProd,
	    int techLvl, int fertLvl, int tournLvl,
			   int bonus, String tag) {
	// The tag selects the research branch; other tags are ignored.
	if (tag.equals("economic")) {
	    service.calculateEconomicResearch(techId, value, valueAndProd, techLvl, fertLvl, tournLvl, bonus, tag);
	} else if (tag.equals("military")) {
	    service.calculateMilitaryResearch(techId, value, valueAndProd, techLvl, fertLvl, tournLvl, bonus, tag);
	}
    }
}
