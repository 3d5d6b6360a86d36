/*
 * Maps a release store to a short store code string. The store is fixed to GOOGLE_PLAY, so the
 * result is always "gso".
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class StoreCodes {

    public static String getStoreCode() {
        int buildType = ReleaseConfigurations.buildType;
        // GOOGLE_PLAY matches none of the branches below, so control reaches the final else.
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if (store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            return "kng";
        } else if (store.equals(ReleaseConfigurations.Store.VIBER)) {
            return "vbr";
        } else if (store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            return "goe";
        } else if (store.equals(ReleaseConfigurations.Store.CARTOON_GEN_ONE)) {
            // This store shares the "goe" code with GAME_OF_EMPERORS.
            return "goe";
        } else if (store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
            return "pkt";
        } else if (store.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
            return "pkt_mbc";
        } else if (store.equals(ReleaseConfigurations.Store.HUAWEI)) {
            return "hua";
        } else {
            // Any store not named above, including GOOGLE_PLAY, gets this code.
            return "gso";
        }
    }
}
