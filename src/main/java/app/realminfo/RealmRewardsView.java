package app.realminfo;

import app.realminfo.controller.RealmDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RealmDetailsController.
 */
public abstract class RealmRewardsView extends AbstractView<Serializable, RealmDetailsController> {
}
