/*
 * One entry in an espionage holdings list, whose holding details are its only part that can be
 * replaced, through setHoldingInfo.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public interface IEspoionageHoldingsItem {
    int getType();

    String getName();

    int getNumber();

    int getSpyState();

    IEspionageHoldingInfo getHoldingInfo();

    void setHoldingInfo(IEspionageHoldingInfo holdingInfo);

    int getId();

    int getTravelTime();

    int getMissionId();
}
