/*
 * Empty screen controller; every member is inherited from BaseScreenController.
 */
package app.cydario;

import app.controller.BaseScreenController;

public final class CydaRioController extends BaseScreenController {
}
