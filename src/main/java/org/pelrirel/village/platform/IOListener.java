package org.pelrirel.village.platform;

import com.badlogic.gdx.graphics.Texture;

/**
 * Village-wide callbacks; building events here carry the building id.
 */
public interface IOListener {

    void onVillageLoaded();

    void onTintEnd();

    void onBuildingTap(int id);

    void onBuildingTimerFinished(int id, boolean finished);

    boolean onVillageResume();

    /** The village is about to be disposed. */
    void willDispose();

    /** A walking man with the given display name was tapped. */
    void onManTap(String displayName);

    /** The texture of a building's name at the given level, or null while it is not ready. */
    Texture requestBuildingName(int id, int level);

}
