/*
 * Declares host operations for a web view: a file chooser reporting chosen URIs, two intent
 * handlers, and attaching a WebView.
 */
package web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public
interface WebHost {
    void showFileChooser(ValueCallback<Uri[]> filePathCallback);
    void launchIntent(Intent intent);
    void startActivityFromIntent(Intent intent);
    void attachWebView(WebView webView);
}
