/*
 * Opens a web page as a popup dialog and reports its result to a caller callback. show closes any
 * dialog still tracked in the static current field, then builds a new one whose constructor
 * assembles a query-string URL from the dialog name, options, token and screen size before loading
 * it in a WebViewWrapper. Both the web view's result callback and its back-button handlers clear
 * current and then forward either the result or a DialogClosed error.
 */
package com.torsanex;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class WebDialog
{
    /**
     * Shared by all calls, so at most one dialog is tracked at a time.
     */
    private static WebDialog current = null;
    
    public String dialogType;
    public Map<String,String> options;
    public String apiToken;
    public Callback<Map<String,String>> callback;
    
    private WebViewWrapper webView;
    
    static void dismiss(final Activity activity)
    {
        // This only hides the popup and leaves current set; the back handlers below clear it
        // themselves.
        if(current != null)
            current.webView.dismissPopup();
    }
    
    static void show(final Activity activity, String dialog, Map<String,String> options, String apiToken, Callback<Map<String,String>> callback)
    {
        if(current != null)
            current.webView.close();
        
        current = new WebDialog(activity, dialog, options, apiToken, callback);
        // webView stays null when the constructor returned early for a missing Activity, so no
        // half-built dialog is kept as current.
        if(current.webView == null)
            current = null;
    }
    
    private WebDialog(final Activity activity, String dialog, Map<String,String> options, String apiToken, final Callback<Map<String,String>> callback)
    {
        if(activity == null && callback != null)
        {
            callback.onError(new TorsaNexError(ErrorCode.InvalidArgument, "Displaying dialogs requires a valid Activity to be passed in"));
            return;
        }
        this.dialogType = dialog;
        this.options = options;
        this.apiToken = apiToken;
        this.callback = callback;
                
        DisplayMetrics metrics = new DisplayMetrics();    
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        String URLpath = "https://torsanex.yahoo.com/dialog/" + dialog;
        Map<String,String> parameters = new HashMap<String,String>();
        parameters.put("communicationMethod", "uwebviewandroidjsbridge");
        // A random UUID without hyphens gives 32 hex characters, so each dialog gets its own
        // channel.
        parameters.put("communicationChannel", UUID.randomUUID().toString().replace("-", ""));
        parameters.put("apiToken", apiToken);
        parameters.put("host", "android");
        parameters.put("layout", "mobile");
        
        // screen size minus a margin on each side (and extra room vertically)
        int widthAvailable = (int)(metrics.widthPixels - 5.0f * metrics.xdpi / 72.0f * 2.0f);
        // Margins are in points converted to pixels with dpi/72: at xdpi 144 each 5-point side
        // margin is 10 px, so width loses 20 px. Height also loses 1 point per side, so at ydpi
        // 144 it loses 20 + 4 = 24 px.
        int heightAvailable = (int)(metrics.heightPixels - 5.0f * metrics.ydpi / 72.0f * 2.0f - 1.0f * metrics.ydpi / 72.0f * 2.0f);
        parameters.put("width", "" + widthAvailable);
        parameters.put("height", "" + heightAvailable);
        parameters.put("dpi", "" + metrics.density);
        parameters.put("arguments", Serializer.serialize(options));
        parameters.put("supports", "torsanex.extension.supports");
        // The current time in milliseconds makes each URL differ, so a cached page is not reused.
        parameters.put("ncache", "" + (new Date()).getTime());
        
        // The first parameter gets "?" and the rest "&"; their order follows HashMap iteration,
        // not insertion order.
        boolean first = true;
        for (Map.Entry<String, String> kv : parameters.entrySet())
        {
            try {
                // A null value, such as a null apiToken, becomes an empty string, since
                // URLEncoder.encode does not accept null.
                String value = kv.getValue() == null ? "" : kv.getValue();
                URLpath += ((first ? "?" : "&") + kv.getKey() + "=" + 
                        URLEncoder.encode( value, "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
            }
            first = false;
        }
        
        webView = new WebViewWrapper(activity, new WebViewWrapper.WebViewCallback()
        {
            @Override
            public boolean onGoBack(WebView webView)
            {
                // Back inside the page steps through its history instead of closing the dialog.
                webView.goBack();
                return true;
            }

            @Override
            public boolean onBackPressed()
            {
                dismiss(activity);
                current = null;
                WebDialog.this.callback.onError(new TorsaNexError(ErrorCode.DialogClosed, "Dialog closed."));
                return true;
            }

            @Override
            public boolean onDispatchBack()
            {
                dismiss(activity);
                current = null;
                WebDialog.this.callback.onError(new TorsaNexError(ErrorCode.DialogClosed, "Dialog closed before it was fully loaded or shown"));
                return true;
            }
        }, 
        new Callback<Map<String,String>>() 
        {
            @Override
            public void onSuccess(Map<String, String> result)
            {
                // The view is closed and current cleared before the caller's callback runs, so a
                // callback that calls show again starts from an empty slot.
                WebDialog.this.webView.close();
                current = null;
                callback.onSuccess(result);
            }

            @Override
            public void onError(TorsaNexError error)
            {
                WebDialog.this.webView.close();
                current = null;
                callback.onError(error);
            }
        });
        
        // The URL is loaded only after both callbacks are wired up.
        webView.show(URLpath);
    }
}
