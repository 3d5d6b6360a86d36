package app.telvidex;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexCurrentHoldingsView;

/**
 * CurrentMoveCallback reads updateListener, which it inherits.
 */
public final class TelviDexController extends BasePresenter {

    /**
     * The current-holdings tab registers itself here when its views are set up.
     */
    public TelviDexCurrentHoldingsView telviDexCurrentHoldingsView;
}
