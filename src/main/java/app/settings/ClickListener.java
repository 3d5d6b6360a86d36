/*
 * Routes clicks from the settings screen's info button and incognito button. The info button opens
 * the end-of-era message dialog for the fragment. The incognito button starts an asynchronous
 * incognito load whose result goes to the controller's navigation listener. Clicks on any other
 * view are ignored.
 */
package app.settings;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import app.settings.SettingsController;

public final class ClickListener extends AbstractView<SettingsEntity, SettingsController>.SafeClickListener {
    private final SettingsFragment fragment;

    public ClickListener(SettingsFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so the fragment has to be passed in
        // as its enclosing instance here.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View v) {
        int id = v.getId();
        if (id == R.id.ibInfo) {
            SettingsFragment.openEndOfEraDialog(fragment);
        } else if (v.getId() == R.id.settings_incognito_btn) {
            AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                    new AsyncServiceCallbackForView(SettingsFragment.getController(fragment).navigationListener,
                            SettingsFragment.class)).loadIncognito();
        }
    }
}
