package zenvolio;

import apiclient.DeferredRunnable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.Repo;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

import tasks.TaskListener;

import util.RepoTask;

/**
 * Chooses which Firebase app to use for each store build, and wraps database and auth setup calls.
 */
public final class FirebaseHelper {
    public static FirebaseDatabase getFirebaseApp() {
        // The store is fixed to GOOGLE_PLAY, which is not in the list below. So the default
        // FirebaseApp is always used, and the "base" app only applies to the listed stores.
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
     * Does nothing unless the store has GOOGLE_SERVICES. Any exception is printed and swallowed.
     */
    public static void enablePersistence() {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            try {
                FirebaseDatabase instance = getFirebaseApp();
                instance.a();
                Repo repo = instance.d;
                repo.h(new RepoTask(repo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same gating as enablePersistence, but schedules a DeferredRunnable built with 3 on the repo.
     */
    public static void runRepoTask() {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            try {
                FirebaseDatabase instance = getFirebaseApp();
                instance.a();
                Repo repo = instance.d;
                repo.h(new DeferredRunnable(3, repo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when an auth instance exists and its f field is already set. Otherwise
     * authListener is passed to d().b, and the method returns false.
     */
    public static boolean initAuth(TaskListener<AuthResult> authListener) {
        FirebaseAuth instance = null;
        try {
            ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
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

        // A null instance here means getInstance threw. In that case no listener is registered.
        if (instance != null) {
            if (instance.f == null) {
                try {
                    instance.d().b(authListener);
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
