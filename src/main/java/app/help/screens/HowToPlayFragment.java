/*
 * Shows the how-to-play page in a full-height WebView, loads the URL passed under actionUrl and
 * keeps followed links inside the same WebView. Both ways of leaving the screen first call
 * updateLocaleIfChanged with the current configuration.
 */
package app.help.screens;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class HowToPlayFragment extends AbstractView<Serializable, Presenter> {

	private WebView webView;

	@Override
    public int getViewId() {
		return R.layout.web_view;
	}

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// The view root spans from 0 to the full screen height, so the page fills the screen.
		viewRoot.setTopPoint(0);
		viewRoot.setBottomPoint(DisplayUtils.getScreenHeight(getActivity()));
		webView = (WebView) view.findViewById(R.id.web_view);
		webView.setWebViewClient(new HowToPlayWebClient());
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// params must hold actionUrl, which HelpHomeFragment's how-to-play row provides.
		String actionUrl = params.getString("actionUrl");
		webView.loadUrl(actionUrl);
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.help_how_to_play);
	}

	@Override
	public void onRefreshUi() {

	}

	@Override
	public void returnToDispatcher() {
		PelriRelV6App.instance.updateLocaleIfChanged(getResources().getConfiguration());
		super.returnToDispatcher();
	}

	@Override
	public void closeView() {
		PelriRelV6App.instance.updateLocaleIfChanged(getResources().getConfiguration());
		super.closeView();
		// Unlike returnToDispatcher, closing also calls onLanguageChanged after the base close.
		onLanguageChanged();
	}

	private final class HowToPlayWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation in this WebView instead of
			// passing the link elsewhere.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onClaim();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			onLanguageChanged();
		}
	}

}
