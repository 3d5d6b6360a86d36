/*
 * Maps the configured store to a short code. GAME_OF_EMPERORS and CARTOON_GEN_ONE share "goe", and
 * any store not listed falls back to "gso". With the store fixed to GOOGLE_PLAY, which matches
 * none of the listed stores, the method returns "gso".
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.config.ReleaseConfigurations.Store;

public final class StoreCode {

    public static String getStoreCode() {
        Store storeId = Store.GOOGLE_PLAY;
        if (storeId.equals(Store.KINGDOMS)) {
            return "kng";
        } else if (storeId.equals(Store.VIBER)) {
            return "vbr";
        } else if (storeId.equals(Store.GAME_OF_EMPERORS) || storeId.equals(Store.CARTOON_GEN_ONE)) {
            return "goe";
        } else if (storeId.equals(Store.POCKET_KINGDOMS)) {
            return "pkt";
        } else if (storeId.equals(Store.POCKET_KINGDOMS_MBC)) {
            return "pkt_mbc";
        } else if (storeId.equals(Store.HUAWEI)) {
            return "hua";
        } else {
            return "gso";
        }
    }
}
