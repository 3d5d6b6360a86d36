package org.pelrirel.android.v6.mvc.view.quests;

import app.quests.tabs.QuestsListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with QuestsListController.
 */
public abstract class QuestsListView extends AbstractView<Serializable, QuestsListController> {
}
