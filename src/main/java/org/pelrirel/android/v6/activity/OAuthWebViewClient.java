/*
 * Watches a WebView sign-in flow for redirects to a fixed marker in the URL path. When one
 * arrives, the code query parameter is exchanged for an access token using the verifier given at
 * construction, and the result goes to an OAuthTokenCallback. Both shouldOverrideUrlLoading
 * variants share exchangeIfRedirect; onPageFinished runs the same exchange for a redirect page
 * that finishes loading.
 */
package org.pelrirel.android.v6.activity;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import org.pelrirel.android.v6.mvc.service.StillfrontIdService;

public final class OAuthWebViewClient extends WebViewClient {
    public final StillfrontOAuthActivity activity;
    /**
     * Sent with the authorization code in every token exchange this client starts.
     */
    public final String verifier;

    public OAuthWebViewClient(StillfrontOAuthActivity activity, String verifier) {
        this.activity = activity;
        this.verifier = verifier;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return exchangeIfRedirect(url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return exchangeIfRedirect(request.getUrl().toString());
    }

    /**
     * Only the part before the first "?" is searched for the marker. A matching URL returns true,
     * so the WebView does not load it even when it has no code. Example: a redirect ending in
     * "?code=abc" starts the exchange with "abc".
     */
    private boolean exchangeIfRedirect(String url) {
        String trimmedUrl = url.split("\\?")[0];
        if (!trimmedUrl.contains("ImperiaOnlineV6Stillfront")) {
            return false;
        }
        String code = Uri.parse(url).getQueryParameter("code");
        if (code != null) {
            StillfrontIdService.exchangeAuthorizationCodeForAccessToken(code, verifier, new OAuthTokenCallback(this));
        }
        return true;
    }

    /**
     * A redirect URL reaching the finished stage also triggers an exchange with a fresh callback;
     * pages elsewhere are ignored.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String trimmedUrl = url.split("\\?")[0];
        if (trimmedUrl.contains("ImperiaOnlineV6Stillfront")) {
            Uri uri = Uri.parse(url);
            String code = uri.getQueryParameter("code");
            if (code != null) {
                OAuthTokenCallback callback = new OAuthTokenCallback(this);
                StillfrontIdService.exchangeAuthorizationCodeForAccessToken(code, verifier, callback);
            }
        }
    }
}
