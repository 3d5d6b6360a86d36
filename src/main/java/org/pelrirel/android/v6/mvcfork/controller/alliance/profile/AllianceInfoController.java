/*
 * Reuses AllianceProfileController unchanged as a final class in this package.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance.profile;

import org.pelrirel.android.v6.mvc.controller.alliance.profile.AllianceProfileController;

public final class AllianceInfoController extends AllianceProfileController {
}
