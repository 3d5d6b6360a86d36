/*
 * Declares an empty final subclass of BaseController with no members of its own.
 */
package org.pelrirel.android.v6.mvc.controller.spy.report;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ZennoVoBaseController extends BaseController {
}
