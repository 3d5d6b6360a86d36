package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search tab details data.
 */
public class MapSearchTabDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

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

			private String name;

			public String getName() {
				return name;
			}

			/**
			 * One sub option of the server data.
			 */
			public static class SubOption implements Serializable {

				private static final long serialVersionUID = 1L;

				/**
				 * One values item of the server data.
				 */
				public static class ValuesItem implements Serializable {

					private static final long serialVersionUID = 1L;

					private String name;

					public String getName() {
						return name;
					}
				}
			}
		}
	}
}
