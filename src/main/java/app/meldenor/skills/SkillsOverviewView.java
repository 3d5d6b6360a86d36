package app.meldenor.skills;

import app.meldenor.skills.controller.SkillsOverviewController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SkillsOverviewController.
 */
public abstract class SkillsOverviewView extends AbstractView<Serializable, SkillsOverviewController> {
}
