/*
 * Settings screen built on ZendaZoView that uses the settings button as its close icon and custom
 * state, and that on close asks the RealmController to load languages.
 */
package org.pelrirel.android.v6.mvc.view.realm;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login2.RealmController;
import org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView;

public class SettingsView extends ZendaZoView {

    @Override
    protected final int getCloseIconResId() {
        return R.drawable.button_settings_selector;
    }

    @Override
    public final void closeView() {
        ((RealmController) (Object) this.controller).loadLanguages();
    }

    @Override
    protected final boolean usesCustomState() {
        return true;
    }
}
