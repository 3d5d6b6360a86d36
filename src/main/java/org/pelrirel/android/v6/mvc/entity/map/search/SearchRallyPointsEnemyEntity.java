package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search rally points enemy data.
 */
public class SearchRallyPointsEnemyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
