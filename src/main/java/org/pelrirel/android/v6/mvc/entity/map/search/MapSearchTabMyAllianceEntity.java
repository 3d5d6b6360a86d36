package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab my alliance data.
 */
public class MapSearchTabMyAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean hasScouting;
	public String allianceName;
	public AlliancesInWarItem[] alliancesInWar;
	private boolean scoutingTabVisible;
	private String allies;

	public boolean isScoutingTabVisible() {
		return scoutingTabVisible;
	}

	public String getAllies() {
		return allies;
	}

	public AlliancesInWarItem[] getAlliancesInWar() {
		return alliancesInWar;
	}

	/**
	 * One alliances in war item of the server data.
	 */
	public static class AlliancesInWarItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public AlliancesItem[] alliances;

		public AlliancesItem[] getAlliances() {
			return alliances;
		}

		/**
		 * One alliances item of the server data.
		 */
		public static class AlliancesItem implements Serializable {

			private static final long serialVersionUID = 1L;

			public String name;
			private int id;
			private int currentRelation;
			private int proposedRelation;
			private int validUntil;

			public String getName() {
				return name;
			}

			public int getId() {
				return id;
			}

			public int getCurrentRelation() {
				return currentRelation;
			}

			public int getProposedRelation() {
				return proposedRelation;
			}

			public int getValidUntil() {
				return validUntil;
			}
		}
	}

	/**
	 * One filters item of the server data.
	 */
	public static class FiltersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * One options item of the server data.
		 */
		public static class OptionsItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}
}
