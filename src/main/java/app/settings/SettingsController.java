/*
 * Declares a final BaseScreenController for settings with only an empty constructor.
 */
package app.settings;

import app.controller.BaseScreenController;

public final class SettingsController extends BaseScreenController {

	public SettingsController() {
	}
}
