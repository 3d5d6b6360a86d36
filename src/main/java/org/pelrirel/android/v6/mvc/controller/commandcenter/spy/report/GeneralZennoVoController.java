package org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.controller.AbstractController;

/**
 * Controller of the spy report's general tab. The tab only shows the general of the report its
 * host already loaded, so it makes no calls of its own.
 */
public class GeneralZennoVoController extends AbstractController {
}
