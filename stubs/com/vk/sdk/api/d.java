/*
 * Stand-in for the VK SDK's request class (com.vk.sdk.api.d in the shrunk build; not served by the
 * registry). Without a signed-in user no request can be made: each one answers, on the main thread, with
 * an API error.
 */
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A call of a VK API method with its parameters.
 */
public class d {
    /** Receives the outcome of a request; both methods do nothing unless overridden. */
    public abstract static class a_2 {
        public void a(e response) {
        }

        public void a(b_2 error) {
        }
    }

    private final String method;
    private final VKParameters parameters;

    public d(String method, VKParameters parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public String getMethod() {
        return method;
    }

    public VKParameters getParameters() {
        return parameters;
    }

    /** Runs the request: answers later with "not signed in". */
    public void a(final a_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new b_2(b_2.VK_API_ERROR, "Not signed in to VK"));
                }
            }
        });
    }
}
