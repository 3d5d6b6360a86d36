package bundles;

import android.os.Bundle;

/**
 * Builds a one-entry argument Bundle holding a string.
 */
public final class BundleBuilder {

    private BundleBuilder() {
    }

    /**
     * Returns a new Bundle with the string value under the key.
     */
    public static Bundle withString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle create(String key, String value) {
        return withString(key, value);
    }

    public static Bundle ofString(String key, String value) {
        return withString(key, value);
    }
}
