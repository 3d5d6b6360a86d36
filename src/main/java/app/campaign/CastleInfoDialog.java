package app.campaign;

import app.campaign.controller.CastleInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CastleInfoController.
 */
public abstract class CastleInfoDialog extends AbstractView<Serializable, CastleInfoController> {
}
