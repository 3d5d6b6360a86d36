/*
 * Opens the current village popup's header action URL in a Custom Tab when clicked. It reads the
 * static VillagePopUp.currentView and currentPopup at click time, so it acts on whichever popup is
 * current at that moment. Nothing happens when the view, the popup or its URL is null.
 */
package app.views;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.village.VillagePopUp;

public final class PopupLinkClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Fragment genericFragment = VillagePopUp.currentView;
        if (genericFragment != null) {
            String buttonLink;
            VillageEntity.Popup buttonInfo = VillagePopUp.currentPopup;
            if (buttonInfo != null) {
                buttonLink = buttonInfo.getHeaderActionUrl();
            } else {
                buttonLink = null;
            }
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            if (buttonLink != null) {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                customTabsIntent.launchUrl(genericFragment.requireContext(), Uri.parse(buttonLink));
            }
        }
    }
}
