package app.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceReceivedSentController.
 */
public abstract class AllianceReceivedSentView extends AbstractView<Serializable, AllianceReceivedSentController> {
}
