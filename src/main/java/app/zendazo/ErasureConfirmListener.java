package app.zendazo;

import android.os.Bundle;

import app.callback2.CancelErasureCallback;
import app.callback2.GdprController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

/**
 * Erasure dialog listener: "yes" (button 111) withdraws the pending erasure of the player's data
 * by switching the data consent (setting 1) back on. The answer reaches the realm chooser with
 * "cancel_erasure" set, which reloads the realm list. Other buttons change nothing.
 */
public final class ErasureConfirmListener implements MessageDialog.ButtonListener {

   public final ZendaZoFragment fragment;

   public ErasureConfirmListener(ZendaZoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDialogButton(MessageDialog dialog, Bundle params, int button) {
      if (button != 111) {
         return;
      }
      GdprController controller = (GdprController) ZendaZoFragment.termsController(fragment);
      AsyncServiceFactory.createAsyncService(GDPRService.class,
              new CancelErasureCallback(controller, controller.callback)).updateSetting(1, true);
   }
}
