/*
 * Reacts to the terms-of-use dialog: only button 113 has an effect, and it stores true under
 * "terms_dialog_showed", then asks the fragment's presenter, cast to GdprController, to update the
 * GDPR setting with whether the target is a NewRealmsItem.
 */
package app.zendazo;

import android.os.Bundle;

import app.callback2.GdprController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class TermsAgreeListener implements MessageDialog.ButtonListener {

   public final ZendaZoFragment fragment;
   public final Object target;

   public TermsAgreeListener(ZendaZoFragment fragment, Object target) {
      this.fragment = fragment;
      this.target = target;
   }

   @Override
   public final void onDialogButton(MessageDialog dialog, Bundle params, int button) {
      if (button != 113) {
         return;
      }
      PreferenceHelper.putBoolean("terms_dialog_showed", true);
      ((GdprController) ZendaZoFragment.termsController(fragment)).updateGdprSetting(target instanceof ZendaZoEntity.NewRealmsItem);
   }
}
