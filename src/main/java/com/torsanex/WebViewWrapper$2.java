package com.torsanex;

final class WebViewWrapper$2 implements Runnable {
    final WebViewWrapper outerWrapper;
    final String capturedUrl;

    WebViewWrapper$2(WebViewWrapper wrapper, String url) {
        outerWrapper = wrapper;
        capturedUrl = url;
    }

    @Override
    public final void run() {
        // Replaces the placeholder "torsanex.extension.supports" in the URL with the capability
        // flags, such as "c.e", before loading.
        outerWrapper.webView.loadUrl(capturedUrl.replace("torsanex.extension.supports", outerWrapper.supports));
    }
}
