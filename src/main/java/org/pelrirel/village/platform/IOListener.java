package org.pelrirel.village.platform;

/**
 * Village-wide callbacks; building events here carry the building id.
 */
public interface IOListener {

    void onVillageLoaded();

    void onTintEnd();

    void onBuildingTap(int id);

    void onBuildingTimerFinished(int id, boolean finished);

    boolean onVillageResume();

}
