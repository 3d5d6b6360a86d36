package app.campaign;

import app.campaign.controller.TaxesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TaxesController.
 */
public abstract class TaxesDialog extends AbstractView<Serializable, TaxesController> {
}
