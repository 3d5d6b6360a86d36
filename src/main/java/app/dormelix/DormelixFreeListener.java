/*
 * Acts only on button code 111. For that code it sends a free request for the fragment's current
 * dormelix through the tribute service and marks the fragment as freed. Every other button is
 * ignored.
 */
package app.dormelix;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;

import galdavex.DormelixTributeMessagesCallback;

/**
 * Handles the dialog button that frees a dormelix from the tribute screen.
 */
public final class DormelixFreeListener implements MessageDialog.ButtonListener {
    
    public final DormelixTributeFragment dormelixDialog;

    /**
     * Keeps the fragment so the model and the controller callback are read when the button is
     * pressed, not when the listener is built.
     */
    public DormelixFreeListener(DormelixTributeFragment dormelixTributeFragment) {
        dormelixDialog = dormelixTributeFragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int which) {
        if (which == 111) {
            DormelixTributeAsyncService dormelixTributeAsyncService = 
                    AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
                            new DormelixTributeMessagesCallback(dormelixDialog.controller.callback, 
                                    dormelixDialog.model));
            dormelixTributeAsyncService.freeDormelixOpennedFromVillage(
                    dormelixDialog.model.dormelixId);
            // The flag is set as soon as the request is sent, without waiting for the callback's
            // result.
            dormelixDialog.freedDormelix = true;
        }
    }
}
