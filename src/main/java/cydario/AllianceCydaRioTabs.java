/*
 * Forwards a tab switch to the alliance calculator view by calling its onResult with a null first
 * argument and the tab position.
 */
package cydario;

import calculator.AllianceCalculatorView;

import app.mvc.model.ViewPresenter;

public final class AllianceCydaRioTabs extends ViewPresenter<AllianceCalculatorView> {

    public AllianceCydaRioTabs() {
	super(AllianceCalculatorView.class);
    }

    @Override
    public final void updateTab(int tabPos) {
	// Only positions 0 and 1 reach the view, and only while a view is attached; any other index is
	// ignored.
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
