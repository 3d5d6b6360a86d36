/*
 * Stand-in for the Facebook SDK's com.facebook.internal.WebDialog (not served by the registry): only the
 * completion callback that the program implements.
 */
package com.facebook.internal;

import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * The SDK's web dialog; the stand-in never shows one.
 */
public final class WebDialog {
    private WebDialog() {
    }

    /** Told the dialog's result values, or the error it ended with. */
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }
}
