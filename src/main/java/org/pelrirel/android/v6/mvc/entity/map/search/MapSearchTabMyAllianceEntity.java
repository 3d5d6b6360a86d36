/*
 * Holds the my-alliance tab of map search: the alliance name, whether scouting exists, a filter
 * tree, and groups of alliances at war. Each AlliancesInWarItem carries its own id, its name and
 * an array of AlliancesItem entries with relation codes and a validity value. The nested filter
 * types here are distinct classes from the same-named ones in the other tab entities. An instance
 * of one cannot be assigned where another is expected, even though the names match.
 */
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
	/**
	 * Each element is a group, and the alliances themselves sit one level down in
	 * AlliancesInWarItem.alliances.
	 */
	public AlliancesInWarItem[] alliancesInWar;
	private boolean scoutingTabVisible;
	/**
	 * allies is a single String with only a getter, and its content is not parsed here.
	 */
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
			public int id;
			/**
			 * currentRelation, proposedRelation and validUntil are raw ints with getters only, and
			 * this class gives no meaning or range to their values.
			 */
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

			public void setName(String name) {
				this.name = name;
			}
		}

		/**
		 * The group's id is private with accessors, while its name a few lines down is a public
		 * field that setName also writes.
		 */
		private int id;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public String name;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setAlliances(AlliancesItem[] alliances) {
			this.alliances = alliances;
		}
	}

	/**
	 * One filters item of the server data.
	 */
	public static class FiltersItem implements Serializable {

		/**
		 * Unlike the details tab's filters, these options carry only an id and a name, with no
		 * sub-option level.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * One options item of the server data.
		 */
		public static class OptionsItem implements Serializable {

			private static final long serialVersionUID = 1L;

			private int id;

			public void setId(int id) {
				this.id = id;
			}

			public int getId() {
				return id;
			}

			private String name;

			public void setName(String name) {
				this.name = name;
			}

			public String getName() {
				return name;
			}
		}

		private int id;

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		private String name;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		private OptionsItem[] options;

		public void setOptions(OptionsItem[] options) {
			this.options = options;
		}

		public OptionsItem[] getOptions() {
			return options;
		}
	}

	public int tab;

	public void setTab(int tab) {
		this.tab = tab;
	}

	public int getTab() {
		return tab;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setHasScouting(boolean hasScouting) {
		this.hasScouting = hasScouting;
	}

	public boolean hasScouting() {
		return hasScouting;
	}

	public FiltersItem[] filters;

	public void setFilters(FiltersItem[] filters) {
		this.filters = filters;
	}

	public FiltersItem[] getFilters() {
		return filters;
	}

	public void setAlliancesInWar(AlliancesInWarItem[] alliancesInWar) {
		this.alliancesInWar = alliancesInWar;
	}
}
