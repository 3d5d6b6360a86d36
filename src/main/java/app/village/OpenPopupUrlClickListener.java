/*
 * Opens the current popup's header action URL in a Custom Tab when a view is clicked. It reads two
 * static fields of ScreenView, the action listener and the popup, and does nothing unless both are
 * set and the popup returns a non-null URL.
 */
package app.village;

import village.VillageFragment;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class OpenPopupUrlClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        ScreenView.ActionListener actionListener = ScreenView.actionListener;
        if (actionListener != null)
        {
            VillageEntity.Popup popup = ScreenView.popup;
            String headerActionUrl = null;
            if (popup != null)
            {
                headerActionUrl = popup.getHeaderActionUrl();
            }
            // The listener must be a VillageFragment or this cast throws; the fragment's context
            // is needed to launch the tab.
            Fragment fragment = (VillageFragment) actionListener;
            if (headerActionUrl != null)
            {
                new CustomTabsIntent.Builder().build().launchUrl(
                        fragment.requireContext(),
                        Uri.parse(headerActionUrl));
            }
        }
    }
}
