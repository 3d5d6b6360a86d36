package app.ranking.callbacks;

import app.mvc.model.ScreenPresenter;

/**
 * Final presenter extending ScreenPresenter that declares no fields or methods.
 */
public final class RankingSubcontroller extends ScreenPresenter {

}
