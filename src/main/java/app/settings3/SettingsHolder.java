/*
 * Adds no members; every behaviour comes from BaseScreenController, and the class is final.
 */
package app.settings3;

import app.controller.BaseScreenController;

public final class SettingsHolder extends BaseScreenController {
}
