/*
 * Routes a tap on the language screen's Done button to LanguageView.saveSelectedLanguage, which
 * acts on the selected language.
 */
package app.zalbetec;

import android.view.View;

import app.login.callbacks.LoginBaseController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DoneClickListener extends AbstractView<LoginLanguageEntity, LoginBaseController>.SafeClickListener {
    public final LanguageView languageView;

    public DoneClickListener(LanguageView languageView) {
        // The qualified super call binds this inner SafeClickListener to the given view as its
        // enclosing instance.
        languageView.super();
        this.languageView = languageView;
    }

    @Override
    public final void onSafeClick(View view) {
        LanguageView.saveSelectedLanguage(this.languageView);
    }
}
