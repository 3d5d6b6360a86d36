/*
 * Shows a web page in a popup window over an activity, resizes the popup from messages the page
 * sends through a JavaScript bridge, and hands the page's final arguments to a completion
 * callback. The constructor records which email and SMS handlers exist in supports, then builds
 * the views on the UI thread, shows a thin popup and queues its opening animation. Bridge messages
 * of type loaded, resize and complete call animate, which queues requests that
 * processNextAnimation runs one at a time on Timer threads. A complete message ends the chain with
 * close and onCompleteCallback. Back-key handling depends on the closable and backNavigatable
 * flags the page sends and on whether the page has loaded.
 */
package com.torsanex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Wrapper for a WebView that manages popping up, resizing and triggers a callback when the user is done with it.
 */
class WebViewWrapper {

    /**
     * Each boolean result is returned as the key event's handled result. When the callback is null
     * the wrapper goes back itself or dismisses the popup. onDispatchBack is consulted only while
     * the page has not reported loaded.
     */
    public interface WebViewCallback {
        public boolean onBackPressed();

        public boolean onGoBack(WebView webView);

        public boolean onDispatchBack();
    }

    /**
     * Center places the popup vertically centered on the screen; Top places it at the fixed top
     * margin computed in processNextAnimation.
     */
    enum Anchor {
        Top,
        Center
    }

    /**
     * These views are created in the constructor's UI-thread runnable, so they stay null until
     * that runs; close later sets frame and popup back to null.
     */
    private ProgressBar loadingIndicator = null;
    private ViewGroup frame = null;
    private PopupWindow popup = null;
    protected RelativeLayout container;

    /**
     * Null before the views are built and after close, which is why show and the loaded handler
     * check it before use.
     */
    WebView webView = null;
    /**
     * Always starts with "c"; ".e" is appended when an email handler exists and ".t" when an SMS
     * handler exists, so a device with both yields "c.e.t". It is set synchronously, before the
     * constructor returns.
     */
    String supports = "";
    Activity activity = null;

    /**
     * Set true by a loaded message and false by a loading message. While false, back presses go to
     * onDispatchBack and the opening animation grows the popup to its loading height.
     */
    private boolean loaded = false;
    /**
     * Both flags are overwritten by every bridge message; a value other than "true" in any letter
     * case, including a missing key, makes them false.
     */
    private boolean closable = false;
    private boolean backNavigatable = false;

    /**
     * Non-null while an animation or its completion delay is running. processNextAnimation clears
     * it when the queue is empty or the popup is gone.
     */
    private Timer timer = null;

    /**
     * True while a processing chain runs. Guarded by pendingAnimations; animate starts processing
     * only when this is false.
     */
    private boolean processing = false;

    /**
     * One queued animate request. A width or height below zero keeps the popup's current value.
     */
    class AnimationState {
        public Anchor anchor;
        public int width;
        public int height;
        public int duration;
        public AnimationCallback animationCallback;
    }

    /**
     * FIFO of requests; it is also the lock that guards processing and the poll in
     * processNextAnimation.
     */
    private Queue<AnimationState> pendingAnimations = new LinkedList<AnimationState>();

    /**
     * Called from a Timer thread, not the UI thread, so the callbacks in this class post any view
     * work through runOnUiThread.
     */
    interface AnimationCallback {
        void onAnimationEnd();
    }

    /**
     * Creates a WebView and shows it in a popup window over the given activity
     */
    public WebViewWrapper(final Activity activity, final WebViewCallback webViewCallback, final Callback<Map<String,String> > onCompleteCallback) {
        this.activity = activity;

        // The cookie sync manager is created before the WebView exists.
        WebViewWrapper.initCookieSync(activity);

        {
            PackageManager packageManager = activity.getPackageManager();
            StringBuilder supportsSB = new StringBuilder();
            supportsSB.append("c");

            // Flags 0 means any matching activity counts; an empty result list leaves the flag
            // out.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(JsBridge.createEmailIntent("test@mail.example", "test email subject", "test e-mail body"), 0);
            if(activities.size() > 0) {
                supportsSB.append(".e");
            }

            activities = packageManager.queryIntentActivities(JsBridge.createSmsIntent(null, "test text body"), 0);
            if(activities.size() > 0) {
                supportsSB.append(".t");
            }

            this.supports = supportsSB.toString();
        }

        // The constructor returns before this runs when called off the UI thread, so code using
        // the views has to cope with them still being null.
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            public final void run() {
                loadingIndicator = new ProgressBar(activity);
                loadingIndicator.getIndeterminateDrawable().setColorFilter(0xff1491d2, PorterDuff.Mode.MULTIPLY);
                loadingIndicator.setIndeterminate(true);

                webView = new WebView(activity);
                // Replaces the whole user agent with a fixed string, and clearing the cache makes
                // the page load fresh each time.
                webView.getSettings().setUserAgentString("AndroidWebView");
                webView.clearCache(true);
                webView.setFocusable(true);
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public final boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only key-down events are handled. With backNavigatable set, back goes
                        // through history when possible and otherwise closes if closable. Without
                        // it, back closes only if closable. For example, backNavigatable true, no
                        // history and closable false reaches the break, and false lets the event
                        // propagate.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            WebView webView1 = (WebView) v;

                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    if (backNavigatable) {
                                        if (webView1.canGoBack()) {
                                            if (webViewCallback == null) {
                                                webView1.goBack();
                                                return true;
                                            }
                                            return webViewCallback.onGoBack(webView1);
                                        } else if (closable) {
                                            if (webViewCallback == null) {
                                                // dismissPopup only hides the window; the WebView is
                                                // not destroyed and the popup field stays set,
                                                // unlike close.
                                                dismissPopup();
                                                return true;
                                            }
                                            return webViewCallback.onBackPressed();
                                        }
                                    } else if (closable) {
                                        if (webViewCallback == null) {
                                            dismissPopup();
                                            return true;
                                        }
                                        return webViewCallback.onBackPressed();
                                    }

                                    break;
                            }
                        }

                        return false;
                    }
                });

                JsBridge jsBridge = new JsBridge(new MapCallback() {
                    public final void onMessage(final Map<String, String> dict) {
                        // The message's "arguments" value is parsed into info. The flags below are
                        // updated from it before the type is examined, so every message type can
                        // change back-key behaviour.
                        final Map<String, String> info = Serializer.parse(dict.get("arguments"));
                        closable = "True".equalsIgnoreCase(info.get("closable"));
                        backNavigatable = "True".equalsIgnoreCase(info.get("backNavigatable"));
                        String type = dict.get("type");

                        Log.i("type", type);

                        if (type.equals("loaded")) {
                            loaded = true;

                            activity.runOnUiThread(new Runnable() {
                                public final void run() {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                    // The page reports its size in its own units plus
                                    // devicePixelRatio. Screen pixels minus a 5/72-inch margin on
                                    // each side are divided by the ratio to compare in those
                                    // units, then the clamped size is multiplied back. Example:
                                    // widthPixels 1080, xdpi 320 and ratio 2 give a margin of
                                    // 44.4, so maxWidth is (1080-44.4)/2 = 517; a desired width of
                                    // 600 becomes 517 and the popup width becomes 1034.
                                    float devicePixelRatio = Float.parseFloat(info.get("devicePixelRatio"));
                                    int desiredWidth = Integer.parseInt(info.get("width"));
                                    int desiredHeight = Integer.parseInt(info.get("height"));
                                    int maxWidth = (int) ((metrics.widthPixels - 5 * metrics.xdpi / 72 * 2) / devicePixelRatio);
                                    int maxHeight = (int) ((metrics.heightPixels - 5 * metrics.ydpi / 72 * 2) / devicePixelRatio);

                                    int w = Math.min(desiredWidth, maxWidth);
                                    int h = Math.min(desiredHeight, maxHeight);

                                    Log.i("webview", "w: " + w + "    h: " + h + "    ratio: " + devicePixelRatio);

                                    // The spinner is hidden now, but the WebView becomes visible
                                    // only after the resize and its 500 ms settle delay, so the
                                    // page never appears at the old size.
                                    loadingIndicator.setVisibility(View.INVISIBLE);
                                    animate(Anchor.Center, (int) (w * devicePixelRatio), (int) (h * devicePixelRatio), 0, new AnimationCallback() {
                                        public final void onAnimationEnd() {
                                            // close may already have nulled webView by the time
                                            // this runs on the Timer thread.
                                            if (webView != null)
                                                activity.runOnUiThread(new Runnable() {
                                                    public final void run() {
                                                        webView.setVisibility(View.VISIBLE);

                                                        webView.requestFocus();
                                                    }
                                                });
                                        }
                                    });
                                }
                            });
                        } else if (type.equals("resize")) {
                            // Same conversion as for loaded but without clamping to the screen, so
                            // the page can request a popup larger than the display.
                            WebViewWrapper.this.animate(Anchor.Center,
                                    (int) (Integer.parseInt(info.get("width")) * Float.parseFloat(info.get("devicePixelRatio"))),
                                    (int) (Integer.parseInt(info.get("height")) * Float.parseFloat(info.get("devicePixelRatio"))),
                                    0, null);
                        } else if (type.equals("loading")) {
                            // Marks the page as not loaded again, so back presses return to
                            // onDispatchBack; the spinner is not shown again.
                            loaded = false;
                        } else if (type.equals("complete")) {
                            // Width -1 keeps the current width and height 0 shrinks the popup to
                            // its 4-pixel frame bands at the top. The completion callback then
                            // runs on the Timer thread while close only posts its teardown to the
                            // UI thread, so onSuccess can run before the views are destroyed.
                            animate(Anchor.Top, -1, 0, 0, new AnimationCallback() {
                                public final void onAnimationEnd() {
                                    close();
                                    onCompleteCallback.onSuccess(info);
                                }
                            });
                        }
                    }

                }, activity);
                // Scripts in the page reach jsBridge through this global name.
                webView.addJavascriptInterface(jsBridge, "__UWebViewAndroidJavascriptBridge__");
                webView.setWebChromeClient(new WebChromeClient());
                webView.getSettings().setSupportZoom(false);
                webView.getSettings().setJavaScriptEnabled(true);
                // With a WebViewClient set, link navigation stays inside this WebView instead of
                // going to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.setVisibility(View.INVISIBLE);

                // Both frame and container route the first key-down of back to onDispatchBack
                // until loaded; a repeat count of 0 stops a held key from firing it again. Other
                // keys, and back once loaded, follow normal dispatch down to the WebView's key
                // listener.
                frame = new FrameLayout(activity) {
                    @Override
                    public boolean dispatchKeyEvent(KeyEvent event) {
                        if (!loaded && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && webViewCallback != null) {
                            return webViewCallback.onDispatchBack();
                        } else {
                            return super.dispatchKeyEvent(event);
                        }
                    }
                };
                // Seen only as the 2-pixel bands above and below the container, produced by the
                // margins below; those bands are why processNextAnimation adds 4 to every height.
                frame.setBackgroundColor(Color.rgb(0x14, 0x91, 0xd2));
                frame.setFocusable(true);

                container = new RelativeLayout(activity) {
                    @Override
                    public boolean dispatchKeyEvent(KeyEvent event) {
                        if (!loaded && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && webViewCallback != null) {
                            return webViewCallback.onDispatchBack();
                        } else {
                            return super.dispatchKeyEvent(event);
                        }
                    }
                };
                container.setBackgroundColor(Color.WHITE);
                container.setFocusable(true);

                // The WebView fills the container and the spinner is centered over it.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(webView, lp);

                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(loadingIndicator, lp);

                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flp.setMargins(0, 2, 0, 2);
                frame.addView(container, flp);

                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                // The same margin as the loaded handler, but in raw pixels; a height of 4 shows
                // only the frame bands, and the x offset centers the popup horizontally.
                int w = (int) (metrics.widthPixels - 5 * metrics.xdpi / 72 * 2);
                popup = new PopupWindow(frame, w, 4);
                popup.setFocusable(true);
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (metrics.widthPixels - w) / 2, 0);

                // Opening animation over 250 ms. If loaded has not arrived when it ends, a request
                // is queued to grow the popup to 50/72 inch so the spinner shows, for example 222
                // pixels plus 4 at ydpi 320. A loaded request queued earlier runs first.
                animate(Anchor.Center, w, 0, 250, new AnimationCallback() {
                    public final void onAnimationEnd() {
                        if (!loaded) {
                            WebViewWrapper.this.animate(Anchor.Center, w, (int) (50 * metrics.ydpi / 72), 0, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Animates the dimensions and vertical position of the popup window
     *
     * @param anchor            - The new vertical anchor of the popup (Top or Center)
     * @param width             - The new width (-1 for unchanged)
     * @param height            - The new height (-1 for unchanged)
     * @param duration          - The duration in milliseconds
     * @param animationCallback - A callback that is called when the animation is finished
     */
    public final void animate(Anchor anchor, int width, int height, int duration, AnimationCallback animationCallback) {
        // Only queues the request. If a chain is processing, it picks the request up when the
        // current animation ends.
        AnimationState animationRequest = new AnimationState();
        animationRequest.anchor = anchor;
        animationRequest.width = width;
        animationRequest.height = height;
        animationRequest.duration = duration;
        animationRequest.animationCallback = animationCallback;
        boolean start;
        // Adding the request and testing processing under one lock ensures only one chain runs. A
        // request added during a chain is polled when the current animation finishes.
        synchronized (pendingAnimations) {
            pendingAnimations.add(animationRequest);
            start = !processing;
            processing = true;
        }

        if (start) {
            processNextAnimation();
        } // else: we'll process the pending animation when the current one finishes
    }

    private void processNextAnimation() {
        final Anchor anchor;
        final int width;
        final int height;
        final int duration;
        final AnimationCallback animationCallback;

        synchronized (pendingAnimations) {
            AnimationState nextAnimation = pendingAnimations.poll();
            // An empty queue or a closed popup ends the chain; clearing processing lets the next
            // animate call restart it.
            if (nextAnimation == null || popup == null) {
                timer = null;
                processing = false;
                return;
            }

            anchor = nextAnimation.anchor;
            width = nextAnimation.width;
            height = nextAnimation.height;
            duration = nextAnimation.duration;
            animationCallback = nextAnimation.animationCallback;
        }

        // Start geometry comes from the popup window's layout params (x, y) and the popup's
        // current size; every tick interpolates from these values.
        final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        final float x0 = lp.x;
        final float y0 = lp.y;
        final int width0 = popup.getWidth();
        final int height0 = popup.getHeight();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        // The 4 extra pixels cover the frame's top and bottom bands. finalY is a top margin of
        // 2/72 of an inch (measured with xdpi) plus, for Center, half the leftover height.
        // Example: xdpi 320, heightPixels 1920 and finalHeight 404 give 8.9 + 758 = 766.
        final int finalWidth = width < 0 ? width0 : width;
        final int finalHeight = (height < 0 ? height0 : height) + 4;
        final int finalX = (metrics.widthPixels - finalWidth) / 2;
        final int finalY = (int) (2 * metrics.xdpi / 72 + (anchor == Anchor.Center ? (metrics.heightPixels - finalHeight) / 2f : 0));

        // Zero duration jumps straight to the final geometry, then waits 500 ms before the
        // callback and the next request.
        if (duration == 0) {
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    popup.update(finalX, finalY, finalWidth, finalHeight);

                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public final void run() {
                            if (animationCallback != null) {
                                animationCallback.onAnimationEnd();
                            }

                            processNextAnimation();
                        }
                    }, 500L);
                }
            });
        } else {
            // Animate

            final long animationStart = new Date().getTime();

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    boolean last;
                    float timeElapsed = new Date().getTime() - animationStart;

                    if (timeElapsed >= duration) {
                        last = true;
                    } else {
                        last = false;
                    }

                    float t = timeElapsed / (duration == 0 ? 1 : duration);

                    final int x = last ? finalX : interpolate((int) x0, finalX, t);
                    final int y = last ? finalY : interpolate((int) y0, finalY, t);
                    final int w = last ? finalWidth : interpolate(width0, finalWidth, t);
                    final int h = last ? finalHeight : interpolate(height0, finalHeight, t);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // The final argument forces the update even if the size is unchanged.
                            // If the activity has lost window focus, onWindowFocusChanged(true) is
                            // called on it directly.
                            popup.update(x, y, w, h, true);

                            if (!activity.hasWindowFocus()) {
                                activity.onWindowFocusChanged(true);
                            }
                        }
                    });

                    if (last) {
                        // Stops the ticking. A fresh timer runs the callback and the next request
                        // 10 ms later.
                        cancel();

                        // Here cancel is TimerTask.cancel, which stops only this repeating task;
                        // the callback and the next request run on the new timer.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public final void run() {
                                if (animationCallback != null) {
                                    animationCallback.onAnimationEnd();
                                }

                                processNextAnimation();
                            }
                        }, 10L);
                    }
                }

                // Linear interpolation, rounded to the nearest pixel. Example: y0 0, finalY 766
                // and t 0.4 (100 ms of 250) give 306.
                private int interpolate(int x1, int x2, float t) {
                    return Math.round(x1 + (x2 - x1) * t);
                }
            }, 0L, 10L);
        }
    }

    /**
     * Loads the page at url into the webview, on the UI thread after the views are built; nothing
     * once the wrapper is closed.
     */
    public final void show(final String url) {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Closes and destroys the webview
     */
    public final void close() {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                // Cookies are synced before teardown, so cookies the page set can be read with
                // getCookies afterwards.
                WebViewWrapper.syncCookies(activity);

                // The frame check makes repeated close calls do nothing. A null popup also ends
                // the animation chain at its next processNextAnimation call.
                if (frame != null) {
                    container.removeView(webView);
                    container.removeView(loadingIndicator);
                    webView.destroy();

                    frame = null;
                    webView = null;

                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                }
            }
        });
    }

    /**
     * Get the cookies for a certain url
     *
     * @param url - The url to retrieve the cookies for
     * @return A map of all name/value pairs of the cookies for the url.
     */
    public static Map<String, String> getCookies(String url) {
        // A null cookie string yields an empty map.
        String cookieString = CookieManager.getInstance().getCookie(url);
        HashMap<String, String> cookieMap = new HashMap<String, String>();

        if (cookieString != null) {
            try {
                // Names are trimmed but values are kept as written. Pairs without "=" are skipped
                // and a repeated name keeps its last value. For example, "a=1; b=x=y" gives a to
                // "1" and b to "x=y".
                for (String pair : Pattern.compile(";").split(cookieString)) {
                    int separatorIndex = pair.indexOf('=');
                    if (separatorIndex >= 0) {
                        String key = pair.substring(0, separatorIndex).trim();
                        String value = pair.substring(separatorIndex + 1, pair.length());
                        cookieMap.put(key, value);
                    }
                }
            } catch (Exception e) {
                Log.e(WebViewWrapper.class.getName(), "Unable to parse cookie string", e);
            }
        }
        return cookieMap;
    }

    /**
     * Initializes the CookieSyncManager
     *
     * @param activity The activity whose context should be used to initialize the cookie sync manager
     */
    public static void initCookieSync(Activity activity) {
        CookieSyncManager.createInstance(activity);
    }

    /**
     * Ask the OS to synchronize cookies
     *
     * @param activity The activity whose context should be used for syncing the cookies
     */
    public static void syncCookies(Activity activity) {
        // createInstance runs first so getInstance has an instance even if initCookieSync was
        // never called.
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();
    }

    public final void dismissPopup() {
        // Only hides the window. The popup field, WebView and frame stay set, so close still tears
        // them down later.
        if (popup != null) popup.dismiss();
    }
}
