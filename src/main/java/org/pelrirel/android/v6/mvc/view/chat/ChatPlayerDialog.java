package org.pelrirel.android.v6.mvc.view.chat;

import app.ranking.controller.RankingPlayerDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RankingPlayerDialogController.
 */
public abstract class ChatPlayerDialog extends AbstractView<Serializable, RankingPlayerDialogController> {
}
