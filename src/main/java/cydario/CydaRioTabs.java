/*
 * Same tab handling for CalculatorView: positions 0 and 1 become view.onResult(null, position);
 * other positions or a null view do nothing.
 */
package cydario;

import calculator.CalculatorView;

import app.mvc.model.ViewPresenter;

public final class CydaRioTabs extends ViewPresenter<CalculatorView> {

    public CydaRioTabs() {
	super(CalculatorView.class);
    }

    @Override
    public final void updateTab(int tabPos) {
	switch (tabPos) {
	case 0:
	    if (view != null) {
		view.onResult(null, 0);
	    }
	    break;

	case 1:
	    if (view != null) {
		view.onResult(null, 1);
	    }
	    break;
	}
    }

}
