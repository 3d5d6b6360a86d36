package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GreatPersonInfo;

/**
 * Adds name, image path, baby and children queries to GreatPersonInfo.
 */
public interface FamilyMember extends GreatPersonInfo {
    String getImgPath();
    boolean isBaby();
    String getName();
    boolean hasChildren();

    /**
     * True when the couple row shows no spouse and no marry button for this person.
     */
    default boolean isMarriageHidden() {
        return false;
    }

    @Override
    boolean isOnMission();
}
