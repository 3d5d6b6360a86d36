package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public interface ISendSpies extends Serializable {

    int getSpies();

    int getMissionId2();

    SendSpiesProvinceEntity.User getUser();

    int getShortestTravelTime();

    TargetInfo getTargetInfo();

    int getSpyCount();

    /**
     * The only mutator in this contract, so implementations hold a spy count that callers may
     * change.
     */
    void setSpies(int newSpies);

    int getDistance();

    ISendSpiesHoldingsItem[] getHoldings();

    /**
     * The same screen as SendSpiesView reads it: target user and alliance (null when the target
     * is none), the holdings with their missions, and the three espionage levels.
     */
    SpyUser getSpyUser();

    SpyAlliance getAlliance();

    HoldingItem[] getHoldingItems();

    int getEspionageLevelOwn();

    int getEspionageLevelAlliance();

    int getEspionageLevelEmperor();

    /**
     * Like AllianceInfo, this class does not implement Serializable.
     */
    final class TargetInfo {
        public int id;
        public String name;

        public TargetInfo(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

}
