package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab details data.
 */
public class MapSearchTabDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean hasAlliance;
	public boolean hasScouting;
	public FiltersItem[] filters;
	private boolean myAllianceTabVisible;
	private boolean scoutingTabVisible;
	private boolean allianceTabVisible;
	private MapSearchByFilterEntity.SearchResultsItem[] suggestedTargets;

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
				}
			}
		}
	}
}
