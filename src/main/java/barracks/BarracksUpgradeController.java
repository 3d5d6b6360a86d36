package barracks;

import app.controller.BaseScreenController;

/**
 * Drives the BarracksUpgradeView screen.
 */
public class BarracksUpgradeController extends BaseScreenController {
}
