/*
 * Declares a controller with no members beyond BaseController's.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceSecondaryController extends BaseController {

}
