package app.meldenor.skills;

import app.meldenor.skills.controller.SkillsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SkillsController.
 */
public abstract class SkillsFragment extends AbstractView<Serializable, SkillsController> {
}
