/*
 * Extends IMissionItem with gold, a return flag, from and to ids, and a Resources value.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface ITransportMissionItem extends IMissionItem {

    int getGold();

    boolean canReturn();

    int getFromId();

    int getToId();

    MissionsPersonalEntity.TransportMissionsItem.Resources getResources();
}
