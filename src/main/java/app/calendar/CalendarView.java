package app.calendar;

import app.calendar.controller.CalendarController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CalendarController.
 */
public abstract class CalendarView extends AbstractView<Serializable, CalendarController> {
}
