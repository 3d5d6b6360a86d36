package org.pelrirel.android.v6.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.TypeArgumentResolver;

/**
 * A base Store implementation - all other stores should extend this class.
 * <p>
 * Provides basic information as well as basic implementation for getters.
 */
public abstract class BaseStore<I extends Context> implements Store<I> {

    /**
     * Handler for the store's own app scheme; either handler may be null, and openStorePage
     * branches on which ones are set.
     */
    private UriRequestHandler clientHandler;
    private UriRequestHandler webHandler;
    private Class<I> contextClass;

    public BaseStore(UriRequestHandler clientRequestHandler,
            UriRequestHandler webRequestHandler) {
        clientHandler = clientRequestHandler;
        webHandler = webRequestHandler;
        Class<?>[] typeArgs = TypeArgumentResolver.resolveTypeArguments(
                BaseStore.class, getClass());
        if (!TypeArgumentResolver.FallbackType.class.equals(typeArgs[0])) {
            contextClass = (Class<I>) typeArgs[0];
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public UserData getUserData() {
        return null;
    }

    @Override
    public final void openStorePage(Context ctx) {
        final String packageName = AppVersionInfo.getPackageName(ctx);

        // One intent serves both attempts; setData on the fallback path replaces the client URI
        // before the second start.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        if (clientHandler != null) {
            try {
                final Uri uri = Uri
                        .parse(clientHandler.baseUri
                                + LanguageUtils.formatText(
                                        clientHandler.appPagePattern,
                                        packageName));
                intent.setData(uri);
                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (webHandler != null) {
                    final Uri webViewUri = Uri.parse(webHandler.baseUri
                            + LanguageUtils.formatText(
                                    webHandler.appPagePattern, packageName));
                    intent.setData(webViewUri);
                    ctx.startActivity(intent);
                } else {
                    Toast.makeText(ctx, R.string.ui_unexpected_error,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (webHandler != null) {
            final Uri uri = Uri.parse(webHandler.baseUri
                    + LanguageUtils.formatText(webHandler.appPagePattern,
                            packageName));
            intent.setData(uri);
            ctx.startActivity(intent);
        } else {
            Toast.makeText(ctx, R.string.ui_unexpected_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final Class<I> getContextClass() {
        return contextClass;
    }

    /**
     * Pairs a base URI with a suffix pattern; the enclosing class reads the private fields
     * directly.
     */
    public static final class UriRequestHandler {

        private String baseUri;
        private String appPagePattern;

        public UriRequestHandler(String baseUri, String appPageSuffixPattern) {
            this.baseUri = baseUri;
            this.appPagePattern = appPageSuffixPattern;
        }
    }
}
