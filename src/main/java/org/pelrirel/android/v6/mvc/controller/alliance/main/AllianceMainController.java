/*
 * Declares a final controller that adds no members to BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.main;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceMainController extends BaseController {
}
