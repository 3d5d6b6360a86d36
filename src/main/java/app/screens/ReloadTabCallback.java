/*
 * Reacts to a service result by running the screen's openSelectedTab again. The result itself is
 * ignored, and the screen navigates to TabView with the active chat type. The screen is fixed at
 * construction.
 */
package app.screens;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
public final class ReloadTabCallback extends AsyncServiceCallbackForView {

    public final CreateAllianceScreen screen;

    public ReloadTabCallback(CreateAllianceScreen screen, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener, TabView.class);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        screen.openSelectedTab();
    }
}
