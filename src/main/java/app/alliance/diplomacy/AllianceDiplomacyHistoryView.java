package app.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceDiplomacyCurrentController.
 */
public abstract class AllianceDiplomacyHistoryView extends AbstractView<Serializable, AllianceDiplomacyCurrentController> {
}
