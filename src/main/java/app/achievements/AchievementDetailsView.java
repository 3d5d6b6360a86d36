package app.achievements;

import app.achievements.controller.AchievementDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AchievementDetailsController.
 */
public abstract class AchievementDetailsView extends AbstractView<Serializable, AchievementDetailsController> {
}
