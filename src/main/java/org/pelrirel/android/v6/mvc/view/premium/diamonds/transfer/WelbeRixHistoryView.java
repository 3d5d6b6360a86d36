package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import app.welberix.WelbeRixHolder;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WelbeRixHolder.
 */
public abstract class WelbeRixHistoryView extends AbstractView<Serializable, WelbeRixHolder> {
}
