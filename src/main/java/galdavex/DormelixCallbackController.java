/*
 * A ScreenPresenter with no added members, which ForwardCallback takes as its controller.
 */
package galdavex;

import app.mvc.model.ScreenPresenter;

public final class DormelixCallbackController extends ScreenPresenter {}
