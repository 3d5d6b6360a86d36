/*
 * Adds nothing to BaseScreenController. SpecialEventRulesCallback and SpecialEventUserCallback
 * read its inherited updateListener.
 */
package app.events2;

import app.controller.BaseScreenController;

public final class SpecialEventPresenter extends BaseScreenController {
}
