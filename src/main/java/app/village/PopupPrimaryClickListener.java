/*
 * Forwards a click on the popup's primary button to the village fragment's openButtonLink. It
 * passes the button info of ScreenView's static popup, or null when no popup is set, and does
 * nothing while ScreenView has no action listener.
 */
package app.village;

import village.VillageFragment;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class PopupPrimaryClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        ScreenView.ActionListener actionListener = ScreenView.actionListener;
        if (actionListener != null)
        {
            VillageEntity.Popup popup = ScreenView.popup;
            VillageEntity.ButtonInfo buttonInfo = null;
            if (popup != null)
            {
                buttonInfo = popup.getButtonInfo();
            }
            ((VillageFragment) actionListener).openButtonLink(buttonInfo);
        }
    }
}
