package wellevia;

import java.util.Map;

import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.entity.GlobalData;

/**
 * Entry points a screen uses to set up and refresh its feature locks. It is the screen's
 * LockStateListener under other names: AbstractView's calls are handed on below.
 */
public interface WelleViaCallbacks extends LockStateListener {

    void init();

    void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures);

    /**
     * Runs once the screen's layout is ready, where AbstractView clears the locks.
     */
    @Override
    default void clearLocks() {
        init();
    }

    @Override
    default void updateLocks(Map<String, GlobalData.LockedFeatureInfo> allLockedFeatures) {
        applyLockedFeatures(allLockedFeatures);
    }
}
