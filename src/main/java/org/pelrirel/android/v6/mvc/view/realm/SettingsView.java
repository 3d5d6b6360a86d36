package org.pelrirel.android.v6.mvc.view.realm;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login2.RealmController;

public class SettingsView extends ZendaZoView {

    @Override
    protected final int getCloseIconResId() {
        return R.drawable.button_settings_selector;
    }

    /**
     * In this view, closing reloads the language list through the realm controller instead of
     * closing directly.
     */
    @Override
    protected final void closeView() {
        ((RealmController) this.controller).loadLanguages();
    }

    @Override
    protected final boolean usesCustomState() {
        return true;
    }
}
