package app.ranking;

import app.ranking.controller.RankingProfileDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RankingProfileDialogController.
 */
public abstract class RankingProfileDialog extends AbstractView<Serializable, RankingProfileDialogController> {
}
