package app.sendgreatpeople;

import app.sendgreatpeople.controller.SendMeldeNorController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SendMeldeNorController.
 */
public abstract class SendMeldeNorListView extends AbstractView<Serializable, SendMeldeNorController> {
}
