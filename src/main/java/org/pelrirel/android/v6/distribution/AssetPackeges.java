/*
 * Numeric ids for the asset modules, which AssetsManager queues and switches on, and the base
 * names of the additional OBB files, matching the name prefixes DownloadAdditionalObb parses.
 */
package org.pelrirel.android.v6.distribution;

public interface AssetPackeges {

    int MAIN = 0;
    int ANIMATIONS = 1;
    int DEVELOPMENTS = 2;
    int GLOBAL_MAP = 3;
    int GREAT_PEOPLE = 4;
    int QUESTS = 5;
    int UNITS = 6;
    int VILLAGE = 7;

    String DEVELOPMENTS_FILENAME = "developments";
    String GLOBAL_MAP_FILENAME = "global_map";
    String GREAT_PEOPLE_FILENAME = "people_faces";
    String QUESTS_FILENAME = "quest";
    String UNITS_FILENAME = "units";
    String VILLAGE_FILENAME = "village";
    String ANIMATIONS_FILENAME = "animation_view";
}
