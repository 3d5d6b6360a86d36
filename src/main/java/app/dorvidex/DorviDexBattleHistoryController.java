package app.dorvidex;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the battle history tab of the caves screen: DorviDexHistoryCallback hands each
 * loaded page of the history to its updateListener.
 */
public class DorviDexBattleHistoryController extends BasePresenter {
}
