package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * Shared by the player, alliance and NPC espionage views. The holdings are HoldingItems (the NPC
 * items extend HoldingItem with their unit stats). Implementations return null from
 * whichever of getUser and getAllianceInfo does not apply.
 */
public interface IEspionageEntity extends Serializable {

	HoldingItem[] getHoldings();

	boolean haveSpiesInfiltrated();

	boolean isLastReportAvailable();

	SpyUser getUser();

	AllianceInfo getAllianceInfo();

	int getLevel();

	int getShortestTravelTime();

	boolean canMassInfiltrate();

	/** Same flag as canMassInfiltrate, under the name the player and alliance forms use. */
	boolean getCanMassInfiltrate();

	/** Same flag as haveSpiesInfiltrated, under the name the player and alliance forms use. */
	boolean getHaveSpiesInfiltrated();

	/** The target alliance (id, name, points); null where getAllianceInfo is null. */
	SpyAlliance getSpyAlliance();

	/** Own espionage level. */
	int getEspionageLevelOwn();

	/** Espionage level of the target's alliance. */
	int getEspionageLevelAlliance();

	/** Espionage level of the target's emperor. */
	int getEspionageLevelEmperor();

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
