package org.pelrirel.android.v6.mvc.entity.ranking;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ranking home data.
 */
public class RankingHomeEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
