package app.achievements;

import app.achievements.controller.AchievementsListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AchievementsListController.
 */
public abstract class AchievementsListView extends AbstractView<Serializable, AchievementsListController> {
}
