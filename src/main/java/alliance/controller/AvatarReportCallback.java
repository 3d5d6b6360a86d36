package alliance.controller;

import app.mvc.model.Presenter;

/**
 * After the report is sent, reopens the alliance tabs on the description tab.
 */
public final class AvatarReportCallback extends AllianceTabsReopenCallback {

    public AvatarReportCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
