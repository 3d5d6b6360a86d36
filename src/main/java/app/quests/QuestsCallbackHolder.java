/*
 * A controller holding the holdings result listener that QuestsListenerCallback reads on each
 * result.
 */
package app.quests;

import app.controller.BaseScreenController;
import app.map.holdings.HoldingsController;

public class QuestsCallbackHolder extends BaseScreenController {
    public HoldingsController.HoldingsResultListener listener;
}
