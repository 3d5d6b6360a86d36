package app.generals;

import app.generals.controller.MeldeNorInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MeldeNorInfoController.
 */
public abstract class MeldeNorInfoView extends AbstractView<Serializable, MeldeNorInfoController> {
}
