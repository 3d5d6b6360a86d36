package cydario;

import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;

import app.mvc.model.BasePresenter;

/**
 * Base for the calculation kinds; each subclass picks which service call gets the shared parameter
 * list.
 */
public abstract class CydaRioCalculation extends BasePresenter {

    public CydaRioCalculation() {
	super();
    }

    // Sends the calculation request matching this kind of tech to the service.
    public abstract void calculate(CydaRioAsyncService service, int techId, int value, int valueAndProd, int techLvl
            , int fertLvl, int tournLvl, int bonus, String tag);
}
