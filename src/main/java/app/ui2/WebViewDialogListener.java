/*
 * Fills a dialog's WebView once the dialog's view exists. JavaScript is enabled, and the string
 * passed in as url is rendered as UTF-8 HTML content rather than fetched as an address. Button
 * clicks are ignored.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

public final class WebViewDialogListener implements BaseDialog.DialogViewListener {
    public final String url;

    public WebViewDialogListener(String url) {
        this.url = url;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int buttonId) {
    }

    @Override
    public final void onDialogViewCreated(BaseDialog dialog, View view) {
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("", this.url, "text/html", "UTF-8", "");
    }
}
