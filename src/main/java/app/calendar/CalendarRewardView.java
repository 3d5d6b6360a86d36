package app.calendar;

import app.calendar.controller.CalendarRewardController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CalendarRewardController.
 */
public abstract class CalendarRewardView extends AbstractView<Serializable, CalendarRewardController> {
}
