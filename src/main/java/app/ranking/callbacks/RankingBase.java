/*
 * Non-final presenter extending ScreenPresenter with no members, so it can be subclassed.
 */
package app.ranking.callbacks;

import app.mvc.model.ScreenPresenter;

public class RankingBase extends ScreenPresenter {

}
