package app.bonus;

import java.io.Serializable;

import app.mvc.model.ViewPresenter;

/**
 * Presenter of the spy-report tab host ZennoVoFragment. Both tabs (report, general) show the report
 * the host was opened with, so switching tabs loads nothing and hands that report to the tab.
 */
public final class ZennoVoPresenter extends ViewPresenter<ZennoVoFragment> {

    public ZennoVoPresenter() {
        super(ZennoVoFragment.class);
    }

    @Override
    public final void updateTab(int index) {
        view.reloadTab((Serializable) view.model, index);
    }
}
