package talrivel;

import app.controller.BaseScreenController;

/**
 * Empty subclass; all its behaviour comes from BaseScreenController.
 */
public final class ReportFragment extends BaseScreenController {
}
