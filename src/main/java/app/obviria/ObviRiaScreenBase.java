/*
 * Adds nothing to BaseScreenController; the forwarding callbacks hold it as their controller type.
 */
package app.obviria;

import app.controller.BaseScreenController;

public final class ObviRiaScreenBase extends BaseScreenController {
}
