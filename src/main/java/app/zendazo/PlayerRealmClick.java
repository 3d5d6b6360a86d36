/*
 * Handles a tap on an existing player realm: it records the entry as the fragment's
 * selectedPlayerRealm, then follows the same gdprActions order as the new-realm click (erasure
 * countdown, then terms, then email), but passes false to updateGdprSetting and showEmailDialog,
 * and with no gdprActions it enters the realm directly.
 */
package app.zendazo;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.callback2.GdprController;

/**
 * Existing-session world/realm selection click (created by {@link ZendaZoFragment.RealmListAdapter}).
 */
public final class PlayerRealmClick extends AbstractView.SafeClickListener {

    public final ZendaZoFragment.RealmListAdapter host;

    public final ZendaZoEntity.PlayerRealmsItem item;

    public PlayerRealmClick(ZendaZoFragment.RealmListAdapter host, ZendaZoEntity.PlayerRealmsItem item) {
        host.fragment.super();
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onSafeClick(View v) {
        ZendaZoFragment self = host.fragment;
        ZendaZoEntity model = (ZendaZoEntity) self.model;
        ZendaZoEntity.GDPRActions gdprActions = model.getGdprActions();
        // Set first so that the showTermsDialog call below receives this item.
        self.selectedPlayerRealm = item;
        if (gdprActions != null) {
            String terms = gdprActions.getTerms();
            long timeAndTerms = gdprActions.getErasureTimeLeft();
            if (timeAndTerms > 0L) {
                long gameTime = timeAndTerms;
                // Elapsed time since the last refresh is subtracted so the dialog gets the time
                // still left, e.g. 30000 minus 5000 elapsed is 25000.
                long elapsedTime = System.currentTimeMillis() - self.lastRefreshTime;
                ZendaZoFragment.showErasureConfirmDialog(self, gameTime - elapsedTime);
            } else if (terms != null) {
                // The stored flag defaults to false, so the terms dialog is shown until it has
                // been recorded as shown.
                boolean hasTermsBeenAccepted = PreferenceHelper.getBoolean("terms_dialog_showed", false);
                if (!hasTermsBeenAccepted) {
                    ZendaZoFragment.showTermsDialog(self, terms, self.selectedPlayerRealm);
                } else {
                    ((GdprController) ZendaZoFragment.termsController(self)).updateGdprSetting(false);
                }
            } else {
                if (gdprActions.isEmailRequired()) {
                    self.showEmailDialog(false);
                }
            }
        } else {
            self.enterPlayerRealm();
        }
    }
}
