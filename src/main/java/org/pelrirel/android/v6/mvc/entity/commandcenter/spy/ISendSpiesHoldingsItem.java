/*
 * Read-only view of one holding in a send-spies list: spy numbers, travel times, mission, spy
 * state, name, status flags, type, description and map position.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public interface ISendSpiesHoldingsItem extends Serializable {

    int getSpies();

    int getShortestTravelTime();

    int getTravelTime();

    int getSpyState();

    int getMissionId();

    String getName();

    boolean isBoxed();

    boolean isCapital();

    boolean isPillaged();

    int getType();

    String getDescription();

    int getPosX();

    int getPosY();
}
