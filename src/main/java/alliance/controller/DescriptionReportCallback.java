package alliance.controller;

import app.mvc.model.Presenter;

/**
 * After the report is sent, reopens the alliance tabs on the description tab.
 */
public final class DescriptionReportCallback extends AllianceTabsReopenCallback {

    public DescriptionReportCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
