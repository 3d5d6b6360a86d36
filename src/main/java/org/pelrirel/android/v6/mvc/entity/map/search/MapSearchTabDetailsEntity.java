/*
 * Describes the details tab of map search: which other tabs and buttons to show, the filter tree
 * the user picks from, and suggested targets. Filters nest FiltersItem, then OptionsItem, then
 * SubOption, and SubOption values are held as untyped objects. The class only stores what is
 * assigned. Boolean flags default to false and arrays to null until they are set.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab details data.
 */
public class MapSearchTabDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * hasAlliance and hasScouting are separate from the TabVisible flags below, and each getter
	 * reads only its own field, so a true hasAlliance says nothing about isAllianceTabVisible.
	 */
	public boolean hasAlliance;
	public boolean hasScouting;
	public FiltersItem[] filters;
	private boolean myAllianceTabVisible;
	private boolean scoutingTabVisible;
	private boolean allianceTabVisible;
	/**
	 * The element type comes from MapSearchByFilterEntity, not from a class nested here.
	 */
	private MapSearchByFilterEntity.SearchResultsItem[] suggestedTargets;

	/** Server flag: the nomad camp search button is hidden. */
	private boolean nomadCampSearchHidden;

	public boolean isNomadCampSearchHidden() {
		return nomadCampSearchHidden;
	}

	public void setNomadCampSearchHidden(boolean nomadCampSearchHidden) {
		this.nomadCampSearchHidden = nomadCampSearchHidden;
	}

	public boolean isMyAllianceTabVisible() {
		return myAllianceTabVisible;
	}

	public boolean isScoutingTabVisible() {
		return scoutingTabVisible;
	}

	public boolean isAllianceTabVisible() {
		return allianceTabVisible;
	}

	public MapSearchByFilterEntity.SearchResultsItem[] getSuggestedTargets() {
		return suggestedTargets;
	}

	public FiltersItem[] getFilters() {
		return filters;
	}

	/**
	 * One filters item of the server data.
	 */
	public static class FiltersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * id and options are public fields, but name is private and can only be reached through
		 * setName and getName.
		 */
		public int id;
		public OptionsItem[] options;

		public OptionsItem[] getOptions() {
			return options;
		}

		/**
		 * One options item of the server data.
		 */
		public static class OptionsItem implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * This stays null unless it is set, so callers must check it before reading its name
			 * or values.
			 */
			public SubOption subOption;
			public int id;
			public String name;

			public String getName() {
				return name;
			}

			public SubOption getSubOption() {
				return subOption;
			}

			public int getId() {
				return id;
			}

			/**
			 * One sub option of the server data.
			 */
			public static class SubOption implements Serializable {

				private static final long serialVersionUID = 1L;

				/**
				 * The elements are typed Object rather than ValuesItem, so a reader has to check
				 * each element's type before casting it.
				 */
				public Object[] values;

				public Object[] getValues() {
					return values;
				}

				/**
				 * One values item of the server data.
				 */
				public static class ValuesItem implements Serializable {

					private static final long serialVersionUID = 1L;

					public int id;
					public String name;

					public String getName() {
						return name;
					}

					public int getId() {
						return id;
					}

					public void setId(int id) {
						this.id = id;
					}

					public void setName(String name) {
						this.name = name;
					}
				}

				public String name;

				public void setName(String name) {
					this.name = name;
				}

				public String getName() {
					return name;
				}

				public void setValues(Object[] values) {
					this.values = values;
				}
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setSubOption(SubOption subOption) {
				this.subOption = subOption;
			}
		}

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

		public void setOptions(OptionsItem[] options) {
			this.options = options;
		}
	}

	/**
	 * tab is a plain int with no range check, and its meaning is left to the caller.
	 */
	public int tab;

	public void setTab(int tab) {
		this.tab = tab;
	}

	public int getTab() {
		return tab;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public boolean hasAlliance() {
		return hasAlliance;
	}

	public void setHasScouting(boolean hasScouting) {
		this.hasScouting = hasScouting;
	}

	public boolean hasScouting() {
		return hasScouting;
	}

	public void setFilters(FiltersItem[] filters) {
		this.filters = filters;
	}

	public void setSuggestedTargets(MapSearchByFilterEntity.SearchResultsItem[] suggestedTargets) {
		this.suggestedTargets = suggestedTargets;
	}

	/**
	 * hideBarbarianCamps and nomadCampSearchHidden are independent flags, and each is read only by
	 * its own getter.
	 */
	private boolean hideBarbarianCamps;

	public void setHideBarbarianCamps(boolean hideBarbarianCamps) {
		this.hideBarbarianCamps = hideBarbarianCamps;
	}

	public boolean isHideBarbarianCamps() {
		return hideBarbarianCamps;
	}
}
