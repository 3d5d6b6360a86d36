/*
 * The game's helper class that the shrunk build placed in this library package. Builds dialog
 * argument bundles and inflates list rows.
 */
package androidx.documentfile.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static bundle and view helpers.
 */
public final class BundlesAndRows {
    private BundlesAndRows() {
    }

    /** A bundle with one int and one boolean entry. */
    public static Bundle intAndBooleanBundle(String intKey, int intValue, String booleanKey, boolean booleanValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(intKey, intValue);
        bundle.putBoolean(booleanKey, booleanValue);
        return bundle;
    }

    /** Inflates the layout with the context of the given view. */
    public static View inflateRow(ViewGroup contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
