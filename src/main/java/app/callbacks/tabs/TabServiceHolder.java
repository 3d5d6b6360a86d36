package app.callbacks.tabs;

import app.mvc.model.BasePresenter;
import app.politics.daily.WarriorOfTheDayFragment;

/**
 * The warrior-of-the-day screen's presenter; it keeps the screen it serves.
 */
public final class TabServiceHolder extends BasePresenter {

    /** The warrior-of-the-day view this holder serves (set by the view when its layout is ready). */
    public WarriorOfTheDayFragment fragment;
}
