/*
 * Click handler for a holding row's transport button. It plays the sound effect and opens
 * TransportResourcesFragment with the row's HoldingsItem as its model, through the controller's
 * callback.
 */
package app.caldenor;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem;

import app.callbacks2.CaldeNorTransportController;
import app.mvc.model.NavigationRequest;

public final class HoldingsItemClickListener implements View.OnClickListener
{
    private final CaldeNorTransportFragment owner;
    private final HoldingsItem item;

    public HoldingsItemClickListener(CaldeNorTransportFragment owner, HoldingsItem item)
    {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        owner.playSoundFx();
        CaldeNorTransportController controller =
                (CaldeNorTransportController) CaldeNorTransportFragment.getControllerForItem(owner);
        // Opens the transport screen for the chosen holding.
        NavigationRequest request = new NavigationRequest<>(TransportResourcesFragment.class, item, null);
        // The request carries the HoldingsItem captured when the row was bound, not the row's
        // current contents.
        controller.callback.openView(request);
    }
}
