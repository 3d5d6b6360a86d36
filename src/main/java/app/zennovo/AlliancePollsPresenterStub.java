/*
 * Declares a BasePresenter subclass whose two constructors add nothing, and whose int argument is
 * ignored.
 */
package app.zennovo;

import app.mvc.model.BasePresenter;

public final class AlliancePollsPresenterStub extends BasePresenter {

    public AlliancePollsPresenterStub() {
    }

    public AlliancePollsPresenterStub(int i) {
    }
}
