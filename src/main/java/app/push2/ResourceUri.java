/*
 * Builds an android.resource URI from the app's package name and a numeric resource id, returning
 * null for id 0.
 */
package app.push2;

import android.content.Context;
import android.net.Uri;

public final class ResourceUri {
    public static Uri resourceUri(int resourceId, Context context) {
        if (resourceId != 0) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
        }
        return null;
    }
}
