/*
 * Base for store integrations: it keeps an app-scheme handler and a web handler, each turning a
 * base URI and a suffix pattern into a VIEW intent for this app's store page, and opens the page
 * with the first, falling back to the second. It also finds the context type from the subclass's
 * type argument and supplies defaults for stores without login.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.util.StringFormatter;
import org.pelrirel.android.v6.util.TypeArgumentResolver;

public abstract class AbstractAppStoreState<I extends Context> implements AppStoreState<I> {
    private AppStoreRequestHandler clientRequestHandler;
    private Class<I> contextType;
    private AppStoreRequestHandler webRequestHandler;

    /**
     * Builds the page URI as baseUri followed by the suffix pattern formatted with the package
     * name, then starts the activity with the caller's intent.
     */
    public static class AppStoreRequestHandler {
        private String appPageSuffixPattern;
        private String baseUri;

        public AppStoreRequestHandler(String baseUri, String appPageSuffixPattern) {
            this.baseUri = baseUri;
            this.appPageSuffixPattern = appPageSuffixPattern;
        }

        public static void launch(AppStoreRequestHandler appStoreRequestHandler, Context context, Intent intent) {
            // The package name is fixed here, so every store opens the page of this one app.
            appStoreRequestHandler.openAppPage(context, intent, "org.pelrirel.android.v6");
        }

        private void openAppPage(Context context, Intent intent, String packageName) {
            intent.setData(Uri.parse(this.baseUri + StringFormatter.format(this.appPageSuffixPattern, packageName)));
            context.startActivity(intent);
        }
    }

    public AbstractAppStoreState(AppStoreRequestHandler appStoreRequestHandler, AppStoreRequestHandler appStoreRequestHandler2) {
        this.clientRequestHandler = appStoreRequestHandler;
        this.webRequestHandler = appStoreRequestHandler2;
        // the context type is the type argument the concrete subclass passes in
        Class resolvedType = TypeArgumentResolver.resolveTypeArguments(AbstractAppStoreState.class, getClass())[0];
        this.contextType = resolvedType;
        // When the subclass's type argument cannot be resolved, contextType is null.
        this.contextType = !TypeArgumentResolver.UnresolvedType.class.equals(resolvedType) ? this.contextType : null;
    }

    @Override
    public Class<I> getContextType() {
        return this.contextType;
    }

    @Override
    public UserData getCurrentUser() {
        // No user is tracked; login is a no-op that never calls its listener.
        return null;
    }

    @Override
    public void goToAppPage(Context context) {
        // One intent serves both attempts; the fallback's setData replaces the URI that failed.
        Intent intent = new Intent("android.intent.action.VIEW");
        AppStoreRequestHandler appStoreRequestHandler = this.clientRequestHandler;
        if (appStoreRequestHandler != null) {
            try {
                AppStoreRequestHandler.launch(appStoreRequestHandler, context, intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppStoreRequestHandler appStoreRequestHandler2 = this.webRequestHandler;
                if (appStoreRequestHandler2 != null) {
                    AppStoreRequestHandler.launch(appStoreRequestHandler2, context, intent);
                } else {
                    Toast.makeText(context, R.string.ui_unexpected_error, 1).show();
                }
            }
        } else {
            AppStoreRequestHandler appStoreRequestHandler3 = this.webRequestHandler;
            if (appStoreRequestHandler3 != null) {
                AppStoreRequestHandler.launch(appStoreRequestHandler3, context, intent);
            } else {
                Toast.makeText(context, R.string.ui_unexpected_error, 1).show();
            }
        }
    }

    @Override
    public void login(Activity activity, AppStoreState.StoreLoginListener storeLoginListener) {
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
