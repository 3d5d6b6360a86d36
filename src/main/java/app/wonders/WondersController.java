/*
 * Declares no members, so all behaviour comes from BaseScreenController.
 */
package app.wonders;

import app.controller.BaseScreenController;

public final class WondersController extends BaseScreenController {
}
