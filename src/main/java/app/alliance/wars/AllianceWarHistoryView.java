package app.alliance.wars;

import app.alliance.wars.controller.AllianceWarHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceWarHistoryController.
 */
public abstract class AllianceWarHistoryView extends AbstractView<Serializable, AllianceWarHistoryController> {
}
