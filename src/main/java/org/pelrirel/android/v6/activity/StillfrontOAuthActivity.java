/*
 * Runs a sign-in inside a WebView using the PKCE scheme. A random code verifier is generated, and
 * its SHA-256 challenge goes into the authorization URL built by the ID service class. The
 * verifier itself is handed only to OAuthWebViewClient, which sends it with the returned code in
 * the token exchange. If the layout has no web_view, nothing is loaded.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;

public class StillfrontOAuthActivity extends Activity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stillfront_oauth_activity);
        WebView webView = (WebView) findViewById(R.id.web_view);
        if (webView != null) {
            String codeVerifier = generateCodeVerifier();
            String codeChallenge = generateCodeChallenge(codeVerifier);

            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are turned on for the sign-in page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.setWebViewClient(new OAuthWebViewClient(this, codeVerifier));

            String authorizationUrl = StillfrontIdService.buildAuthorizationUrl(codeChallenge);
            webView.loadUrl(authorizationUrl);
        }
    }

    private String generateCodeVerifier() {
        SecureRandom random = new SecureRandom();
        // 32 random bytes are 256 bits; at 6 bits per character, that rounds up to 43 URL-safe
        // characters, with no padding or line breaks.
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(bytes, flags);
    }

    private String generateCodeChallenge(String codeVerifier) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            // The verifier is all ASCII, so the default charset yields its exact bytes. The
            // 32-byte digest also encodes to 43 characters.
            byte[] hash = mDigest.digest(codeVerifier.getBytes());
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return Base64.encodeToString(hash, flags);
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so creation fails if SHA-256 is
            // unavailable.
            throw new RuntimeException("SHA-256 algorithm not available", e);
        }
    }
}
