package base;

import app.controller.BaseScreenController;

/**
 * Base of the screen controllers that hand their navigation listener to a service callback; the
 * behaviour is BaseScreenController's.
 */
public abstract class BaseViewController extends BaseScreenController {
}
