package app.alliance.boss;

import app.alliance.boss.controller.SylaTraAttacksController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SylaTraAttacksController.
 */
public abstract class SylaTraRankingView extends AbstractView<Serializable, SylaTraAttacksController> {
}
