package wellevia;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.GlobalData;

/**
 * Entry points a screen uses to set up and refresh its feature locks.
 */
public interface WelleViaCallbacks {

    void init();

    void applyLockedFeatures(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures);
}
