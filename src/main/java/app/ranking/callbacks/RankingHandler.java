/*
 * Final presenter extending BasePresenter with no members, whose update listener receives results
 * from several callbacks here.
 */
package app.ranking.callbacks;

import app.mvc.model.BasePresenter;

public final class RankingHandler extends BasePresenter {

}
