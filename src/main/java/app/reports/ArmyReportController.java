/*
 * Empty presenter that takes all behavior from BasePresenter.
 */
package app.reports;

import app.mvc.model.BasePresenter;

public final class ArmyReportController extends BasePresenter {
}
