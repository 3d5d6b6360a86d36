package app.commandcenter.taldarel;

import app.commandcenter.taldarel.controller.TaldarelDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TaldarelDialogController.
 */
public abstract class TaldarelDialog extends AbstractView<Serializable, TaldarelDialogController> {
}
