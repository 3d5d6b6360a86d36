/*
 * Adds nothing to BaseScreenController; all behaviour is inherited unchanged.
 */
package app.screens;

import app.controller.BaseScreenController;

public final class DefaultScreen extends BaseScreenController {
}
