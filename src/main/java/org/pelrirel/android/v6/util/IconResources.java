/*
 * Maps game codes (ints, strings, enum values and boolean flags) to Android drawable resource ids,
 * so a view can show the matching image. Every method is static and keeps no state, so the methods
 * can be called in any order. Each method reads only its arguments and R.drawable constants. Each
 * picks an id through a switch or an if-else chain. When nothing matches, it returns a fallback
 * that differs from method to method: 0, -1 or a default drawable, so callers must know which one
 * the method they call uses. getRewardIcon, getLevelsRewardIconByCode and getLevelsRewardIcon pass
 * work on to other methods here.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;

/**
 * A final holder of static lookups only; no method reads or writes a field, so each result depends
 * solely on the arguments passed in.
 */
public final class IconResources {

    /**
     * Happiness levels 2, 3 and 4 get their own icon. Level 1 and every other value, including 0,
     * negatives and values above 4, keep the level-1 start value, so no sentinel ever comes back.
     * Example: happiness 3 gives img_res_happiness_3; happiness 7 gives img_res_happiness_1.
     */
    public static int getHappinessIcon(int happiness) {
        int icon = R.drawable.img_res_happiness_1;
        switch (happiness) {
            case 2:
                icon = R.drawable.img_res_happiness_2;
                break;
            case 3:
                icon = R.drawable.img_res_happiness_3;
                break;
            case 4:
                icon = R.drawable.img_res_happiness_4;
                break;
        }
        return icon;
    }

    /**
     * Holding types 1 to 8, 21 and 22 map to selector drawables. Types 9 to 20 and anything else
     * leave icon at 0, which Android never uses as a resource id, so a caller can test for it
     * before setting an image. A new holding type needs a case here and, for the top bar, in
     * getTopBarIcon and getVillageIcon as well.
     */
    public static int getHoldingIcon(int type) {
        int icon = 0;
        switch (type) {
            case 1:
                icon = R.drawable.province_capital_icon_selector;
                break;
            case 2:
                icon = R.drawable.province_icon_selector;
                break;
            case 3:
                icon = R.drawable.colony_icon_selector;
                break;
            case 4:
                icon = R.drawable.trade_post_icon_selector;
                break;
            case 5:
                icon = R.drawable.military_post_icon_selector;
                break;
            case 6:
                icon = R.drawable.vassals_icon_selector;
                break;
            case 7:
                icon = R.drawable.npc_holding_icon_selector;
                break;
            case 8:
                icon = R.drawable.barbarian_holding_icon_selector;
                break;
            case 21:
                icon = R.drawable.rally_point_icon_selector;
                break;
            case 22:
                icon = R.drawable.castle_icon_selector;
                break;
        }

        return icon;
    }

    /**
     * Top-bar pictogram for the holding-type codes used by getHoldingIcon, but this method returns
     * -1, not 0, when no case matches. Types 1 and 2 share the province pictogram. Types 7 and 8
     * have no case here, so both give -1. Example: type 22 gives img_pictogram_topbar_castle.
     */
    public static int getTopBarIcon(int type) {
        int icon = -1;
        switch (type) {
            case 1:
            case 2:
                icon = R.drawable.img_pictogram_topbar_province;
                break;
            case 3:
                icon = R.drawable.img_pictogram_topbar_colony;
                break;
            case 4:
                icon = R.drawable.img_pictogram_topbar_trade_post;
                break;
            case 5:
                icon = R.drawable.img_pictogram_topbar_military_post;
                break;
            case 6:
                icon = R.drawable.img_pictogram_topbar_dormelix;
                break;
            case 21:
                icon = R.drawable.img_pictogram_topbar_rally_point;
                break;
            case 22:
                icon = R.drawable.img_pictogram_topbar_castle;
                break;
        }
        return icon;
    }

    /**
     * Picks one mission icon in two sizes: showSideMenuIcon selects img_side_menu_mission_N,
     * otherwise img_missions_N with the same N. The first test overrides everything else; then a
     * switch on type, and for type 7 a nested switch on subType, choose N. Any type, or type-7
     * subType, without a case returns 0.
     */
    public static int getMissionIcon(int direction, int type, int subType,
            boolean showSideMenuIcon, boolean is_holding_removed, boolean from_you) {
        int icon = 0;
        // Direction 1 or a removed holding always yields icon 13, whatever type, subType and
        // from_you hold; from_you is read only in the type-7 branch below.
        if (direction == 1 || is_holding_removed) {
            icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_13
                    : R.drawable.img_missions_13;
        }
        else {
            switch (type) {
                case 1:
                    // Both bounds are exclusive, so only subType 1001 through 1005 gives icon 9;
                    // 1000, 1006 and every other value give icon 11. Example: type 1, subType 1003
                    // gives 9; type 1, subType 1006 gives 11.
                    if (subType > 1000 && subType < 1006) {
                        icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_9
                                : R.drawable.img_missions_9;
                    }
                    else {
                        icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_11
                                : R.drawable.img_missions_11;
                    }
                    break;
                // Types 2, 6 and 8 fall through to one shared case, as do 3 and 4 below; splitting
                // or merging these labels changes which icon those types get.
                case 2:
                case 6:
                case 8:
                    icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_10
                            : R.drawable.img_missions_10;
                    break;
                case 3:
                case 4:
                    icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_14
                            : R.drawable.img_missions_14;
                    break;
                case 5:
                    icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_12
                            : R.drawable.img_missions_12;
                    break;
                case 7:
                    // In cases 0 to 3, from_you chooses between two icons. SubTypes 1 and 3 share
                    // icon 2 when from_you is false but differ when it is true (5 against 8).
                    // SubType 4 ignores from_you and reuses icon 9, and any other subType leaves
                    // icon at 0. Example: direction 2, type 7, subType 2, showSideMenuIcon false,
                    // from_you true gives img_missions_6.
                    switch (subType) {
                        case 0:
                            // The nested ternary reads as showSideMenuIcon ? (from_you ? side 4 :
                            // side 1) : (from_you ? missions 4 : missions 1); the next three cases
                            // repeat this shape with their own numbers.
                            icon = showSideMenuIcon ? from_you ? R.drawable.img_side_menu_mission_4
                                    : R.drawable.img_side_menu_mission_1 : from_you ? R.drawable.img_missions_4
                                    : R.drawable.img_missions_1;
                            break;
                        case 1:
                            icon = showSideMenuIcon ? from_you ? R.drawable.img_side_menu_mission_5
                                    : R.drawable.img_side_menu_mission_2 : from_you ? R.drawable.img_missions_5
                                    : R.drawable.img_missions_2;
                            break;
                        // Case 3 sits before case 2, which has no effect because every case ends
                        // in break.
                        case 3:
                            icon = showSideMenuIcon ? from_you ? R.drawable.img_side_menu_mission_8
                                    : R.drawable.img_side_menu_mission_2 : from_you ? R.drawable.img_missions_8
                                    : R.drawable.img_missions_2;
                            break;
                        case 2:
                            icon = showSideMenuIcon ? from_you ? R.drawable.img_side_menu_mission_6
                                    : R.drawable.img_side_menu_mission_3 : from_you ? R.drawable.img_missions_6
                                    : R.drawable.img_missions_3;
                            break;
                        case 4:
                            icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_9
                                    : R.drawable.img_missions_9;
                            break;
                    }
                    break;
                // Type 10 shares icon 11 with type 1 when subType lies outside 1001 to 1005.
                case 10:
                    icon = showSideMenuIcon ? R.drawable.img_side_menu_mission_11
                            : R.drawable.img_missions_11;
                    break;
            }
        }
        return icon;
    }

    /**
     * Maps a two-letter code to a small flag through a chain of exact, case-sensitive equals
     * calls, where the first match wins. languageCode must not be null, since the first equals
     * call is made on it and would throw NullPointerException. Unknown codes, including upper-case
     * ones such as "EN", keep the start value small_flag_bg. That is the same icon the "bg" branch
     * sets, so a small_flag_bg result does not show whether the code matched.
     */
    public static int getSmallFlagIcon(String languageCode) {
        int icon = R.drawable.small_flag_bg;

        if (languageCode.equals("ar")) {
            icon = R.drawable.small_flag_ar;
        }
        else if (languageCode.equals("sq")) {
            icon = R.drawable.small_flag_sq;
        }
        else if (languageCode.equals("az")) {
            icon = R.drawable.small_flag_az;
        }
        else if (languageCode.equals("ba")) {
            icon = R.drawable.small_flag_ba;
        }
        else if (languageCode.equals("bg")) {
            icon = R.drawable.small_flag_bg;
        }
        else if (languageCode.equals("br")) {
            icon = R.drawable.small_flag_br;
        }
        else if (languageCode.equals("zh")) {
            icon = R.drawable.small_flag_zh;
        }
        else if (languageCode.equals("cs")) {
            // Here the code and the drawable suffix differ: "cs" selects small_flag_cz, so
            // searching for the code as a drawable name misses this mapping.
            icon = R.drawable.small_flag_cz;
        }
        else if (languageCode.equals("da")) {
            icon = R.drawable.small_flag_da;
        }
        else if (languageCode.equals("de")) {
            icon = R.drawable.small_flag_de;
        }
        else if (languageCode.equals("ee")) {
            icon = R.drawable.small_flag_ee;
        }
        else if (languageCode.equals("en")) {
            icon = R.drawable.small_flag_en;
        }
        else if (languageCode.equals("es")) {
            icon = R.drawable.small_flag_es;
        }
        else if (languageCode.equals("fa")) {
            icon = R.drawable.small_flag_fa;
        }
        else if (languageCode.equals("fr")) {
            icon = R.drawable.small_flag_fr;
        }
        else if (languageCode.equals("ka")) {
            icon = R.drawable.small_flag_ka;
        }
        else if (languageCode.equals("el")) {
            icon = R.drawable.small_flag_el;
        }
        else if (languageCode.equals("hr")) {
            icon = R.drawable.small_flag_hr;
        }
        else if (languageCode.equals("hu")) {
            icon = R.drawable.small_flag_hu;
        }
        else if (languageCode.equals("id")) {
            icon = R.drawable.small_flag_id;
        }
        else if (languageCode.equals("he")) {
            icon = R.drawable.small_flag_he;
        }
        else if (languageCode.equals("hi")) {
            icon = R.drawable.small_flag_hi;
        }
        else if (languageCode.equals("it")) {
            icon = R.drawable.small_flag_it;
        }
        else if (languageCode.equals("ja")) {
            icon = R.drawable.small_flag_ja;
        }
        else if (languageCode.equals("lt")) {
            icon = R.drawable.small_flag_lt;
        }
        else if (languageCode.equals("lv")) {
            icon = R.drawable.small_flag_lv;
        }
        else if (languageCode.equals("me")) {
            icon = R.drawable.small_flag_me;
        }
        else if (languageCode.equals("mk")) {
            icon = R.drawable.small_flag_mk;
        }
        else if (languageCode.equals("mn")) {
            icon = R.drawable.small_flag_mn;
        }
        else if (languageCode.equals("mt")) {
            icon = R.drawable.small_flag_mt;
        }
        else if (languageCode.equals("my")) {
            icon = R.drawable.small_flag_my;
        }
        else if (languageCode.equals("nl")) {
            icon = R.drawable.small_flag_nl;
        }
        else if (languageCode.equals("no")) {
            icon = R.drawable.small_flag_no;
        }
        else if (languageCode.equals("ph")) {
            icon = R.drawable.small_flag_ph;
        }
        else if (languageCode.equals("pk")) {
            icon = R.drawable.small_flag_pk;
        }
        else if (languageCode.equals("pl")) {
            icon = R.drawable.small_flag_pl;
        }
        else if (languageCode.equals("pt")) {
            icon = R.drawable.small_flag_pt;
        }
        else if (languageCode.equals("ro")) {
            icon = R.drawable.small_flag_ro;
        }
        else if (languageCode.equals("ru")) {
            icon = R.drawable.small_flag_ru;
        }
        else if (languageCode.equals("sv")) {
            icon = R.drawable.small_flag_sv;
        }
        else if (languageCode.equals("sl")) {
            icon = R.drawable.small_flag_sl;
        }
        else if (languageCode.equals("sk")) {
            icon = R.drawable.small_flag_sk;
        }
        else if (languageCode.equals("sr")) {
            icon = R.drawable.small_flag_sr;
        }
        else if (languageCode.equals("tr")) {
            icon = R.drawable.small_flag_tr;
        }
        else if (languageCode.equals("uk")) {
            icon = R.drawable.small_flag_uk;
        }
        else if (languageCode.equals("vn")) {
            icon = R.drawable.small_flag_vn;
        }
        else if (languageCode.equals("us")) {
            icon = R.drawable.small_flag_us;
        }
        return icon;
    }

    /**
     * Reward type strings map to icons by exact, case-sensitive equals; a null type throws
     * NullPointerException at the first equals, and an unmatched string returns 0. The drawable
     * numbers don't follow branch order: "cut_research_time" gets img_reward_resource_6 and
     * "happiness" gets _5. "resource" and "army" use the img_special_reward drawables instead.
     */
    public static int getRewardResourceIcon(String type) {
        int icon = 0;
        if (type.equals("wood")) {
            icon = R.drawable.img_reward_resource_1;
        }
        else if (type.equals("iron")) {
            icon = R.drawable.img_reward_resource_2;
        }
        else if (type.equals("stone")) {
            icon = R.drawable.img_reward_resource_3;
        }
        else if (type.equals("gold")) {
            icon = R.drawable.img_reward_resource_4;
        }
        else if (type.equals("cut_research_time")) {
            icon = R.drawable.img_reward_resource_6;
        }
        else if (type.equals("happiness")) {
            icon = R.drawable.img_reward_resource_5;
        }
        else if (type.equals("resource")) {
            icon = R.drawable.img_special_reward_2;
        }
        else if (type.equals("army")) {
            icon = R.drawable.img_special_reward_1;
        }

        return icon;
    }

    /**
     * Uses the same keys as getRewardResourceIcon except "resource" and "army", with drawable
     * numbers in branch order ("cut_research_time" _5, "happiness" _6). The result starts at _7,
     * so "empty", "resource", "army" and any unknown string all give _7, and this method never
     * returns 0. A null type throws NullPointerException.
     */
    public static int getRewardHistoryIcon(String type) {
        int icon = R.drawable.img_reward_history_resource_7;
        if (type.equals("wood")) {
            icon = R.drawable.img_reward_history_resource_1;

        }
        else if (type.equals("iron")) {
            icon = R.drawable.img_reward_history_resource_2;

        }
        else if (type.equals("stone")) {
            icon = R.drawable.img_reward_history_resource_3;

        }
        else if (type.equals("gold")) {
            icon = R.drawable.img_reward_history_resource_4;

        }
        else if (type.equals("cut_research_time")) {
            icon = R.drawable.img_reward_history_resource_5;

        }
        else if (type.equals("happiness")) {
            icon = R.drawable.img_reward_history_resource_6;

        }
        else if (type.equals("empty")) {
            icon = R.drawable.img_reward_history_resource_7;
        }

        return icon;
    }

    /**
     * Category ids are zero-based while the drawable numbers start at 1: category 0 gives
     * img_chest_1_open and category 4 gives img_chest_5_open. Any other id, negative or above 4,
     * keeps img_chest_6_open. getChestIcon uses the same offset for closed chests, so the two must
     * change together to stay paired.
     */
    public static int getOpenChestIcon(int categoryId) {
        int icon = R.drawable.img_chest_6_open;

        switch (categoryId) {
            case 0:
                icon = R.drawable.img_chest_1_open;
                break;
            case 1:
                icon = R.drawable.img_chest_2_open;
                break;
            case 2:
                icon = R.drawable.img_chest_3_open;
                break;
            case 3:
                icon = R.drawable.img_chest_4_open;
                break;
            case 4:
                icon = R.drawable.img_chest_5_open;
                break;
            default:
                break;
        }

        return icon;
    }

    /**
     * Closed counterpart of getOpenChestIcon with the same zero-based offset: category 2 gives
     * img_chest_3, and anything outside 0 to 4 gives img_chest_6.
     */
    public static int getChestIcon(int categoryId) {
        int icon = R.drawable.img_chest_6;
        switch (categoryId) {
            case 0:
                icon = R.drawable.img_chest_1;
                break;
            case 1:
                icon = R.drawable.img_chest_2;
                break;
            case 2:
                icon = R.drawable.img_chest_3;
                break;
            case 3:
                icon = R.drawable.img_chest_4;
                break;
            case 4:
                icon = R.drawable.img_chest_5;
                break;
        }

        return icon;
    }

    /**
     * Alliance types 2, 3 and 4 pick green, yellow and red; type 1, 0 and every unknown value keep
     * blue, so no sentinel comes back.
     */
    public static int getBannerIcon(int alliance_type) {
        int icon = R.drawable.banner_blue;
        switch (alliance_type) {
            case 2:
                icon = R.drawable.banner_green;
                break;
            case 3:
                icon = R.drawable.banner_yellow;
                break;
            case 4:
                icon = R.drawable.banner_red;
                break;
        }

        return icon;
    }

    /**
     * Shares pictograms with getTopBarIcon, but its fallback is the military-post pictogram
     * instead of -1. Type 5 has no case and reaches military post through that start value,
     * matching getTopBarIcon. Types 7, 8 and 10, and every unknown value, differ: here they get
     * military post, castle, rally point and military post, where getTopBarIcon returns -1.
     */
    public static int getVillageIcon(int type) {
        int villageIcon = R.drawable.img_pictogram_topbar_military_post;

        switch (type) {
            case 1:
            case 2:
                villageIcon = R.drawable.img_pictogram_topbar_province;
                break;
            case 3:
                villageIcon = R.drawable.img_pictogram_topbar_colony;
                break;
            case 4:
                villageIcon = R.drawable.img_pictogram_topbar_trade_post;
                break;
            case 6:
                villageIcon = R.drawable.img_pictogram_topbar_dormelix;
                break;
            case 8:
            case 22:
                villageIcon = R.drawable.img_pictogram_topbar_castle;
                break;
            case 10:
            case 21:
                villageIcon = R.drawable.img_pictogram_topbar_rally_point;
                break;
        }
        return villageIcon;
    }

    /**
     * Only levels 1 to 4 have icons; 0, negatives and levels above 4 return 0, so a caller has to
     * check for 0 before setting the image.
     */
    public static int getWonderLevelIcon(int level) {
        int icon = 0;
        switch (level) {
            case 1:
                icon = R.drawable.img_wonder_level_1;
                break;
            case 2:
                icon = R.drawable.img_wonder_level_2;
                break;
            case 3:
                icon = R.drawable.img_wonder_level_3;
                break;
            case 4:
                icon = R.drawable.img_wonder_level_4;
                break;
        }
        return icon;
    }

    /**
     * size picks the artwork set: 2 gives the img_the_..._1 pictures and 1 the _home pictures,
     * with wonder ids 1 to 7 in the same order in both. Each match returns at once; any other
     * size, or an id outside 1 to 7, reaches the final return 0. Example: id 4, size 1 gives
     * img_the_sun_pyramids_home; id 4, size 3 gives 0.
     */
    public static int getWonderPictureIcon(int id, int size) {
        if (size == 2) {
            switch (id) {
                case 1:
                    return R.drawable.img_the_mystical_obelisk_1;
                case 2:
                    return R.drawable.img_the_fire_summit_1;
                case 3:
                    return R.drawable.img_the_heavens_tower_1;
                case 4:
                    return R.drawable.img_the_sun_pyramids_1;
                case 5:
                    return R.drawable.img_the_general_1;
                case 6:
                    return R.drawable.img_the_great_horseman_1;
                case 7:
                    return R.drawable.img_the_palace_of_dawn_1;
            }
        }
        else if (size == 1) {
            switch (id) {
                case 1:
                    return R.drawable.img_the_mystical_obelisk_home;
                case 2:
                    return R.drawable.img_the_fire_summit_home;
                case 3:
                    return R.drawable.img_the_heavens_tower_home;
                case 4:
                    return R.drawable.img_the_sun_pyramids_home;
                case 5:
                    return R.drawable.img_the_general_home;
                case 6:
                    return R.drawable.img_the_great_horseman_home;
                case 7:
                    return R.drawable.img_the_palace_of_dawn_home;
            }
        }
        return 0;
    }

    /**
     * Only a grown, living, own person can get a flag; a baby, a dead person or someone else's
     * person returns -1 whatever the other flags say. isSkill is tested before isUpgrading, so a
     * person with both shows the arrow, not the clock, and one with neither gets -1. isGovernor
     * only chooses yellow over red. Example: own, not baby, alive, isSkill false, isUpgrading
     * true, isGovernor true gives img_yellow_flag_clock.
     */
    public static int getPersonFlagIcon(boolean isOwnPerson,
            boolean isBaby, boolean isAlive, boolean isSkill,
            boolean isUpgrading, boolean isGovernor) {
        int iconId = -1;
        if (!isBaby && isAlive) {
            if (isOwnPerson) {
                if (isSkill) {
                    iconId = isGovernor ? R.drawable.img_yellow_flag_arrow
                            : R.drawable.img_red_flag_arrow;
                }
                else if (isUpgrading) {
                    iconId = isGovernor ? R.drawable.img_yellow_flag_clock
                            : R.drawable.img_red_flag_clock;
                }
            }
        }
        return iconId;
    }

    /**
     * States 1 to 8 map to the drawable with the same number, and state 9 reuses the state-6 icon;
     * 0 and any other state return 0. Case 9 sits before 7, which has no effect because every case
     * breaks.
     */
    public static int getPlayerStateIcon(int state) {
        int icon = 0;
        switch (state) {
            case 1:
                icon = R.drawable.img_player_state_1;
                break;
            case 2:
                icon = R.drawable.img_player_state_2;
                break;
            case 3:
                icon = R.drawable.img_player_state_3;
                break;
            case 4:
                icon = R.drawable.img_player_state_4;
                break;
            case 5:
                icon = R.drawable.img_player_state_5;
                break;
            case 6:
                icon = R.drawable.img_player_state_6;
                break;
            case 9:
                icon = R.drawable.img_player_state_6;
                break;
            case 7:
                icon = R.drawable.img_player_state_7;
                break;
            case 8:
                icon = R.drawable.img_player_state_8;
                break;
        }
        return icon;
    }

    /**
     * Province types 0 to 6 map to img_province_type_N with the same N, and everything else
     * returns -1; here 0 is a real type, not a sentinel.
     */
    public static int getProvinceTypeIcon(int type) {
        int icon = -1;

        switch (type) {
            case 0:
                icon = R.drawable.img_province_type_0;
                break;
            case 1:
                icon = R.drawable.img_province_type_1;
                break;
            case 2:
                icon = R.drawable.img_province_type_2;
                break;
            case 3:
                icon = R.drawable.img_province_type_3;
                break;
            case 4:
                icon = R.drawable.img_province_type_4;
                break;
            case 5:
                icon = R.drawable.img_province_type_5;
                break;
            case 6:
                icon = R.drawable.img_province_type_6;
                break;
        }
        return icon;
    }

    /**
     * Ids 1000 to 1053 each map to the drawable carrying the same number, 54 entries with no gaps;
     * any other id, including 999 and 1054, returns -1. A new special resource needs both a case
     * here and a drawable named after its id, since each R constant referenced must exist for this
     * class to compile.
     */
    public static int getSpecialResourceIcon(int id) {
        int icon = -1;
        switch (id) {
            case 1000:
                icon = R.drawable.img_special_resource_1000;
                break;
            case 1001:
                icon = R.drawable.img_special_resource_1001;
                break;
            case 1002:
                icon = R.drawable.img_special_resource_1002;
                break;
            case 1003:
                icon = R.drawable.img_special_resource_1003;
                break;
            case 1004:
                icon = R.drawable.img_special_resource_1004;
                break;
            case 1005:
                icon = R.drawable.img_special_resource_1005;
                break;
            case 1006:
                icon = R.drawable.img_special_resource_1006;
                break;
            case 1007:
                icon = R.drawable.img_special_resource_1007;
                break;
            case 1008:
                icon = R.drawable.img_special_resource_1008;
                break;
            case 1009:
                icon = R.drawable.img_special_resource_1009;
                break;
            case 1010:
                icon = R.drawable.img_special_resource_1010;
                break;
            case 1011:
                icon = R.drawable.img_special_resource_1011;
                break;
            case 1012:
                icon = R.drawable.img_special_resource_1012;
                break;
            case 1013:
                icon = R.drawable.img_special_resource_1013;
                break;
            case 1014:
                icon = R.drawable.img_special_resource_1014;
                break;
            case 1015:
                icon = R.drawable.img_special_resource_1015;
                break;
            case 1016:
                icon = R.drawable.img_special_resource_1016;
                break;
            case 1017:
                icon = R.drawable.img_special_resource_1017;
                break;
            case 1018:
                icon = R.drawable.img_special_resource_1018;
                break;
            case 1019:
                icon = R.drawable.img_special_resource_1019;
                break;
            case 1020:
                icon = R.drawable.img_special_resource_1020;
                break;
            case 1021:
                icon = R.drawable.img_special_resource_1021;
                break;
            case 1022:
                icon = R.drawable.img_special_resource_1022;
                break;
            case 1023:
                icon = R.drawable.img_special_resource_1023;
                break;
            case 1024:
                icon = R.drawable.img_special_resource_1024;
                break;
            case 1025:
                icon = R.drawable.img_special_resource_1025;
                break;
            case 1026:
                icon = R.drawable.img_special_resource_1026;
                break;
            case 1027:
                icon = R.drawable.img_special_resource_1027;
                break;
            case 1028:
                icon = R.drawable.img_special_resource_1028;
                break;
            case 1029:
                icon = R.drawable.img_special_resource_1029;
                break;
            case 1030:
                icon = R.drawable.img_special_resource_1030;
                break;
            case 1031:
                icon = R.drawable.img_special_resource_1031;
                break;
            case 1032:
                icon = R.drawable.img_special_resource_1032;
                break;
            case 1033:
                icon = R.drawable.img_special_resource_1033;
                break;
            case 1034:
                icon = R.drawable.img_special_resource_1034;
                break;
            case 1035:
                icon = R.drawable.img_special_resource_1035;
                break;
            case 1036:
                icon = R.drawable.img_special_resource_1036;
                break;
            case 1037:
                icon = R.drawable.img_special_resource_1037;
                break;
            case 1038:
                icon = R.drawable.img_special_resource_1038;
                break;
            case 1039:
                icon = R.drawable.img_special_resource_1039;
                break;
            case 1040:
                icon = R.drawable.img_special_resource_1040;
                break;
            case 1041:
                icon = R.drawable.img_special_resource_1041;
                break;
            case 1042:
                icon = R.drawable.img_special_resource_1042;
                break;
            case 1043:
                icon = R.drawable.img_special_resource_1043;
                break;
            case 1044:
                icon = R.drawable.img_special_resource_1044;
                break;
            case 1045:
                icon = R.drawable.img_special_resource_1045;
                break;
            case 1046:
                icon = R.drawable.img_special_resource_1046;
                break;
            case 1047:
                icon = R.drawable.img_special_resource_1047;
                break;
            case 1048:
                icon = R.drawable.img_special_resource_1048;
                break;
            case 1049:
                icon = R.drawable.img_special_resource_1049;
                break;
            case 1050:
                icon = R.drawable.img_special_resource_1050;
                break;
            case 1051:
                icon = R.drawable.img_special_resource_1051;
                break;
            case 1052:
                icon = R.drawable.img_special_resource_1052;
                break;
            case 1053:
                icon = R.drawable.img_special_resource_1053;
                break;
        }
        return icon;
    }

    /**
     * Uses its own numbering, not the zero-based one of getChestIcon. Category 0 gives the premium
     * diamond; 1 to 5 give the common, rare, uncommon, epic and legendary closed images in that
     * order; 20, 21 and 23 give the halloween, winter and barbarian images. Category 22 and every
     * other id return -1. getRewardIcon passes its category here for reward type 1.
     */
    public static int getClosedChestCategoryIcon(int categoryId) {
        int icon = -1;
        switch (categoryId) {
            case 0:
                icon = R.drawable.img_premium_diamond;
                break;
            case 1:
                icon = R.drawable.close_common;
                break;
            case 2:
                icon = R.drawable.close_rare;
                break;
            case 3:
                icon = R.drawable.close_uncommon;
                break;
            case 4:
                icon = R.drawable.close_epic;
                break;
            case 5:
                icon = R.drawable.close_legendary;
                break;
            case 20:
                icon = R.drawable.close_halloween;
                break;
            case 21:
                icon = R.drawable.close_winter;
                break;
            case 23:
                icon = R.drawable.close_barbarian;
                break;
        }
        return icon;
    }

    /**
     * Open counterpart of getClosedChestCategoryIcon with the same ids except 0, which has no case
     * and returns -1, like 22 and any unknown id. Category 23 is the one open image whose drawable
     * name does not start with open_.
     */
    public static int getOpenChestCategoryIcon(int categoryId) {
        int icon = -1;
        switch (categoryId) {
            case 1:
                icon = R.drawable.open_common;
                break;
            case 2:
                icon = R.drawable.open_rare;
                break;
            case 3:
                icon = R.drawable.open_uncommon;
                break;
            case 4:
                icon = R.drawable.open_epic;
                break;
            case 5:
                icon = R.drawable.open_legendary;
                break;
            case 20:
                icon = R.drawable.open_halloween;
                break;
            case 21:
                icon = R.drawable.open_winter;
                break;
            case 23:
                icon = R.drawable.img_barbarian_chest_open;
                break;
        }
        return icon;
    }

    /**
     * A switch on a null String throws NullPointerException, so threat_level must not be null;
     * matching is exact and case-sensitive, and any other string, including "High", returns 0.
     */
    public static int getBarbarianHelmetIcon(String threat_level) {
        int icon = 0;
        switch (threat_level) {
            case "low":
                icon = R.drawable.barbarian_helmet_green;
                break;
            case "medium":
                icon = R.drawable.barbarian_helmet_yellow;
                break;
            case "high":
                icon = R.drawable.barbarian_helmet_red;
                break;
        }
        return icon;
    }

    /**
     * Camp levels 1 to 15 map to icon_barb_lvl_N; 0, negatives and levels above 15 fall to
     * village_level_badge, so every call yields a drawable. icon has no start value, and the
     * default branch is what lets the compiler see it assigned on every path.
     */
    public static int getBarbarianCampIcon(int campLevel) {
        int icon;
        switch (campLevel) {
            case 1:
                icon = R.drawable.icon_barb_lvl_1;
                break;
            case 2:
                icon = R.drawable.icon_barb_lvl_2;
                break;
            case 3:
                icon = R.drawable.icon_barb_lvl_3;
                break;
            case 4:
                icon = R.drawable.icon_barb_lvl_4;
                break;
            case 5:
                icon = R.drawable.icon_barb_lvl_5;
                break;
            case 6:
                icon = R.drawable.icon_barb_lvl_6;
                break;
            case 7:
                icon = R.drawable.icon_barb_lvl_7;
                break;
            case 8:
                icon = R.drawable.icon_barb_lvl_8;
                break;
            case 9:
                icon = R.drawable.icon_barb_lvl_9;
                break;
            case 10:
                icon = R.drawable.icon_barb_lvl_10;
                break;
            case 11:
                icon = R.drawable.icon_barb_lvl_11;
                break;
            case 12:
                icon = R.drawable.icon_barb_lvl_12;
                break;
            case 13:
                icon = R.drawable.icon_barb_lvl_13;
                break;
            case 14:
                icon = R.drawable.icon_barb_lvl_14;
                break;
            case 15:
                icon = R.drawable.icon_barb_lvl_15;
                break;
            default:
                icon = R.drawable.village_level_badge;
                break;
        }
        return icon;
    }

    /**
     * category is read only for type 1, where getClosedChestCategoryIcon turns it into a chest
     * image and may itself return -1. Types 2 and 5 share the gold history image, types 3 and 8
     * have their own, and every other type returns -1. Example: type 1, category 4 gives
     * close_epic; type 2, category 4 gives img_reward_history_resource_4.
     */
    public static int getRewardIcon(int type, int category) {
        int icon = -1;
        switch (type) {
            case 1:
                icon = getClosedChestCategoryIcon(category);
                break;
            case 2:
            case 5:
                icon = R.drawable.img_reward_history_resource_4;
                break;
            case 3:
                icon = R.drawable.reward_max_happiness;
                break;
            case 8:
                icon = R.drawable.white_pearl;
                break;
        }
        return icon;
    }

    /**
     * A switch on a null enum value throws NullPointerException, and any RewardType constant
     * without a case here returns 0, so a constant added to RewardType needs a case here to get a
     * flag.
     */
    public static int getDailyQuestIcon(DailyQuestsEntity.ProgressItem.RewardType type) {
        int icon = 0;
        switch (type) {
            case ALL_RESOURCES:
                icon = R.drawable.resource_flag_all;
                break;
            case GOLD:
                icon = R.drawable.resource_flag_gold;
                break;
            case IRON:
                icon = R.drawable.resource_flag_iron;
                break;
            case STONE:
                icon = R.drawable.resource_flag_stone;
                break;
            case WHEEL_SPIN:
                icon = R.drawable.resource_flag_wheel;
                break;
            case WOOD:
                icon = R.drawable.resource_flag_wood;
                break;
        }

        return icon;
    }

    /**
     * Parses the code with LevelsReward.fromCode and hands the result on; if fromCode yields null,
     * the null check in getLevelsRewardIcon turns it into the default icon rather than an
     * exception.
     */
    public static final int getLevelsRewardIconByCode(String rewardCodeStr) {
        LevelsReward rewardCode = LevelsReward.fromCode(rewardCodeStr);
        return getLevelsRewardIcon(rewardCode);
    }

    public static final int getLevelsRewardIcon(LevelsReward rewardCode) {
        int icon = R.drawable.levels_reward_default;
        // The guard is needed because a switch on a null enum value throws NullPointerException;
        // with it, null returns levels_reward_default.
        if (rewardCode != null) {
            // Any LevelsReward constant without a case below also keeps levels_reward_default. The
            // drawable suffixes skip numbers and mix letters (f8 after f4, f25 after f23, b9 after
            // r1), so each mapping must be read from its own case, not from a constant's position.
            switch (rewardCode) {
                case GLOBAL_MAP:
                    icon = R.drawable.levels_reward_f1;
                    break;
                case ALL_TRAININGS_MENU:
                    icon = R.drawable.levels_reward_f2;
                    break;
                case ALL_BUILDINGS_MENU:
                    icon = R.drawable.levels_reward_f3;
                    break;
                case MASS_HIRE:
                    icon = R.drawable.levels_reward_f4;
                    break;
                case CUT_SHORT_10_MINUTES:
                    icon = R.drawable.levels_reward_f8;
                    break;
                case QUESTS:
                    icon = R.drawable.levels_reward_f12;
                    break;
                case POLLS:
                    icon = R.drawable.levels_reward_f13;
                    break;
                case ASK_FOR_HELP:
                    icon = R.drawable.levels_reward_f14;
                    break;
                case ATTACK_PLAYERS:
                    icon = R.drawable.levels_reward_f15;
                    break;
                case RANKING:
                    icon = R.drawable.levels_reward_f16;
                    break;
                case JOIN_ALLIANCE:
                    icon = R.drawable.levels_reward_f17;
                    break;
                case WHEEL_OF_FORTUNE:
                    icon = R.drawable.levels_reward_f18;
                    break;
                case DAILY_QUESTS:
                    icon = R.drawable.levels_reward_f19;
                    break;
                case EXCLUSIVE_NOMAD_CAMPS:
                    icon = R.drawable.levels_reward_f20;
                    break;
                case BOOKMARKS:
                    icon = R.drawable.levels_reward_f21;
                    break;
                case THRONE_HALL:
                    icon = R.drawable.levels_reward_f22;
                    break;
                case TECHNOLOGICAL_CALCULATOR:
                    icon = R.drawable.levels_reward_f23;
                    break;
                case VACATION_MODE:
                    icon = R.drawable.levels_reward_f25;
                    break;
                case WORLD_CUP_QUALIFIER:
                    icon = R.drawable.levels_reward_f27;
                    break;
                case RESEARCH_TIME:
                    icon = R.drawable.levels_reward_b1;
                    break;
                case CARTOGRAPHY:
                    icon = R.drawable.levels_reward_b2;
                    break;
                case SETTLE_TIME:
                    icon = R.drawable.levels_reward_b3;
                    break;
                case TRAINING_TIME:
                    icon = R.drawable.levels_reward_b4;
                    break;
                case BUILDING_TIME:
                    icon = R.drawable.levels_reward_b5;
                    break;
                case DEPOT_STATION_CAPACITY:
                    icon = R.drawable.levels_reward_b6;
                    break;
                case ARMY_CAPACITY:
                    icon = R.drawable.levels_reward_b7;
                    break;
                case GREAT_PEOPLE_MEDICINE:
                    icon = R.drawable.levels_reward_b8;
                    break;
                case PREMIUM:
                    icon = R.drawable.levels_reward_r1;
                    break;
                case REDUCE_ANARCHY_DURATION:
                    icon = R.drawable.levels_reward_b9;
                    break;
            }
        }

        return icon;
    }

    /**
     * Government types 1 to 4 and 10 get their own header; 0 and any other type keep the neutral
     * header, so no sentinel comes back.
     */
    public static final int getGovernmentHeaderIcon(int type) {
        int icon = R.drawable.government_header_neutral;
        switch (type) {
            case 1:
                icon = R.drawable.government_header_barbarism;
                break;
            case 2:
                icon = R.drawable.government_header_feudalism;
                break;
            case 3:
                icon = R.drawable.government_header_monarchy;
                break;
            case 4:
                icon = R.drawable.government_header_imperialism;
                break;
            case 10:
                icon = R.drawable.government_header_anarchy;
                break;
        }
        return icon;
    }

    /**
     * isSmall chooses between top_bar_government_N and img_menu_government_N. The start value
     * top_bar_government_0 already serves the small icon for id 0 and for unknown ids, so those
     * branches only replace it when isSmall is false. Example: id 7 with isSmall true gives
     * top_bar_government_0; id 7 with isSmall false gives img_menu_government_0.
     */
    public static final int getGovernmentIcon(int governmentId, boolean isSmall) {
        int icon = R.drawable.top_bar_government_0;
        switch (governmentId) {
            case 0:
                if (!isSmall) {
                    icon = R.drawable.img_menu_government_0;
                }
                break;
            case 1:
                icon = isSmall ? R.drawable.top_bar_government_1 : R.drawable.img_menu_government_1;
                break;
            case 2:
                icon = isSmall ? R.drawable.top_bar_government_2 : R.drawable.img_menu_government_2;
                break;
            case 3:
                icon = isSmall ? R.drawable.top_bar_government_3 : R.drawable.img_menu_government_3;
                break;
            case 4:
                icon = isSmall ? R.drawable.top_bar_government_4 : R.drawable.img_menu_government_4;
                break;
            case 10:
                icon = isSmall ? R.drawable.top_bar_government_10 : R.drawable.img_menu_government_10;
                break;
            // default is the last label, so its missing break has no effect; a case placed below
            // it would let default fall into that case.
            default:
                if (!isSmall) {
                    icon = R.drawable.img_menu_government_0;
                }
        }
        return icon;
    }

    /**
     * isAttack picks the first icon of each pair. The pairs reuse the icons of getMissionIcon's
     * type-7 branch, with isAttack in the place of from_you: siege 5/2 matches subType 1, pillage
     * 4/1 subType 0, and the default 6/3 subType 2.
     */
    public static int getBattleIcon(String battleType, boolean isAttack) {
        int battleIcon;
        // A null battleType (a report without one) gets the default pair. Matching is exact and
        // case-sensitive, so "Siege" falls to the default pair.
        switch (battleType == null ? "" : battleType) {
            case "siege":
                battleIcon = isAttack ? R.drawable.img_missions_5 : R.drawable.img_missions_2;
                break;
            case "pillage":
                battleIcon = isAttack ? R.drawable.img_missions_4 : R.drawable.img_missions_1;
                break;
            default:
                battleIcon = isAttack ? R.drawable.img_missions_6 : R.drawable.img_missions_3;
                break;
        }
        return battleIcon;
    }

    /**
     * Medal types 1 to 15, as the medal lists show them: champion 0 to 3, donor, medal, medals 1 to
     * 3, wonder medal, rank 0 to 3 and reporter. Any other type returns 0.
     */
    public static int getMedalIcon(int medalType) {
        // The array is rebuilt on each call, and its order is the mapping: medalType N reads
        // icons[N - 1]. Example: medalType 10 reads index 9, img_medal_1_wonder; medalType 15
        // reads index 14, img_reporter.
        int[] icons = {R.drawable.img_champ_0, R.drawable.img_champ_1, R.drawable.img_champ_2,
                R.drawable.img_champ_3, R.drawable.img_donor, R.drawable.img_medal,
                R.drawable.img_medal_1, R.drawable.img_medal_2, R.drawable.img_medal_3,
                R.drawable.img_medal_1_wonder, R.drawable.img_rank_0, R.drawable.img_rank_1,
                R.drawable.img_rank_2, R.drawable.img_rank_3, R.drawable.img_reporter};
        // The range test runs before indexing, so 0, negatives and 16 or more return 0 instead of
        // throwing ArrayIndexOutOfBoundsException. Inserting an entry mid-array would shift every
        // later type, so new medals go at the end.
        return medalType >= 1 && medalType <= icons.length ? icons[medalType - 1] : 0;
    }

    /**
     * Battles-of-the-day count bands: up to 3 gives level 1, 4 to 8 level 2, 9 to 15 level 3 and
     * above 15 level 4.
     */
    public static int getBattlesOfTheDayIcon(int count) {
        // Zero and negative counts also land in the first band. The tests run in rising order, so
        // each needs only an upper bound: count 8 fails the first test and stops at the second,
        // giving level 2, while 9 goes on to the final line and gives level 3.
        if (count <= 3) {
            return R.drawable.img_battle_of_the_day_1;
        }
        if (count <= 8) {
            return R.drawable.img_battle_of_the_day_2;
        }
        return count <= 15 ? R.drawable.img_battle_of_the_day_3 : R.drawable.img_battle_of_the_day_4;
    }

    /**
     * Diamond package tiers 1 to 5 show one to five diamonds; any other tier shows one.
     */
    public static int getDiamondsPackageIcon(int tier) {
        // Tier N reads icons[N - 1], so tier 3 gives diamonds_three_d. The fallback is icons[0],
        // so tier 0, negatives and 6 or more show one diamond rather than throwing or returning a
        // sentinel.
        int[] icons = {R.drawable.diamonds_one_d, R.drawable.diamonds_two_d, R.drawable.diamonds_three_d,
                R.drawable.diamonds_four_d, R.drawable.diamonds_five_d};
        return tier >= 1 && tier <= icons.length ? icons[tier - 1] : icons[0];
    }

    /**
     * Header image of the alliance boss screens for the given boss type; every type shows the one
     * alliance boss header the game has.
     */
    public static int getBossHeader(int bossType) {
        // bossType is not read, so the result is the same for 0, negatives and any unknown type;
        // callers can't use it to tell bosses apart.
        return R.drawable.alliance_boss_header;
    }
}
