/*
 * Handles a tap on a realm the player can newly register in: it records the item as the fragment's
 * selected realm, then picks one step from the model's GDPR actions. With no GDPR actions it
 * registers at once; otherwise the erasure confirmation wins over the terms dialog or GDPR update,
 * which win over the email dialog.
 */
package app.zendazo;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.callback2.GdprController;

/**
 * New realm ("register in world") selection click (created by {@link ZendaZoFragment.RealmListAdapter}).
 */
public final class NewRealmClick extends AbstractView.SafeClickListener {

    public final ZendaZoFragment.RealmListAdapter host;

    public final ZendaZoEntity.NewRealmsItem item;

    public NewRealmClick(ZendaZoFragment.RealmListAdapter host, ZendaZoEntity.NewRealmsItem item) {
        // SafeClickListener is an inner class of AbstractView, so its constructor needs the
        // enclosing fragment as the outer instance.
        host.fragment.super();
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onSafeClick(View v) {
        ZendaZoFragment self = host.fragment;
        ZendaZoEntity model = (ZendaZoEntity) self.model;
        ZendaZoEntity.GDPRActions gdprActions = model.getGdprActions();
        // Stored before any branch, because the terms dialog and the registration below read the
        // selected realm from the fragment.
        self.selectedNewRealm = item;
        if (gdprActions != null) {
            String terms = gdprActions.getTerms();
            long timeAndTerms = gdprActions.getErasureTimeLeft();
            if (timeAndTerms > 0) {
                long gameTime = timeAndTerms;
                // The erasure time was read at the last refresh, so the time since then is
                // subtracted; e.g. 60000 ms left and 15000 ms elapsed passes 45000 ms to the
                // dialog.
                long elapsedTime = System.currentTimeMillis() - self.lastRefreshTime;
                ZendaZoFragment.showErasureConfirmDialog(self, gameTime - elapsedTime);
            } else if (terms != null) {
                boolean hasTermsBeenAccepted = PreferenceHelper.getBoolean("terms_dialog_showed", false);
                if (!hasTermsBeenAccepted) {
                    ZendaZoFragment.showTermsDialog(self, terms, self.selectedNewRealm);
                } else {
                    ((GdprController) ZendaZoFragment.termsController(self)).updateGdprSetting(true);
                }
            } else {
                // When no email is required either, the tap does nothing further.
                if (gdprActions.isEmailRequired()) {
                    self.showEmailDialog(true);
                }
            }
        } else {
            self.registerNewRealm(self.selectedNewRealm);
        }
    }
}
