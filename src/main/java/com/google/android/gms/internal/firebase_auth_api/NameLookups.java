/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * game's name lookups: chest, holding and mission names, standings and holding ids. All but the chest names
 * hand on to the game's NameUtils.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.res.Resources;
import android.text.Spanned;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.inventory.ChestIcon;
import org.pelrirel.android.v6.util.NameUtils;

/**
 * Static lookups from game ids to string resources and texts.
 */
public final class NameLookups {
    private NameLookups() {
    }

    /** String id of a chest category's name, or -1 for a category without one. */
    public static int chestNameRes(int chestCategoryId) {
        switch (chestCategoryId) {
            case ChestIcon.CATEGORY_COMMON_CHEST:
                return R.string.inventory_ordinary_chest;
            case ChestIcon.CATEGORY_RARE_CHEST:
                return R.string.inventory_unique_chest;
            case ChestIcon.CATEGORY_UNCOMMON_CHEST:
                return R.string.inventory_rare_chest;
            case ChestIcon.CATEGORY_EPIC_CHEST:
                return R.string.inventory_epic_chest;
            case ChestIcon.CATEGORY_LEGENDARY_CHEST:
                return R.string.inventory_legendary_chest;
            default:
                return -1;
        }
    }

    /** String id of a holding type's name (see NameUtils.getHoldingName). */
    public static int holdingNameRes(int holdingType) {
        return NameUtils.getHoldingName(holdingType);
    }

    /** String id of a mission's name by type and subtype (see NameUtils.getMissionType). */
    public static int missionNameRes(int type, int subType) {
        return NameUtils.getMissionType(type, subType);
    }

    /** The text coloured by its standing (see NameUtils.getStandingColor). */
    public static Spanned standingColoredText(Resources res, String text, int standingType) {
        return NameUtils.getStandingColor(text, standingType, res);
    }

    /** The name of a standing (see NameUtils.getStandingType). */
    public static String standingName(Resources res, int standingType) {
        return NameUtils.getStandingType(standingType, res);
    }

    /** The number in a holding id such as "v123" (see NameUtils.holdingIdToInt). */
    public static int holdingIdToInt(String holdingId) {
        return NameUtils.holdingIdToInt(holdingId);
    }
}
