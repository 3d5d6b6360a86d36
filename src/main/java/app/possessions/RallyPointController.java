package app.possessions;

import app.controller.BaseScreenController;

/**
 * Controller of the rally point info dialog. The dialog's actions call their services with
 * callbacks that report through this controller's navigationListener and updateListener.
 */
public final class RallyPointController extends BaseScreenController {
}
