/*
 * Relaunches the app: looks up this package's launch intent, starts it when one is found, and
 * finishes the given activity either way.
 */
package app.util;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;
import com.helpshift.activities.HSMainActivity;

public final class AppRestarter {
  public static void restartApp(@NonNull HSMainActivity mainActivity) {
    String pkgName = mainActivity.getPackageName();
    Intent intent = null;
    try {
      intent = mainActivity.getPackageManager().getLaunchIntentForPackage(pkgName);
    } catch (Exception ex) {
      LogAndTimeFormat.logError("AppUtil", "Error getting launch activity for package : " + pkgName, ex);
    }
    // A null intent, from no launch entry or a logged lookup failure, skips the relaunch but still
    // finishes the activity.
    if (intent != null) {
      mainActivity.startActivity(intent);
    }
    mainActivity.finish();
  }
}
