/*
 * Handles a dialog button by launching the splash activity of the separate org.pelrirel.android
 * package when one resolves, and otherwise opening that package's store listing. The dialog
 * handler it holds gives it the owner fragment, whose activity supplies the PackageManager and
 * which starts whichever intent is chosen.
 */
package org.pelrirel.android.v6.mvc.view.realm;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ZendaZoView$DialogHandler$4 implements ConfigurableDialog.ButtonClickListener {

    ZendaZoView$DialogHandler$4(ZendaZoView.DialogHandler dialogHandler) {
        handler = dialogHandler;
    }

    final ZendaZoView.DialogHandler handler;

    @Override
    public final void onButtonClick(final ConfigurableDialog configurableDialog, Bundle bundle, int i) {
            // Explicit intent for the separate org.pelrirel.android app's splash screen.
            // Checking for a matching activity first avoids starting one that no installed package
            // provides.
            Intent intent = new Intent();
            intent.setClassName("org.pelrirel.android", "org.pelrirel.android.SplashActivity");
            PackageManager packageManager = handler.owner.getActivity().getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            // Any resolved activity counts, so a single match is enough to launch directly.
            boolean isIntentSafe = list.size() > 0;
            if (isIntentSafe) {
                handler.owner.startActivity(intent);
            } else {
                // The fallback is an implicit VIEW intent on a market-scheme URI for the same
                // package id, left to whatever app handles that scheme.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                String str = "market://details?id=org.pelrirel.android";
                intent2.setData(Uri.parse(str));
                handler.owner.startActivity(intent2);
            }
    }
}
