/*
 * Shows the how-to-play web page inside the app, loading the URL passed under "actionUrl". A
 * nested WebViewClient starts the loader when a page begins, stops it when the page finishes, and
 * keeps every followed link in the same WebView. closeView and showEmpty refresh the app locale
 * from the current configuration before the base behaviour runs.
 */
package app.help.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DeviceUtils;

import app.controller.ScreenNavigator;

public class HowToPlayView extends AbstractView<Serializable, ScreenNavigator> {

    public WebView webView;

    @Override
    public final String getTitle() {
        return getStringRes(R.string.help_how_to_play);
    }

    @Override
    public final void closeView() {
        // The locale is reapplied before the base close, in case the page changed it.
        PelriRelV6App.instance.updateLocaleIfChanged(getResources().getConfiguration());
        super.closeView();
        stopLoader();
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The view root spans from the top edge down to the navigation bar's height, read from the
        // device.
        viewRoot.setTopPoint(0);
        int navigationBarHeight = DeviceUtils.getNavigationBarHeight(getActivity());
        viewRoot.setBottomPoint(navigationBarHeight);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setWebViewClient(new HowToPlayWebClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Assumes params carries "actionUrl".
        String url = params.getString("actionUrl");
        webView.loadUrl(url);
    }

    @Override
    public final void onRefreshUi() {

    }

    @Override
    public final int getViewId() {
        return R.layout.web_view;
    }

    @Override
    public final void showEmpty() {
        PelriRelV6App.instance.updateLocaleIfChanged(getResources().getConfiguration());
        super.showEmpty();
    }

    public final class HowToPlayWebClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            stopLoader();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            startLoader();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps each navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
