/*
 * Handles clicks on the depot station footer's four transport buttons. It works out which resource
 * was chosen from the clicked view's id and plays a press animation on that button. It then asks
 * the fragment's CaldeNorTransportEntity whether that resource can be moved. If it can, it sends
 * the transfer through CaldeNorTransportAsyncService; if not, it shows a notice dialog. The
 * fragment's model, controller and params are read through static accessors on
 * CaldeNorTransportFragment.
 */
package app.caldenor;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorTransportAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.callbacks2.CaldeNorTransportController;
import app.callbacks2.TransferCallback;

public final class ButtonClickListener
        extends AbstractView<CaldeNorTransportEntity, CaldeNorTransportController>.SafeClickListener
{
    private final CaldeNorTransportFragment fragment;

    public ButtonClickListener(CaldeNorTransportFragment fragment)
    {
        // Qualified superclass call: SafeClickListener is an inner class of AbstractView, so it is
        // bound to the fragment as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v)
    {
        // These defaults are the "all" case. A view id that matches none of the branches below
        // keeps them, so it sends an "all" transfer without asking the entity.
        boolean shouldTransfer = true;
        String transferType = "all";
        int id = v.getId();
        if(id == R.id.depot_station_footer_all)
        {
            CaldeNorTransportFragment.animateButtonPress(fragment, fragment.allButton);
            // Each branch animates its own button first and then asks the entity's matching
            // can-transport method. A false answer switches the click to the notice dialog below.
            shouldTransfer = ((CaldeNorTransportEntity) CaldeNorTransportFragment.getModelForAll(fragment)).canTransportAll();
        }
        else if(id == R.id.depot_station_footer_iron)
        {
            CaldeNorTransportFragment.animateButtonPress(fragment, fragment.ironButton);
            shouldTransfer = ((CaldeNorTransportEntity) CaldeNorTransportFragment.getModelForIron(fragment)).canTransportIron();
            transferType = "iron";
        }
        else if(id == R.id.depot_station_footer_stone)
        {
            CaldeNorTransportFragment.animateButtonPress(fragment, fragment.stoneButton);
            shouldTransfer = ((CaldeNorTransportEntity) CaldeNorTransportFragment.getModelForStone(fragment)).canTransportStone();
            transferType = "stone";
        }
        else if(id == R.id.depot_station_footer_wood)
        {
            CaldeNorTransportFragment.animateButtonPress(fragment, fragment.woodButton);
            shouldTransfer = ((CaldeNorTransportEntity) CaldeNorTransportFragment.getModelForWood(fragment)).canTransportWood();
            transferType = "wood";
        }

        // transferType is the plain string ("all", "iron", "stone" or "wood") passed to
        // sendMission. TransferCallback gets the controller, its callback and the fragment's
        // params.
        if(shouldTransfer)
        {
            Class serviceClass = CaldeNorTransportAsyncService.class;
            CaldeNorTransportController controller =
                    (CaldeNorTransportController) CaldeNorTransportFragment.getControllerForTransport(fragment);
            Bundle params = CaldeNorTransportFragment.getParams(fragment);
            ((CaldeNorTransportAsyncService) AsyncServiceFactory.createAsyncService(
                    serviceClass, new TransferCallback(controller, controller.callback, params))).sendMission(transferType);
        }
        else
        {
            // Nothing is sent in this branch. A NOTICE dialog with the no-resources text is shown
            // under the tag "depot_station_no_resources_dialog".
            String noResources = fragment.getStringRes(R.string.no_resources_for_transportation);
            DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE,
                    noResources, null).show(fragment.getFragmentManager(), "depot_station_no_resources_dialog");
        }
    }
}
