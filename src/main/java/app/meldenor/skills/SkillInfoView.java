package app.meldenor.skills;

import app.meldenor.skills.controller.SkillDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SkillDetailsController.
 */
public abstract class SkillInfoView extends AbstractView<Serializable, SkillDetailsController> {
}
