package app.commandcenter.spyreports;

import app.spy.report.ZennoVoDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ZennoVoDetailsController.
 */
public abstract class ZennoVoDetailsView extends AbstractView<Serializable, ZennoVoDetailsController> {
}
