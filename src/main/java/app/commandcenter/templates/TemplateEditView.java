package app.commandcenter.templates;

import app.commandcenter.templates.controller.TemplateEditController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TemplateEditController.
 */
public abstract class TemplateEditView extends AbstractView<Serializable, TemplateEditController> {
}
