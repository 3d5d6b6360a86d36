/*
 * Builds a ContextWrapper whose resources use the application's chosen locale. A locale passed to
 * wrap is stored on the app instance before use, and a null argument reuses the stored one. The
 * base context's resources are updated in place, and on Nougat and later a separate configuration
 * context is created and wrapped instead.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.AndroidVersion;

/**
 * A context wrapper whose configuration uses the locale chosen for the application.
 */
public final class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static LocaleContextWrapper wrap(Locale locale, Context context) {
        Context cloneContext = context;
        PelriRelV6App app = PelriRelV6App.instance;
        // Without the app instance, or with no locale passed or stored, the original context is
        // wrapped unchanged.
        if (app != null) {
            // For example, wrap(fr, ctx) stores and applies fr, and a later wrap(null, ctx)
            // applies fr again.
            Locale target = locale != null ? (app.currentLocale = locale) : app.currentLocale;
            if (target != null) {
                Configuration config = new Configuration(context.getResources().getConfiguration());
                if (AndroidVersion.isAtLeastNougat()) {
                    config.setLocales(new LocaleList(target));
                    config.setLocale(target);
                }
                // The older locale field is set on every version, which covers pre-Nougat devices
                // where setLocales is skipped.
                config.locale = target;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                // Older versions keep the original context, whose resources were already updated
                // just above.
                if (AndroidVersion.isAtLeastNougat()) {
                    cloneContext = context.createConfigurationContext(config);
                }
            }
        }
        return new LocaleContextWrapper(cloneContext);
    }
}
