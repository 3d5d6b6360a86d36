/*
 * Chooses which Firebase app backs the database and auth calls, then wraps reference lookup, going
 * online or offline, and anonymous sign-in. Listed stores use the app named "base" and any other
 * store uses the default app. The store tested is fixed to GOOGLE_PLAY. The database helpers look
 * the database up again on every call, so nothing is cached here.
 */
package zenvolio;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

import com.google.android.gms.tasks.OnCompleteListener;

public final class FirebaseHelper {
    /**
     * Despite its name, this returns a FirebaseDatabase. FirebaseApp.getInstance throws
     * IllegalStateException when the chosen app isn't initialized, and that exception reaches
     * callers of this method and of getDatabaseReference.
     */
    public static FirebaseDatabase getFirebaseApp() {
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if (!store.equals(ReleaseConfigurations.Store.KINGDOMS) && !store.equals(ReleaseConfigurations.Store.SEASONS)
                && !store.equals(ReleaseConfigurations.Store.HUAWEI)
                && !store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                && !store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)
                && !store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
                && !store.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
            return FirebaseDatabase.getInstance(FirebaseApp.getInstance());
        }
        return FirebaseDatabase.getInstance(FirebaseApp.getInstance("base"));
    }

    public static DatabaseReference getDatabaseReference(String refUrl) {
        FirebaseDatabase instance = getFirebaseApp();

        // A null refUrl throws NullPointerException.
        return instance.getReference(refUrl);
    }

    /**
     * Resumes the database connection (goes online). Does nothing unless the store has
     * GOOGLE_SERVICES. Any exception is printed and swallowed.
     */
    public static void enablePersistence() {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            try {
                // The lookup sits inside the try, so an uninitialized app is printed and ignored
                // rather than thrown to the caller.
                FirebaseDatabase instance = getFirebaseApp();
                instance.goOnline();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same gating as enablePersistence, but interrupts the database connection (goes offline).
     */
    public static void runRepoTask() {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            try {
                FirebaseDatabase instance = getFirebaseApp();
                instance.goOffline();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when an auth instance exists and a user is already signed in. Otherwise an
     * anonymous sign-in starts with authListener on its completion, and the method returns false.
     */
    public static boolean initAuth(OnCompleteListener<AuthResult> authListener) {
        FirebaseAuth instance = null;
        try {
            ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
            // This is the same store list as in getFirebaseApp, and it must stay in step so that
            // auth and database use one app.
            if (!store.equals(ReleaseConfigurations.Store.KINGDOMS)
                    && !store.equals(ReleaseConfigurations.Store.SEASONS)
                    && !store.equals(ReleaseConfigurations.Store.HUAWEI)
                    && !store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                    && !store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)
                    && !store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)
                    && !store.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
                instance = FirebaseAuth.getInstance();
            } else {
                instance = FirebaseAuth.getInstance(FirebaseApp.getInstance("base"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed lookup leaves instance null, so the method returns false without starting a
        // sign-in, and authListener is never called.
        if (instance != null) {
            if (instance.getCurrentUser() == null) {
                try {
                    // The sign-in result arrives later through authListener on the Task. False
                    // here only means no user was signed in yet, and a failure to start sign-in is
                    // printed but still returns false.
                    instance.signInAnonymously().addOnCompleteListener(authListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            return true;
        }
        return false;
    }
}
