/*
 * Declares no members, so it behaves exactly as BaseScreenController does.
 */
package app.lannetra;

import app.controller.BaseScreenController;

public final class LanneTraDefaultCallback extends BaseScreenController {
}
