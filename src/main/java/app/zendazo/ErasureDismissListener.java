package app.zendazo;

import android.content.DialogInterface;

import app.callback2.GdprController;
import app.callback2.ZendaZoCallback;
import app.dialogs.ErasureTimerDialog;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;

/**
 * Re-enables the realm chooser when the erasure dialog closes. When the dialog closed because
 * its countdown ran out, the erasure has happened, so the realm list is refreshed instead.
 */
public final class ErasureDismissListener implements MessageDialog.DismissListener {

   public final ZendaZoFragment fragment;
   public final ErasureTimerDialog dialog;

   public ErasureDismissListener(ZendaZoFragment fragment, ErasureTimerDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public final void onDismissed(DialogInterface dialogInterface) {
      fragment.enableLayout();
      if (dialog.timerFinished) {
         GdprController controller = (GdprController) ZendaZoFragment.termsController(fragment);
         AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                 new ZendaZoCallback(controller.callback)).load(fragment.supportedViews);
      }
   }
}
