package support.push;

import android.net.Uri;

import org.pelrirel.android.v6.PelriRelV6App;

public final class ResourceUris {

    /**
     * Converts a resourceId to an Uri
     *
     * @param resourceId resource id, or 0 for none
     * @return Uri representation of the resourceId, or null if resourceId is 0
     */
    public static Uri fromResourceId(PelriRelV6App instance, int resourceId) {
        Uri uri = null;
        // Zero means no resource, so null is returned and no Uri is built.
        if (resourceId != 0) {
            uri = Uri.parse("android.resource://" + instance.getPackageName() + "/" + resourceId);
        }
        return uri;
    }
}
