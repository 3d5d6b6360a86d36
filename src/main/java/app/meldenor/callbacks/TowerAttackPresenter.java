package app.meldenor.callbacks;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the Tower of Knowledge scouting screen (evlavia.TowerOfKnowledgeAttackView). The
 * screen sends its own requests and hands this presenter's callback to them; the shop and
 * diamond calls are inherited from BasePresenter.
 */
public final class TowerAttackPresenter extends BasePresenter {
}
