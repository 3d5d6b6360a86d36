/*
 * Declares nothing beyond BaseController, so all behavior comes from that base.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor.reserve;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class PelveTorReserveController extends BaseController {
}
