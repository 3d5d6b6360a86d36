/*
 * Performs one of two deferred actions chosen by kind: 0 refreshes an AllianceHoldingPresenter's
 * view, and any other value clears a LocalStore.
 */
package app.village;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import app.storage.LocalStore;
import app.util.SharedPrefsStore;

public final class MeldeNorAdapter implements Runnable {
    public final int kind;
    public final Object payload;

    public MeldeNorAdapter(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AllianceHoldingPresenter) payload).refreshViewContent();
                return;
            default:
                {
                    // Any kind other than 0 expects the payload's d field to hold a LocalStore. It
                    // clears the shared preferences synchronously with commit, then clears the
                    // in-memory cache.
                    LocalStore state = (LocalStore) ((a4_2) payload).d;
                    RealmArchiveEspionageHelpers.d(state.getHandle());
                    ((SharedPrefsStore) state.prefsStore).prefs.edit().clear().commit();
                    state.cache.clear();
                    return;
                }
        }
    }
}
