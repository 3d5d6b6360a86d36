package org.pelrirel.android.v6.mvc.view.commandcenter.template;

import app.commandcenter.templates.controller.TemplateDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TemplateDetailsController.
 */
public abstract class TemplateDetailsView extends AbstractView<Serializable, TemplateDetailsController> {
}
