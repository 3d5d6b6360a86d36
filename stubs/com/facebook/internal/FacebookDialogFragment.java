/*
 * Stand-in for the Facebook SDK's com.facebook.internal.FacebookDialogFragment (not served by the
 * registry): the fragment that hosts the SDK's web dialogs, with the completion hook the program calls.
 */
package com.facebook.internal;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookException;

/**
 * Hosts a Facebook web dialog. The stand-in shows none, so a completion has nothing to finish.
 */
public class FacebookDialogFragment extends DialogFragment {

    /** Completion of the hosted web dialog (the SDK's own hook, under the name the program calls). */
    public static void y2(FacebookDialogFragment fragment, Bundle values, FacebookException error) {
    }
}
