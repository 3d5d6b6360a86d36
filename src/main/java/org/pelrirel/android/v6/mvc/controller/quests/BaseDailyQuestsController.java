/*
 * Declares a final controller with no members of its own, so it offers only what BaseController
 * provides.
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class BaseDailyQuestsController extends BaseController {
}
