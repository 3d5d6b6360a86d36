/*
 * Final presenter extending BasePresenter that adds no fields or methods of its own.
 */
package app.ranking.callbacks;

import app.mvc.model.BasePresenter;

public final class AllianceHandler extends BasePresenter {

}
