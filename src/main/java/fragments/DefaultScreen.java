/*
 * A final AllianceTabController that adds no behavior of its own.
 */
package fragments;

import app.alliance.presenter.AllianceTabController;

public final class DefaultScreen extends AllianceTabController {

}
