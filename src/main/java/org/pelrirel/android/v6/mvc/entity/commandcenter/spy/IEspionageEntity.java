package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * Shared by the player, alliance and NPC espionage views. Implementations return null from
 * whichever of getUser and getAllianceInfo does not apply.
 */
public interface IEspionageEntity extends Serializable {

	UnitContainer[] getHoldings();

	boolean haveSpiesInfiltrated();

	boolean isLastReportAvailable();

	SpyUser getUser();

	AllianceInfo getAllianceInfo();

	int getLevel();

	int getShortestTravelTime();

	boolean canMassInfiltrate();

	/**
	 * Does not implement Serializable, although the interface does.
	 */
	final class AllianceInfo {
		public int id;
		public String name;

		public AllianceInfo(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
