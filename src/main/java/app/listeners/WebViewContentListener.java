/*
 * When the dialog's view is shown, finds the view with id web_view and loads the HTML string
 * passed to the constructor into it as UTF-8 text/html.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * {@link MessageDialog.ViewListener} that loads HTML content into a {@link WebView}.
 */
public final class WebViewContentListener implements MessageDialog.ViewListener {

    public final String html;

    public WebViewContentListener(String html) {
        this.html = html;
    }

    @Override
    public void onDialogShown(MessageDialog dialog, View view) {
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // Scripts in the supplied HTML are allowed to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("", html,
                "text/html", "UTF-8", "");
    }

    /**
     * Button presses are received and ignored, so this listener only supplies the content.
     */
    @Override
    public void onDialogButton(MessageDialog dailog, Bundle args, int which) {
    }
}
