package app.commandcenter.templates;

import app.templates.TemplatesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TemplatesController.
 */
public abstract class TemplatesView extends AbstractView<Serializable, TemplatesController> {
}
