package org.pelrirel.android.v6.mvc.view.dailyquests;

import app.dailyquests.DailyQuestsPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DailyQuestsPresenter.
 */
public abstract class DailyQuestsTabView extends AbstractView<Serializable, DailyQuestsPresenter> {
}
