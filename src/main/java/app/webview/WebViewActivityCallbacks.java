/*
 * Lists what a WebView host provides: take the view, start an Intent, open a file chooser answered
 * through a ValueCallback, and handle a result Intent.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface WebViewActivityCallbacks {
    void attachWebView(WebView webView);

    void launchIntent(Intent intent);

    void showFileChooser(ValueCallback<Uri[]> valueCallback);
	
	 void handleResultIntent(Intent data);
}
