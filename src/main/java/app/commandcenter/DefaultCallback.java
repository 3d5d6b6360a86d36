/*
 * Declares no members, so it behaves exactly as BaseScreenController does.
 */
package app.commandcenter;

import app.controller.BaseScreenController;

public final class DefaultCallback extends BaseScreenController {
}
