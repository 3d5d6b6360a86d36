package app.quests.tabs;

import app.controller.BaseScreenController;

/**
 * Drives the QuestsListView and QuestsDetailsView screens.
 */
public class QuestsListController extends BaseScreenController {
}
