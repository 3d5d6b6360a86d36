/*
 * Sends the amounts chosen on TransportResourcesFragment's three sliders to the selected holding.
 * It requires a model and at least one non-zero slider, then sends the request through
 * TransportResourcesAsyncService with a CaldeNorGoldCallback.
 */
package app.caldenor;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.TransportResourcesAsyncService;

import app.callbacks2.CaldeNorGoldCallback;
import app.callbacks2.CaldeNorGoldController;

public final class TransportButtonListener implements View.OnClickListener
{
    private final TransportResourcesFragment owner;

    public TransportButtonListener(TransportResourcesFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // A click before the fragment has a model does nothing, not even the sound.
        if(TransportResourcesFragment.getTransportModel(owner) != null)
        {
            owner.playSoundFx();
            HoldingsItem.Resources resources;
            // All three sliders at zero shows the transport error and sends nothing. For example,
            // wood 100 with iron and stone at 0 passes this check.
            if(owner.woodSlider.getValue() == 0 && owner.ironSlider.getValue() == 0 && owner.stoneSlider.getValue() == 0)
            {
                String message = owner.getStringRes(R.string.transport_error);
                owner.showErrorWithListener(message, null);
            }
            else
            {
                // A fresh Resources object holds the current slider values; the holding's id comes
                // from the fragment's item model.
                resources = new HoldingsItem.Resources();
                resources.setWood(owner.woodSlider.getValue());
                resources.setStone(owner.stoneSlider.getValue());
                resources.setIron(owner.ironSlider.getValue());
                int holdingId = ((HoldingsItem) TransportResourcesFragment.getItemModel(owner)).getId();
                Class serviceClass = TransportResourcesAsyncService.class;
                CaldeNorGoldController controller =
                        (CaldeNorGoldController) TransportResourcesFragment.getTransportController(owner);
                ((TransportResourcesAsyncService) AsyncServiceFactory.createAsyncService(
                        serviceClass, new CaldeNorGoldCallback(controller, controller.callback,
                                TransportResourcesFragment.getTransportParams(owner)))).sendMission(holdingId, resources);
            }
        }
    }
}
