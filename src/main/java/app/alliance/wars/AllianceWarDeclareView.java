package app.alliance.wars;

import app.alliance.wars.controller.AllianceWarDeclareController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceWarDeclareController.
 */
public abstract class AllianceWarDeclareView extends AbstractView<Serializable, AllianceWarDeclareController> {
}
