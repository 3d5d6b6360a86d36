package app.events.rules;

import app.events2.SpecialEventRulesPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SpecialEventRulesPresenter.
 */
public abstract class SpecialEventRulesView extends AbstractView<Serializable, SpecialEventRulesPresenter> {
}
