package quests;

import app.mvc.model.BasePresenter;

/**
 * A presenter that keeps the screen it serves, so that its callbacks can hand results straight to
 * that screen (the screen sets {@link #view} when its layout is ready; null once it is gone).
 */
public abstract class QuestsViewController extends BasePresenter {
    /** The screen served; callbacks cast it to the listener type they report to. */
    public Object view;
}
