/*
 * List screen for choosing the app language. Tapping a row makes it the single selected item and
 * redraws the list, and the Done button's click goes to DoneClickListener. saveSelectedLanguage
 * applies the selection: it calls ChangeLanguageAsyncService, stores the choice in shared
 * preferences and switches the locale. The languageChanged flag it sets later decides which flags
 * getViewParams returns. closeView either closes normally or shows the empty state, depending on
 * the keys in params.
 */
package app.zalbetec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import app.login.callbacks.EmptyResultCallback;
import app.login.callbacks.LoginBaseController;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class LanguageView extends BaseListFragment {
    public boolean languageChanged;

    /**
     * Acts on the first selected item only and returns right after handling it; with no items or
     * none selected, nothing happens. Example: the current language is "en" and "de" is selected
     * with a connection, so the service is called, "de" is saved as newDefaultLanguage, the locale
     * is set, languageChanged becomes true and the view closes.
     */
    public static void saveSelectedLanguage(LanguageView screen) {
        if (screen.loadItems() != null) {
            for (int i = 0; i < screen.loadItems().length; i++) {
                if (screen.loadItems()[i].isSelected()) {
                    String newLang = screen.loadItems()[i].getCode();
                    String currentLang = PelriRelV6App.language;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance);
                    SharedPreferences.Editor editor = prefs.edit();
                    if (!newLang.equals(currentLang)) {
                        // The service request is started before the network check, so it is made
                        // even when offline.
                        AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class, new EmptyResultCallback(((LoginBaseController) screen.controller).navigationListener)).load(newLang);
                        // Without a connection the preference, the locale and the flag stay
                        // unchanged, and the screen stays open.
                        if (screen.isNetworkConnected()) {
                            editor.putString("newDefaultLanguage", newLang);
                            editor.apply();
                            CustomLocaleUtil.setLocale(newLang, PelriRelV6App.currentGroup);
                            screen.languageChanged = true;
                            screen.stopLoader();
                            screen.closeView();
                        }
                    } else {
                        screen.languageChanged = false;
                        screen.closeView();
                        // Reassigning has no effect on what is stored, because the two strings are
                        // already equal.
                        newLang = currentLang;
                    }
                    // True only when params exist and contain from_settings. In that case the
                    // chosen language is also saved as guest_login_language, even when the change
                    // was skipped for lack of network.
                    if (!(screen.params == null || !screen.params.containsKey("from_settings"))) {
                        editor.putString("guest_login_language", newLang);
                        editor.apply();
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void closeView() {
        if (this.params != null) {
            // When the screen was opened from login or realm choice, or carries form text, it
            // closes normally; otherwise, including when params is null, showEmpty runs instead.
            if (this.params.containsKey("from_login") || this.params.containsKey("from_choose_realm") || this.params.containsKey("username_text") || this.params.containsKey("password_text") || this.params.containsKey("email_text")) {
                super.closeView();
                return;
            } else {
                showEmpty();
                return;
            }
        }
        showEmpty();
    }

    @Override
    public final int getLayoutResForViewType(int position) {
        return R.layout.holder_languages;
    }

    @Override
    public final void bindItemView(View rowView, int position, Object item) {
        // The check mark is shown only on the selected row and removed from the layout on every
        // other row.
        LoginLanguageEntity.LanguagesItem languagesItem = (LoginLanguageEntity.LanguagesItem) item;
        ((TextView) rowView.findViewById(R.id.country)).setText(languagesItem.getLanguage());
        ((ImageView) rowView.findViewById(R.id.selected)).setVisibility(languagesItem.isSelected() ? 0 : 8);
    }

    @Override
    public final void onViewSetup(View listView) {
        ((Button) listView.findViewById(R.id.bDone)).setOnClickListener(new DoneClickListener(this));
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.login_language);
    }

    @Override
    public final Bundle getViewParams() {
        Bundle params = super.getViewParams();
        if (this.languageChanged) {
            // This list also includes from_settings, which closeView does not check, so a screen
            // opened from settings still gets refresh_view.
            if (params.containsKey("from_login") || params.containsKey("from_settings") || params.containsKey("from_choose_realm") || params.containsKey("username_text") || params.containsKey("password_text") || params.containsKey("email_text")) {
                params.putBoolean("refresh_view", true);
            }
            // Set whenever the language changed, whichever screen opened this one.
            params.putBoolean("languge_changed", true);
        }
        return params;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.footer_languages;
    }

    @Override
    public final LoginLanguageEntity.LanguagesItem[] loadItems() {
        return ((LoginLanguageEntity) this.model).getLanguages();
    }

    @Override
    public final boolean isDialogShowing() {
        return false;
    }

    @Override
    public final void handleTutorial(Serializable model) {
        LoginLanguageEntity loginLanguageEntity = (LoginLanguageEntity) model;
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        LoginLanguageEntity.LanguagesItem language = (LoginLanguageEntity.LanguagesItem) item;
        // Clearing every item first keeps at most one item selected, which saveSelectedLanguage
        // relies on when it takes the first selected item.
        for (int i = 0; i < loadItems().length; i++) {
            loadItems()[i].setSelected(false);
        }
        this.enableLayout();
        language.setSelected(true);
        // The list is redrawn so that bindItemView moves the check mark to the clicked row.
        refreshData2();
    }
}
