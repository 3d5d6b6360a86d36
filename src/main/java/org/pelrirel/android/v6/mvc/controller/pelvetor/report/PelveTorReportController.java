/*
 * Adds no members, so it behaves only as BaseController itself does.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor.report;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class PelveTorReportController extends BaseController {
}
