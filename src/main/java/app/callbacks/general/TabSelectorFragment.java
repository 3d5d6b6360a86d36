/*
 * Presenter for SimulatorFragment that turns a tab index into a result on the attached view.
 */
package app.callbacks.general;

import app.simulator.ui.SimulatorFragment;

import app.mvc.model.ViewPresenter;

public final class TabSelectorFragment extends ViewPresenter<SimulatorFragment> {
    public TabSelectorFragment() {
        super(SimulatorFragment.class);
    }

    @Override
    public final void updateTab(int tab) {
        // Indexes 0, 1 and 2 are each passed on as the result code with a null entity. Any other
        // index, or no attached view, does nothing.
        switch (tab) {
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
            case 2:
                if (view != null) {
                    view.onResult(null, 2);
                }
                break;
        }
    }
}
