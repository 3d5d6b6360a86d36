/*
 * Opens the named app's URI when its package is installed and a fallback URI otherwise. A
 * package-manager lookup decides; any exception from it, or from building the first intent,
 * selects the fallback.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;

import org.pelrirel.android.v6.PelriRelV6App;

public final class ExternalAppLauncher {

    public static void openAppOrFallback(PelriRelV6App context, String packageName, Uri appUri, Uri fallbackUri) {
        Intent intent;

        try {
            context.getPackageManager().getPackageInfo(packageName, 0);

            intent = new Intent(Intent.ACTION_VIEW, appUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, fallbackUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Only the installed case also adds CLEAR_TOP.
        context.startActivity(intent);
    }
}
