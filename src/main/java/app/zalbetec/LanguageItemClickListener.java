/*
 * Handles a language tap in LanguageDialog by making the tapped entry the only selected one. If
 * that language differs from the app's current one, it starts the change-language service. With a
 * connected network it also stores the code under newDefaultLanguage, records it in
 * LanguageSelector and applies the locale. The dialog is dismissed afterwards whether or not
 * anything changed.
 */
package app.zalbetec;

import app.login.LanguageSelector;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import app.callbacks.SessionNavigationCallback;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguageDialog dialog;

    public LanguageItemClickListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < dialog.languages.length; i++) {
            dialog.languages[i].setSelected(false);
        }

        dialog.languages[position].setSelected(true);

        if (dialog.languages != null) {
            // The loop stops at the first selected entry, which after the marking above is the
            // tapped one.
            for (int i = 0; i < dialog.languages.length; i++) {
                if (dialog.languages[i].isSelected()) {
                    String newLang = dialog.languages[i].getCode();
                    String currentLang = PelriRelV6App.language;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Picking the language already in use skips the service call, the stored
                    // preference and the locale change.
                    if (!newLang.equals(currentLang)) {
                        AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class, new SessionNavigationCallback(dialog.controller.navigationListener, newLang)).load(newLang);
                        ConnectivityManager connectivityManager = (ConnectivityManager) dialog.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // The service request goes out before connectivity is checked. The
                        // preference, the shared selected code and the locale change only when an
                        // active network is connected.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            editor.putString("newDefaultLanguage", newLang);
                            // commit writes synchronously, so the stored value is persisted before
                            // the locale switches.
                            editor.commit();
                            LanguageSelector.selectedLanguageCode = newLang;
                            CustomLocaleUtil.setLocale(newLang, PelriRelV6App.currentGroup);
                        }
                    }
                    break;
                }
            }
        }
        dialog.dismiss();
    }
}
