/*
 * Empty presenter that report callbacks hold as owner for its listener.
 */
package app.reports;

import app.mvc.model.BasePresenter;

public final class RalleNexGroupController extends BasePresenter {
}
