/*
 * Abstract BasePresenter with no members, extended by RankingDelegate and PlayerRankingDelegate.
 */
package app.ranking.callbacks;

import app.mvc.model.BasePresenter;

public abstract class RankingHandlerBase extends BasePresenter {

}
