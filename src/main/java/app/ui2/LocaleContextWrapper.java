/*
 * Builds a context whose resources use a chosen locale, and remembers that locale on the
 * application object so a later call with null reuses it. The base context's resources are updated
 * in place. Where ConnectionUtils.supportsLocaleList() is true, a separate configuration context
 * is also created and wrapped.
 */
package app.ui2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.ConnectionUtils;

public final class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context context) {
        super(context);
    }

    /**
     * Example: with the app instance set and a locale already stored, a null argument wraps with
     * the stored locale. With no app instance, the context comes back wrapped but unchanged,
     * whatever locale is passed.
     */
    public static LocaleContextWrapper createLocalizedContext(Locale locale, Context context) {
        boolean shouldWrapContext;

        PelriRelV6App app = PelriRelV6App.instance;

        if (app != null) {
            // Remember the given locale, or fall back to the stored one
            if (locale != null) {
                app.locale = locale;
            } else {
                locale = app.locale;
            }

            if (locale != null) {
                shouldWrapContext = true;
            } else {
                shouldWrapContext = false;
            }
        } else {
            shouldWrapContext = false;
        }

        // Return original context if not changing locales
        if (!shouldWrapContext) {
            return new LocaleContextWrapper(context);
        }

        Configuration existingConfiguration = context.getResources().getConfiguration();
        Configuration config = new Configuration(existingConfiguration);

        if (ConnectionUtils.supportsLocaleList()) {
            androidx.appcompat.app.e.d();
            config.setLocales(androidx.appcompat.app.d_2.b(new Locale[]{locale}));
            config.setLocale(locale);
        }
        // The legacy locale field is set on every path, whether or not locale lists are supported.
        config.locale = locale;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This changes the resources of the passed context itself, not only those of the returned
        // wrapper.
        context.getResources().updateConfiguration(config, displayMetrics);

        Context wrappedContext = context;
        if (ConnectionUtils.supportsLocaleList()) {
            wrappedContext = context.createConfigurationContext(config);
        }
        return new LocaleContextWrapper(wrappedContext);
    }
}
