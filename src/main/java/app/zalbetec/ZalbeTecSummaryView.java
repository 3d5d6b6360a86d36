package app.zalbetec;

import app.callbacks.ZalbeTecDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ZalbeTecDetailsController.
 */
public abstract class ZalbeTecSummaryView extends AbstractView<Serializable, ZalbeTecDetailsController> {
}
