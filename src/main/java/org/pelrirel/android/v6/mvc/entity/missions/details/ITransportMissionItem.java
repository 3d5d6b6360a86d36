package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface ITransportMissionItem extends IMissionItem {

    int getGold();

    /** True for a gold transfer (gold only), false for a resource transport. */
    boolean isGoldTransfer();

    boolean canReturn();

    int getFromId();

    int getToId();

    MissionsPersonalEntity.TransportMissionsItem.Resources getResources();
}
